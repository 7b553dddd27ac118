/*
 * Shows the about screen: BaseActivity inflates the layout from getLayoutId and then calls
 * initView. initView pads the back row below the status bar, writes the version as "V" followed by
 * the manifest version name, and makes the back row close the screen.
 */
package com.belrerel.torch.about;

import android.view.View;
import android.widget.TextView;

import com.belrerel.torch.R;
import com.belrerel.torch.base.BaseActivity;

import unnamed.AppVersion;
import unnamed.StatusBarUtil;

/**
 * 关于页面: the app's name and version, and a back button.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.app_about_activity;
    }

    @Override
    protected void initView() {
        View back = findViewById(R.id.ll_back);
        StatusBarUtil.setStatusBarPadding(this, back);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + AppVersion.getVersionName());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
