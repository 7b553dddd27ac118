// Stand-in for the feedback service's SDK, which is not rebuilt: opening the feedback screen is
// logged and counted in openCount.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

public class FeedbackAPI {
    public static volatile int openCount;

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback screen asked for");
        openCount++;
    }
}
