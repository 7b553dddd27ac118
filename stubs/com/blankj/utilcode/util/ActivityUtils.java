// Stand-in for the utilcode library's ActivityUtils (not served): starts screens from the app's
// context.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.content.Intent;

public class ActivityUtils {

    public static void startHomeActivity() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityThread.currentApplication().startActivity(intent);
    }
}
