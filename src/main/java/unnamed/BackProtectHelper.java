/*
 * Keeps one lazily made, stateless instance whose request opens the system prompt for this
 * package, named by a "package:" URI. The user's answer is not reported back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screen that exempts the app from battery optimisation, so it keeps running in
 * the background.
 */
public class BackProtectHelper {
    private static BackProtectHelper instance;

    public static synchronized BackProtectHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BackProtectHelper();
        }
        return instance;
    }

    /**
     * Started from the activity itself, so no new-task flag is needed.
     */
    public void request(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
