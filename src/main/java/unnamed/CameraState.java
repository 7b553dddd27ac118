/*
 * Checks, on each call, whether the app holds the CAMERA runtime permission, using the application
 * context.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CameraState {

    public static boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(ActivityHolder.getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
