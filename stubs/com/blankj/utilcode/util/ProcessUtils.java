// Stand-in for the utilcode library's ProcessUtils (not served): the foreground process from the
// activity manager.
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

    public static String getForegroundProcessName() {
        ActivityManager manager = (ActivityManager) ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size(); i++) {
            if (processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return processes.get(i).processName;
            }
        }
        return "";
    }
}
