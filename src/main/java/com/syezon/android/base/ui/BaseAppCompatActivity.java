/*
 * Runs each screen's setup in one fixed order inside onCreate, so subclasses only fill in the
 * hooks. The translucent-status flag is set first, then the layout is inflated and the views are
 * bound. Only then do the data, view and listener hooks run, each one seeing what the step before
 * it produced.
 */
package com.syezon.android.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import unnamed.ToolbarConfig;
import unnamed.ToolbarHelper;

/**
 * The maker's base screen. onCreate applies the full-screen choice, inflates getLayoutId(), binds
 * the views with ButterKnife, then runs initData, the view hook initView and initListeners.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name, such as
     * AboutActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    public enum TitleBarMode {
        NONE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen screen draws under a translucent status bar and pads its own top view.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it must come after setContentView.
        ButterKnife.bind(this);
        // savedInstanceState is null on a first start. Data is read before initView so the views
        // can be filled from it.
        initData(savedInstanceState);
        initView();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void initListeners();

    protected abstract void initToolbar(ToolbarConfig config);

    protected abstract void onToolbarMenuClick(ToolbarHelper.ToolbarMenuItem menuItem);

    public abstract boolean supportsSwipeBack();

    protected abstract TitleBarMode getTitleBarMode();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isFullScreen();

    public abstract View getLoadingView();

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
