/*
 * Passes on only the close-system-dialogs broadcasts whose "reason" extra is "homekey"; broadcasts
 * with any other reason are ignored.
 */
package com.belrerel.torch.outfloat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.FloatWindowManager;

/**
 * Tells FloatWindowManager's listener when the Home key closes the system dialogs.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constants come first in equals, so a null action or a missing extra fails the test
        // instead of throwing.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            FloatWindowManager.getInstance().invokeListener();
        }
    }
}
