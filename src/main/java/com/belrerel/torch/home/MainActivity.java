/*
 * Home screen with a torch toggle, a left-side drawer menu and several ad slots that rotate.
 * initView sets up the version label, the daily red dot on the menu, ad observation, a drawer
 * listener, the camera permission guide, the float menu and the torch button's state. Each ad slot
 * shows the item at its counter modulo the list size and then moves the counter on, so repeated
 * showings cycle through the list. The top, bottom and ring slots do this on every onResume; the
 * menu slot does it each time the drawer opens. Back closes an open drawer first; otherwise it
 * needs a second press within two seconds to leave.
 */
package com.belrerel.torch.home;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.net.wifi.WifiInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrerel.torch.R;
import com.belrerel.torch.about.AboutActivity;
import com.belrerel.torch.base.BaseActivity;
import com.belrerel.torch.light.LightActivity;
import com.belrerel.torch.permission.CameraPermissionGuideDialog;
import com.belrerel.torch.rec.RecActivity;
import com.belrerel.torch.setting.SettingActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.Disposable;

import unnamed.ActivityHolder;
import unnamed.AdClickHandler;
import unnamed.AdItem;
import unnamed.AdLoader;
import unnamed.AdPosition;
import unnamed.AdReporter;
import unnamed.AdViewModel;
import unnamed.AnalyticsInit;
import unnamed.AppVersion;
import unnamed.CameraState;
import unnamed.FloatMenuController;
import unnamed.PageType;
import unnamed.PermissionUtils;
import unnamed.RedTipPrefs;
import unnamed.SettingStore;
import unnamed.StatisticsReporter;
import unnamed.StatusBarUtil;
import unnamed.TorchController;
import unnamed.WifiHelper;

