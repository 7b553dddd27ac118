// Stand-in for the utilcode library's LogUtils (not served): the calls the app makes, on Android's
// log.
package com.blankj.utilcode.util;

import android.util.Log;

public class LogUtils {

    public static void iTag(String tag, Object... contents) {
        StringBuilder message = new StringBuilder();
        for (Object content : contents) {
            message.append(message.length() > 0 ? " " : "").append(content);
        }
        Log.i(tag, message.toString());
    }
}
