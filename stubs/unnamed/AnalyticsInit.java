// Stand-in for the analytics SDK's set-up, which is not rebuilt: it logs and records that the app
// started it.
package unnamed;

import android.content.Context;
import android.util.Log;

public class AnalyticsInit {
    public static volatile boolean initialized;

    public static void init(Context context) {
        Log.i("AnalyticsInit", "analytics started for " + context.getPackageName());
        initialized = true;
    }
}