public class MainActivity extends BaseActivity {
    @BindView(R.id.drawerMenu)
    DrawerLayout mDrawMenu;
    @BindView(R.id.view_menu_tip)
    View mViewMenuRedTip;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_app_version_name)
    TextView mTvAppVersionName;
    @BindView(R.id.rl_menu_ad)
    RelativeLayout mRlMenuAd;
    @BindView(R.id.iv_menu_ad)
    ImageView mIvMenuAd;
    @BindView(R.id.tv_menu_ad)
    TextView mTvMenuAd;
    @BindView(R.id.ll_light)
    LinearLayout mLlLight;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.ll_ad_ring)
    LinearLayout mLlRingAd;
    @BindView(R.id.iv_ring_ad)
    ImageView mIvRingAd;
    @BindView(R.id.tv_ring_ad)
    TextView mTvRingAd;
    @BindView(R.id.iv_torch)
    ImageView mIvTorch;
    @BindView(R.id.iv_float_top)
    ImageView mIvFloatTop;
    @BindView(R.id.iv_float_bottom)
    ImageView mIvFloatBottom;

    /**
     * Read from TorchController in initView and on every tap, so a tap toggles relative to the
     * real torch state, which the float menu switches too.
     */
    private boolean torchOn;

    /**
     * Rotation counters for the ad slots. With three ring ads, successive showRingAd calls pick
     * indexes 0, 1, 2 and then 0 again.
     */
    private int topFloatIndex;
    private int bottomFloatIndex;
    private int menuAdIndex;
    private int ringAdIndex;

    /**
     * Ads used by each slot. The show methods hide their slot while its list is empty.
     */
    private List<AdItem> topFloatAds = new ArrayList<>();
    private List<AdItem> bottomFloatAds = new ArrayList<>();
    private List<AdItem> menuAds = new ArrayList<>();
    private List<AdItem> ringAds = new ArrayList<>();

    /**
     * Created on first use and reused, so calling the guide again does not build a second dialog.
     */
    private CameraPermissionGuideDialog cameraGuideDialog;

    private void initSdk() {
        AnalyticsInit.init(this);
    }

    private void showFloatMenu() {
        // The float menu starts only when the user setting is on and overlay permission is
        // granted. It is given the context from ActivityHolder, not this activity.
        if (SettingStore.isFloatShowEnabled() && PermissionUtils.getInstance(this).hasFloatPermission(this)) {
            FloatMenuController.getInstance(ActivityHolder.getContext()).show();
        }
    }

    private void checkCameraPermission() {
        // On first launch the guide appears even if the camera permission is already granted; on
        // later launches it appears only when the permission is missing. The first-launch flag is
        // cleared in onDestroy.
        if (RedTipPrefs.isFirstLaunch()) {
            showCameraPermissionGuide();
        } else if (!CameraState.isPermissionGranted()) {
            showCameraPermissionGuide();
        }
    }

    private void showCameraPermissionGuide() {
        // Any exception while building or showing the guide is swallowed, so initView still goes
        // on to its remaining steps.
        try {
            if (cameraGuideDialog == null) {
                cameraGuideDialog = new CameraPermissionGuideDialog(this);
            }
            // The listener is set again on every call. Confirming asks for CAMERA only if it is
            // still not granted.
            cameraGuideDialog.setListener(new CameraPermissionGuideDialog.GuideCallback() {
                @Override
                public void onGuideConfirmed() {
                    if (!CameraState.isPermissionGranted()) {
                        // requestEach emits one Permission per name, here just CAMERA. The result
                        // is only logged, and errors are dropped by the empty onError.
                        new RxPermissions(MainActivity.this).requestEach(Manifest.permission.CAMERA)
                                .subscribe(new io.reactivex.Observer<Permission>() {
                                    @Override
                                    public void onSubscribe(Disposable subscription) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Permission permission) {
                                        if (!CameraState.isPermissionGranted()) {
                                            LogUtils.iTag(TAG, permission);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            });
            cameraGuideDialog.show();
        } catch (Exception e) {
            // ignored
        }
    }

    private void observeAds() {
        // Ring ads are loaded only when the view model holds none yet; otherwise the cached list
        // is reused. onDestroy clears it.
        List<AdItem> ringAdItems = AdViewModel.getInstance().getRingAds().getValue();
        if (ringAdItems == null || ringAdItems.size() == 0) {
            AdViewModel.getInstance().loadRingAds();
        }
        AdViewModel.getInstance().getMenuAds().observe(this, new Observer<List<AdItem>>() {
            @Override
            public void onChanged(List<AdItem> data) {
                // The whole menu list is replaced on each update. showMenuAd reads it the next
                // time the drawer opens.
                menuAds.clear();
                menuAds.addAll(data);
            }
        });
        AdViewModel.getInstance().getRingAds().observe(this, new Observer<List<AdItem>>() {
            @Override
            public void onChanged(List<AdItem> data) {
                // Ring ads are copied only once: updates that arrive while the local list is
                // non-empty are ignored. showRingAd is called here because onResume may already
                // have run while the list was still empty.
                if (data != null && data.size() > 0 && ringAds.size() == 0) {
                    ringAds.addAll(data);
                    showRingAd();
                }
            }
        });
    }

    private void updateWifiIp() {
        if (WifiHelper.isWifiConnected()) {
            String ssid = WifiHelper.getSsid();
            if (ssid != null) {
                if (ssid.contains("unknown ssid")) {
                    ssid = "- - -";
                }
                ssid = ssid.replace("\"", "");
            }

            WifiInfo wifi = WifiHelper.getConnectionInfo();
            // Falls back to 0 when there is no connection info.
            int ipAddress = wifi != null ? wifi.getIpAddress() : 0;
            WifiHelper.ipToString(ipAddress);
        }
    }

    private void showTopFloatAd() {
        if (topFloatAds.size() > 0) {
            // The click listener captures this ad, so a tap opens the ad that is on screen. The
            // counter then moves on for the next onResume.
            final AdItem ad = topFloatAds.get(topFloatIndex % topFloatAds.size());
            mIvFloatTop.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadImage(this, ad.getImageUrl(), mIvFloatTop);
            StatisticsReporter.reportAd(AdPosition.FLOAT_HOME_TOP, "ext_show", ad.getId());
            mIvFloatTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(MainActivity.this, ad.getLinkUrl(), ad.getTitle());
                    StatisticsReporter.reportAd(AdPosition.FLOAT_HOME_TOP, "click", ad.getId());
                }
            });
            topFloatIndex++;
        } else {
            mIvFloatTop.setVisibility(View.GONE);
        }
    }

    private void showBottomFloatAd() {
        if (bottomFloatAds.size() > 0) {
            // Same rotation as the top slot, with its own list and counter.
            final AdItem ad = bottomFloatAds.get(bottomFloatIndex % bottomFloatAds.size());
            mIvFloatBottom.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadImage(this, ad.getImageUrl(), mIvFloatBottom);
            StatisticsReporter.reportAd(AdPosition.FLOAT_HOME_BOTTOM, "ext_show", ad.getId());
            mIvFloatBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(MainActivity.this, ad.getLinkUrl(), ad.getTitle());
                    StatisticsReporter.reportAd(AdPosition.FLOAT_HOME_BOTTOM, "click", ad.getId());
                }
            });
            bottomFloatIndex++;
        } else {
            mIvFloatBottom.setVisibility(View.GONE);
        }
    }

    private void toggleTorch() {
        // Reads the controller first so the tap flips the real torch state. The button's selected
        // state is set together with the controller so the icon shows the new state.
        torchOn = TorchController.getInstance().isEnabled();
        if (torchOn) {
            mIvTorch.setSelected(false);
            TorchController.getInstance().setEnabled(false);
            torchOn = false;
        } else {
            mIvTorch.setSelected(true);
            TorchController.getInstance().setEnabled(true);
            torchOn = true;
        }
    }

    private void openMenuDrawer() {
        if (!mDrawMenu.isDrawerOpen(Gravity.LEFT)) {
            mDrawMenu.openDrawer(Gravity.LEFT);
        }
    }

    private void closeMenuDrawer() {
        if (mDrawMenu.isDrawerOpen(Gravity.LEFT)) {
            mDrawMenu.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public boolean supportsSwipeBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_home_activity;
    }

    @Override
    protected void initView() {
        StatisticsReporter.report(PageType.MAIN_SHOW.eventName);
        StatusBarUtil.setStatusBarPadding(this, mRlTop);
        mTvAppVersionName.setText("V" + AppVersion.getVersionName());

        // Both ad containers start hidden; showMenuAd and showRingAd make them visible only when
        // they have an ad.
        mRlMenuAd.setVisibility(View.GONE);
        mLlRingAd.setVisibility(View.GONE);

        // Only the day number is compared. A stored tip day of 5 hides the dot on the 5th of every
        // month and shows it on every other day.
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (RedTipPrefs.getMenuTipDay() != dayOfMonth) {
            mViewMenuRedTip.setVisibility(View.VISIBLE);
        } else {
            mViewMenuRedTip.setVisibility(View.GONE);
        }

        observeAds();

        mDrawMenu.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Every time the drawer opens, the menu slot moves on to the next ad.
                updateWifiIp();
                showMenuAd();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        checkCameraPermission();
        showFloatMenu();

        // Read from the controller so the button matches a torch that is already on when the
        // screen is created.
        torchOn = TorchController.getInstance().isEnabled();
        mIvTorch.setSelected(torchOn);
        initSdk();
    }

    public void showMenuAd() {
        int size = menuAds.size();
        if (size > 0) {
            final AdItem ad = menuAds.get(menuAdIndex % size);

            AdLoader.getInstance().loadImage(this, ad.getImageUrl(), mIvMenuAd);
            mTvMenuAd.setText(ad.getTitle());
            mRlMenuAd.setVisibility(View.VISIBLE);
            StatisticsReporter.reportAd(AdPosition.MENU_LIST, "ext_show", ad.getId());
            mRlMenuAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(MainActivity.this, ad.getLinkUrl(), ad.getTitle());
                    StatisticsReporter.reportAd(AdPosition.MENU_LIST, "click", ad.getId());
                    // Besides the statistics event, the click is recorded against the ad id in
                    // AdReporter.
                    AdReporter.setClicked(ad.getId(), true);
                }
            });
            menuAdIndex++;
            // Resets the counter before it can overflow. At Integer.MAX_VALUE one more increment
            // gives Integer.MIN_VALUE, and Integer.MIN_VALUE % 3 is -2, which would make get
            // throw.
            if (menuAdIndex > Integer.MAX_VALUE - 10) {
                menuAdIndex = 0;
            }
        } else {
            mRlMenuAd.setVisibility(View.GONE);
        }
    }

    public void showRingAd() {
        int size = ringAds.size();
        if (size > 0) {
            final AdItem ad = ringAds.get(ringAdIndex % size);
            AdLoader.getInstance().loadImage(this, ad.getImageUrl(), mIvRingAd);
            mTvRingAd.setText(ad.getTitle());
            mLlRingAd.setVisibility(View.VISIBLE);
            StatisticsReporter.reportAd(AdPosition.HOME_RING, "ext_show", ad.getId());
            mLlRingAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(MainActivity.this, ad.getLinkUrl(), ad.getTitle());
                    StatisticsReporter.reportAd(AdPosition.HOME_RING, "click", ad.getId());
                    AdReporter.setClicked(ad.getId(), true);
                }
            });
            ringAdIndex++;
            // Same overflow guard as the menu counter.
            if (ringAdIndex > Integer.MAX_VALUE - 10) {
                ringAdIndex = 0;
            }
        } else {
            mLlRingAd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The first-launch flag is cleared only here, so every creation before the first destroy
        // shows the camera guide again.
        RedTipPrefs.setFirstLaunch(false);
        // Clearing the view model makes the next creation load ring ads again in observeAds.
        AdViewModel.getInstance().clear();
        TorchController.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume moves the top, bottom and ring slots on to their next ad.
        showTopFloatAd();
        showBottomFloatAd();
        showRingAd();
    }

    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawMenu.isDrawerOpen(Gravity.LEFT)) {
                mDrawMenu.closeDrawer(Gravity.LEFT);
                return true;
            } else {
                long currentTime = System.currentTimeMillis();
                // A press at 10000 ms shows the hint and is recorded. A press at 11500 ms (1.5 s
                // later) falls through to super and leaves. A press at 12500 ms would show the
                // hint again.
                if (currentTime - lastBackPressTime > 2000) {
                    lastBackPressTime = currentTime;
                    ToastUtils.showShort("再按一下退出应用！");
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * rl_menu_ad has no case below. showMenuAd replaces its listener with one that opens the ad.
     */
    @OnClick({R.id.rl_slide_menu,
            R.id.rl_menu_ad,
            R.id.rl_menu_setting,
            R.id.rl_menu_feedback,
            R.id.rl_menu_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_slide_menu:
                openMenuDrawer();
                break;
            case R.id.rl_menu_setting:
                openActivity(SettingActivity.class);
                closeMenuDrawer();
                break;
            case R.id.rl_menu_feedback:
                // If the feedback screen fails to open, the error is ignored and the drawer still
                // closes.
                try {
                    FeedbackAPI.openFeedbackActivity();
                } catch (Exception ignore) {

                }
                closeMenuDrawer();
                break;
            case R.id.rl_menu_about:
                openActivity(AboutActivity.class);
                closeMenuDrawer();
                break;
        }
    }

    @OnClick({R.id.ll_light, R.id.ll_recommend, R.id.iv_torch})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_light:
                openActivity(LightActivity.class);
                break;

            case R.id.ll_recommend:
                openActivity(RecActivity.class);
                break;

            case R.id.iv_torch:
                toggleTorch();
                break;
        }
    }
}
