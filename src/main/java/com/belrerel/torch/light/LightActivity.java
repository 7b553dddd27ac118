/*
 * Runs the light-adjustment screen. Setup pads the app bar for the status bar, reports a page-show
 * event and shows a permission guide dialog when the floating-window permission is missing. It
 * then adds three adjustment fragments into their containers. The shared ad list is observed, but
 * only its first non-empty batch is kept. showFloatAd picks one random entry from that batch for a
 * floating image, both when the batch arrives and on every resume, so returning to the screen can
 * show a different ad.
 */
package com.belrerel.torch.light;

import android.arch.lifecycle.Observer;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.torch.R;
import com.belrerel.torch.base.BaseActivity;
import com.belrerel.torch.light.colorfilteradj.ColorFilterFragment;
import com.belrerel.torch.light.colortmpadj.ColorTmpAdjFragment;
import com.belrerel.torch.light.lightadjust.LightMaskFragment;
import com.belrerel.torch.permission.FloatPermissionGuideDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdClickHandler;
import unnamed.AdItem;
import unnamed.AdLoader;
import unnamed.AdPosition;
import unnamed.AdViewModel;
import unnamed.PageType;
import unnamed.PermissionUtils;
import unnamed.StatisticsReporter;
import unnamed.StatusBarUtil;

public class LightActivity extends BaseActivity {
    @BindView(R.id.appbar_top)
    AppBarLayout mAppBar;
    @BindView(R.id.iv_float_ad)
    ImageView mIvFloatAd;
    /**
     * Filled once, from the first non-empty emission, and never cleared, so later ad emissions are
     * ignored.
     */
    private List<AdItem> adItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.app_light_activity_light;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarPadding(this, mAppBar);
        StatisticsReporter.report(PageType.LIGHT_ADJ_SHOW.eventName);
        // The guide dialog only explains the request; the actual permission request happens when
        // the user confirms it.
        if (!PermissionUtils.getInstance(this).hasFloatPermission(this)) {
            showPermissionDialog();
        }
        // commitAllowingStateLoss lets these commits run even after the activity state has been
        // saved, at the risk of the transaction not being restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_light, LightMaskFragment.newInstance()).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_color_tmp, ColorTmpAdjFragment.newInstance()).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_color_filter, ColorFilterFragment.newInstance()).commitAllowingStateLoss();
        observeAds();
    }

    private void observeAds() {
        AdViewModel.getInstance().getAds().observe(this, new Observer<List<AdItem>>() {
            @Override
            public void onChanged(List<AdItem> data) {
                // The empty check on adItems keeps a repeated or refreshed emission from adding
                // duplicates and re-picking the ad.
                if (data != null && data.size() > 0 && adItems.size() == 0) {
                    adItems.addAll(data);
                    showFloatAd();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the ad batch has usually not arrived yet, so this only hides the
        // image; the observer shows it later.
        showFloatAd();
    }

    private void showFloatAd() {
        if (adItems.size() > 0) {
            final Random random = new Random();
            // nextInt(size) returns 0 to size-1; with 3 ads the index is 0, 1 or 2.
            final AdItem item = adItems.get(random.nextInt(adItems.size()));
            mIvFloatAd.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadImage(this, item.getImageUrl(), mIvFloatAd);
            StatisticsReporter.reportAd(AdPosition.FLOAT_LIGHT, "ext_show", item.getId());
            // The listener is replaced on each pick and captures this item, so the click report
            // and link match the ad just shown.
            mIvFloatAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsReporter.reportAd(AdPosition.FLOAT_LIGHT, "click", item.getId());
                    AdClickHandler.handleClick(LightActivity.this, item.getLinkUrl(), item.getTitle());
                }
            });
        } else {
            mIvFloatAd.setVisibility(View.GONE);
        }
    }

    /**
     * Created lazily on first need and reused afterwards.
     */
    private FloatPermissionGuideDialog permissionDialog;
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new FloatPermissionGuideDialog(this);
        }
        // The callback is set again on every call, replacing the previous one.
        permissionDialog.setListener(new FloatPermissionGuideDialog.GuideCallback() {
            @Override
            public void onGuideConfirmed() {
                PermissionUtils.getInstance(LightActivity.this).requestFloatPermission(LightActivity.this);
                StatisticsReporter.report(PageType.REQUEST_FLOAT_PERMISSION_SHOW.eventName);
            }
        });
        // Avoids calling show on a dialog that is already visible.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
