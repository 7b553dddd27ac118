/*
 * Base activity for the app's screens. It gives fixed defaults or empty bodies to the parent
 * class's hooks, and creates a permission requester in onCreate before the parent's onCreate runs.
 * It also forwards messages posted to its Handler to an overridable handleMessage. Subclasses call
 * requestPermissions with a callback, which receives one combined grant flag and the names that
 * were asked for.
 */
package com.belrerel.torch.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.torch.analysis.ui.UmengAnalysisAppCompatActivity;
import com.syezon.android.base.ui.BaseAppCompatActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import unnamed.PermissionCallback;
import unnamed.ToolbarConfig;
import unnamed.ToolbarHelper;

public abstract class BaseActivity extends UmengAnalysisAppCompatActivity {
    private RxPermissions permissionRequester;
    /**
     * Created with the no-argument constructor while the activity is being built, so it binds to
     * that thread's looper. It passes every message on to handleMessage below.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    /**
     * Messages sent to getHandler() arrive here on the main thread; subclasses override it.
     */
    protected void handleMessage(Message msg) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * RxPermissions' request emits one combined Boolean, which is true only when every listed
     * permission is granted. The callback gets that flag with the same array that was passed in.
     * This relies on permissionRequester, which is assigned in onCreate, so it must not be called
     * before then.
     */
    protected void requestPermissions(final PermissionCallback callback, final String... permissions) {
        permissionRequester
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        callback.onResult(granted, permissions);
                    }
                });
    }

    @Override
    protected void initToolbar(ToolbarConfig config) {

    }

    @Override
    protected void onToolbarMenuClick(ToolbarHelper.ToolbarMenuItem menuItem) {

    }

    @Override
    public boolean supportsSwipeBack() {
        return true;
    }

    public Handler getHandler() {
        return messageHandler;
    }

    @Override
    protected BaseAppCompatActivity.TitleBarMode getTitleBarMode() {
        return BaseAppCompatActivity.TitleBarMode.NONE;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public View getLoadingView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the requester already exists while the parent's
        // creation code runs.
        permissionRequester = new RxPermissions(this);
        super.onCreate(savedInstanceState);
    }
}
