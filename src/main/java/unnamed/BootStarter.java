/*
 * Reads the start-at-boot switch on each call and starts FloatMonkService only when it is on;
 * otherwise it does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.belrerel.torch.outfloat.FloatMonkService;

/**
 * Runs at boot: with start-at-boot switched on it starts the float service.
 */
public class BootStarter {

    public static void start(Context context) {
        if (SettingStore.isBootStartEnabled()) {
            context.startService(new Intent(context, FloatMonkService.class));
        }
    }
}
