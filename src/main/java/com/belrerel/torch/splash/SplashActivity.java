/*
 * Launch screen: starts ad loading and the default lights, requests the phone-state permission,
 * then opens MainActivity and finishes once the splash chosen by SplashConfig is done. Type 0 uses
 * a 2000 ms timer here; type 1 adds SelfSplashFragment, which calls goToMain through
 * SplashCallback.
 */
package com.belrerel.torch.splash;

import android.Manifest;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.belrerel.torch.R;
import com.belrerel.torch.base.BaseActivity;
import com.belrerel.torch.home.MainActivity;
import com.belrerel.torch.splash.self.SelfSplashFragment;

import java.util.Arrays;

import unnamed.AdViewModel;
import unnamed.LightManager;
import unnamed.PermissionCallback;
import unnamed.SplashCallback;
import unnamed.SplashConfig;

public class SplashActivity extends BaseActivity implements SplashCallback {
    // set by the first of "resumed" or "splash delay elapsed"; the second one opens the main screen
    private boolean readyToProceed;

    @Override
    protected boolean isFullScreen() {
        // Adds the full-screen window flag as a side effect and keeps the base class's answer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.isFullScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_splash_activity;
    }

    @Override
    protected void initView() {
        AdViewModel.getInstance().loadAds();
        LightManager.getInstance().initDefaultLights();
        requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(boolean granted, String... permissions) {
                // The result is only logged; the splash goes on whether or not it was granted.
                LogUtils.iTag(TAG, Arrays.toString(permissions) + "  " + granted);
            }
        }, Manifest.permission.READ_PHONE_STATE);

        int type = SplashConfig.getSplashType();
        if (type == 0) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryProceed();
                }
            }, 2000);
        }
        if (type == 1) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, SelfSplashFragment.newInstance()).commitAllowingStateLoss();
        }


    }

    /**
     * Proceeds on the second of two signals; e.g. onResume sets the flag, then the timer finds it
     * set and opens MainActivity, while a timer firing during a pause only sets it.
     */
    private void tryProceed() {
        if (readyToProceed) {
            goToMain();
        }
        else {
            readyToProceed = true;
        }
    }

    @Override
    public void goToMain() {
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Withdraws the resumed signal so the timer cannot open the main screen while the activity
        // is hidden.
        readyToProceed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer already fired while paused, so resuming completes the pair.
        if (readyToProceed) {
            tryProceed();
        }
        readyToProceed = true;
    }
}
