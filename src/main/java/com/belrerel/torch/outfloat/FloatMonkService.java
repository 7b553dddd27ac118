/*
 * Runs as a started, unbound service that shows a floating view for its whole life. On create it
 * registers itself as the float window manager's listener, registers a receiver for the
 * close-system-dialogs broadcast, and shows the view. On destroy it removes the view, clears the
 * listener and unregisters the receiver. When the manager reports a dismiss, the view is removed
 * at once.
 */
package com.belrerel.torch.outfloat;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.FloatListener;
import unnamed.FloatViewHelper;
import unnamed.FloatWindowManager;

public class FloatMonkService extends Service implements FloatListener {

    private HomeWatcherReceiver homeWatcher;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FloatWindowManager.getInstance().setListener(this);
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, filter);
        startFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatViewHelper.removeFloatView();
        // Clearing the listener stops the manager from calling onFloatDismiss on a destroyed
        // service.
        FloatWindowManager.getInstance().setListener(null);
        if(homeWatcher != null) {
            unregisterReceiver(homeWatcher);
        }
    }

    private void startFloatView() {
        FloatViewHelper.showFloatView(this);
    }

    @Override
    public void onFloatDismiss() {
        FloatViewHelper.removeFloatViewImmediately();
    }
}
