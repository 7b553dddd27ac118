package com.belrerel.torch.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;

import unnamed.Prefs;

/**
 * Handles the alarm broadcast with a short toast while the alarm switch is on; the intent contents
 * are not read.
 */
public class SleepAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Prefs.isAlarmEnabled()) {
            showSleepToast();
        }
    }

    private void showSleepToast() {
        // Toast failures are swallowed so the receiver does not crash.
        try {
            ToastUtils.showShort("亲，要睡觉了哦");
        } catch (Exception e) {
        }
    }

}
