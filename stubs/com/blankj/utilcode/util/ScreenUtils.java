// Stand-in for the utilcode library's ScreenUtils (not served): the screen width on the app's
// context.
package com.blankj.utilcode.util;

import android.app.ActivityThread;

public class ScreenUtils {

    public static int getScreenWidth() {
        return ActivityThread.currentApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
