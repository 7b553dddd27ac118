/*
 * Gives one shared access point for stopping the floating service and for notifying a single
 * registered listener of a dismissal. The instance is created on the first getInstance call
 * through the holder class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.belrerel.torch.outfloat.FloatMonkService;

public class FloatWindowManager {

    private FloatListener listener;


    private static class SingletonHolder {
        private static final FloatWindowManager instance = new FloatWindowManager();
    }

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return SingletonHolder.instance;
    }


    public void stopFloatService(Context context) {
        context.stopService(new Intent(context, FloatMonkService.class));
    }

    /**
     * Holds one listener; a new call replaces the previous one, and null turns notification off.
     */
    public void setListener(FloatListener listener) {
        this.listener = listener;
    }


    public void invokeListener() {
        if (listener != null) {
            listener.onFloatDismiss();
        }
    }
}
