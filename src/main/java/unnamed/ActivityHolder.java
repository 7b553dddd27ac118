/*
 * Hands out the application instance as a Context; it is null until TorchApp.onCreate has run.
 */
package unnamed;

import android.content.Context;

import com.belrerel.torch.app.TorchApp;

/**
 * The application context that the overlays, the managers and the helpers use.
 */
public class ActivityHolder {

    public static Context getContext() {
        return TorchApp.getInstance();
    }
}
