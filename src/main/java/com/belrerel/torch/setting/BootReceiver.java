/*
 * Forwards every broadcast it receives to BootStarter.start with the receiving context, ignoring
 * the intent's contents.
 */
package com.belrerel.torch.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BootStarter;

public class BootReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        BootStarter.start(context);
    }
}
