/*
 * Screen for creating a custom light mode. The user types a name and picks a level on a seek bar,
 * and the bar's current value is shown as a percentage. Tapping save rejects an empty name with a
 * toast. Otherwise it passes the name and the bar progress to LightManager.addCustomLight and
 * closes the screen. The back button closes without saving.
 */
package com.belrerel.torch.light.lightadjust;

import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belrerel.torch.R;
import com.belrerel.torch.base.BaseActivity;

import unnamed.LightManager;
import unnamed.StatusBarUtil;

/**
 * 添加自定义模式页面
 */
public class AddLightCustomActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.appbar_top)
    AppBarLayout mAppBarTop;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.seekbar_alpha)
    SeekBar mSeekBarProgress;
    @BindView(R.id.tv_value)
    TextView mTvProgressValue;

    @Override
    protected int getLayoutId() {
        return R.layout.app_light_activity_add_custom_light;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarPadding(this, mAppBarTop);
        // Without this listener the percentage label would not follow the bar.
        mSeekBarProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags and for programmatic changes alike; progress 35 shows "35%".
        mTvProgressValue.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick({R.id.ll_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_save:
                saveCustomLight();
                break;
        }
    }

    /**
     * 保存自定义模式
     */
    private void saveCustomLight() {
        String name = mEditName.getText().toString();
        // getText().toString() gives a non-null string, so only a blank field is rejected here. A
        // name of only spaces still passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入名称!");
            return;
        }
        // The raw bar progress is stored as the alpha, with no scaling.
        int alpha = mSeekBarProgress.getProgress();
        LightManager.getInstance().addCustomLight(name, alpha);
        finish();
    }
}
