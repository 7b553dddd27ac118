/*
 * Settings screen with three on/off switches (floating menu, shake light, start at boot) and two
 * rows that open permission requests. initView copies each stored flag from SettingStore into a
 * boolean field and into its switch image's selected state, so field, view and store start equal.
 * A tap on a switch row flips all three together, and the floating-menu switch also shows or hides
 * the menu at once through FloatMenuController. SettingActivity_ViewBinding attaches the views and
 * the click method.
 */
package com.belrerel.torch.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.torch.R;
import com.belrerel.torch.base.BaseActivity;

import unnamed.FloatMenuController;
import unnamed.BackProtectHelper;
import unnamed.PageType;
import unnamed.PermissionUtils;
import unnamed.SettingStore;
import unnamed.StatusBarUtil;
import unnamed.StatisticsReporter;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    @BindView(R.id.iv_float_show_switch)
    ImageView mIvShowFloat;

    @BindView(R.id.iv_light_shake_switch)
    ImageView mIvShakeLight;

    @BindView(R.id.iv_open_start_switch)
    ImageView mIvBootStart;
    /**
     * Working copies of the stored flags; the toggles read these rather than SettingStore, so
     * every write to the store must also go through them.
     */
    private boolean bootStartEnabled;
    private boolean shakeLightEnabled;
    private boolean floatShowEnabled;

    @Override
    protected boolean isFullScreen() {
        //设置沉浸式状态栏，但是此界面并不能使用沉浸式背景，所以这里重写，然后外部设置padding或margin
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_setting_activity;
    }

    @Override
    protected void initView() {
        // Adds status-bar spacing to the top bar, needed because isFullScreen returns true.
        StatusBarUtil.setStatusBarPadding(this, mRlTop);
        loadSwitchStates();
        // Reports the page-show event on each initView.
        StatisticsReporter.report(PageType.SETTING_SHOW.eventName);
    }

    /**
     * Reads each flag, then sets its switch view, so a later toggle flips from the stored value
     * rather than from the field's default false.
     */
    private void loadSwitchStates() {
        floatShowEnabled = SettingStore.isFloatShowEnabled();
        mIvShowFloat.setSelected(floatShowEnabled);
        shakeLightEnabled = SettingStore.isShakeLightEnabled();
        mIvShakeLight.setSelected(shakeLightEnabled);
        bootStartEnabled = SettingStore.isBootStartEnabled();
        mIvBootStart.setSelected(bootStartEnabled);
    }

    /**
     * Single entry for all six clickable rows; an id not matched below does nothing.
     */
    @OnClick({R.id.ll_back, R.id.rl_float_permission, R.id.rl_back_protect_permission, R.id.rl_light_shake, R.id.rl_open_start, R.id.rl_float_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_float_permission:
                PermissionUtils.getInstance(this).requestFloatPermission(this);
                break;
            case R.id.rl_back_protect_permission:
                BackProtectHelper.getInstance(this).request(this);
                break;
            case R.id.rl_light_shake:
                toggleShakeLight();
                break;
            case R.id.rl_float_show:
                toggleFloatShow();
                break;
            case R.id.rl_open_start:
                toggleBootStart();
                break;
        }
    }

    /**
     * Each toggle updates field, view and store in that order; e.g. with bootStartEnabled true, a
     * tap writes false to all three and a second tap writes true.
     */
    private void toggleBootStart() {
        if (bootStartEnabled) {
            bootStartEnabled = false;
            mIvBootStart.setSelected(false);
            SettingStore.setBootStartEnabled(false);
        }
        else {
            bootStartEnabled = true;
            mIvBootStart.setSelected(true);
            SettingStore.setBootStartEnabled(true);
        }
    }

    private void toggleShakeLight() {
        if (shakeLightEnabled) {
            shakeLightEnabled = false;
            mIvShakeLight.setSelected(false);
            SettingStore.setShakeLightEnabled(false);
        }
        else {
            shakeLightEnabled = true;
            mIvShakeLight.setSelected(true);
            SettingStore.setShakeLightEnabled(true);
        }
    }

    private void toggleFloatShow() {
        if (floatShowEnabled) {
            floatShowEnabled = false;
            mIvShowFloat.setSelected(false);
            SettingStore.setFloatShowEnabled(false);
            // Hides the menu now as well as storing the choice; the controller is fetched with the
            // application context.
            FloatMenuController.getInstance(getApplicationContext()).hide();
        }
        else {
            floatShowEnabled = true;
            mIvShowFloat.setSelected(true);
            SettingStore.setFloatShowEnabled(true);
            FloatMenuController.getInstance(getApplicationContext()).show();
        }
    }
}
