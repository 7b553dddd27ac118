/*
 * Reads the manifest version name of the app's own package through the application context. The
 * NameNotFoundException case yields an empty string, so callers need not catch it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The version name from the manifest.
 */
public class AppVersion {

    public static String getVersionName() {
        Context context = ActivityHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
