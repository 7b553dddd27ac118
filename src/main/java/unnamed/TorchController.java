/*
 * Switches the device torch through CameraManager and remembers the last state it set, in one
 * lazily created shared instance. setEnabled looks up the flash camera again on every call, and
 * release switches off only when the remembered state is on.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.blankj.utilcode.util.LogUtils;

/**
 * The camera torch, on the first camera that has a flash. The home screen and the float menu share
 * this one state.
 */
public class TorchController {
    private static TorchController instance;
    private boolean enabled;

    /**
     * synchronized, so two first calls on different threads cannot create two instances.
     */
    public static synchronized TorchController getInstance() {
        if (instance == null) {
            instance = new TorchController();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Without a camera that has a flash, or when the camera refuses, the state stays as it was.
     */
    public void setEnabled(boolean enabled) {
        CameraManager cameraManager = (CameraManager) ActivityHolder.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // Boolean.TRUE.equals treats a missing FLASH_INFO_AVAILABLE value (null) as no
                // flash. Cameras are tried in list order, and only the first one with a flash is
                // used.
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraManager.setTorchMode(cameraId, enabled);
                    // Set only after setTorchMode returns, so a thrown exception leaves the
                    // remembered state unchanged.
                    this.enabled = enabled;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            LogUtils.iTag("TorchController", "torch not switched: " + e);
        }
    }

    /**
     * Turns the torch off when it is on.
     */
    public void release() {
        if (enabled) {
            setEnabled(false);
        }
    }
}
