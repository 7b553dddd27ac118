/*
 * Keeps one lazily made, stateless instance. hasFloatPermission asks the system afresh on each
 * call, and requestFloatPermission opens this package's overlay settings page by a "package:" URI.
 * The grant is not reported back, so the check must be repeated after the user returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The overlay (float window) permission: whether it is granted, and the system screen that grants
 * it.
 */
public class PermissionUtils {
    private static PermissionUtils instance;

    public static synchronized PermissionUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    public boolean hasFloatPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public void requestFloatPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
