/*
 * Robolectric tests of the boot receiver and FloatMonkService. A boot broadcast starts the service
 * only when SettingStore's start-at-boot switch is on. The service's float window stays for other
 * close-system-dialogs reasons, goes on the Home key, and stays gone after the service is
 * destroyed.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.belrerel.torch.outfloat.FloatMonkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.FloatWindowManager;
import unnamed.SettingStore;

/** Start at boot, the float service's view, the Home key and stopping the service. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bootStartsTheFloatServiceOnlyWithStartAtBootOn() {
        // The setting has not been written in this test, so it reads false and nothing is started.
        boot();
        assertNull(shadowOf(app).getNextStartedService());

        SettingStore.setBootStartEnabled(true);
        boot();
        // The boot broadcast now starts FloatMonkService; Robolectric records the start without
        // running the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatMonkService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void homeKeyRemovesTheFloatViewAndTheServiceStops() {
        ServiceController<FloatMonkService> service =
                Robolectric.buildService(FloatMonkService.class, new Intent(app, FloatMonkService.class)).create();
        // create() runs onCreate. Idling the main looper runs the work it posted, after which
        // exactly one window, the float view, is in the WindowManager.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, windowCount());

        // Other reasons for closing the system dialogs leave it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, windowCount());
        // The reason extra "homekey" removes the view, while the service keeps running.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, windowCount());

        // stopFloatService sends a stop request that Robolectric records but does not act on,
        // hence the destroy() below.
        FloatWindowManager.getInstance().stopFloatService(app);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(FloatMonkService.class.getName(), stopped.getComponent().getClassName());
        // The system then destroys it; the view is already gone.
        service.destroy();
        // Destroying the service after its view is gone leaves no window and throws nothing.
        assertEquals(0, windowCount());
    }

    /**
     * Delivers the boot broadcast; receivers run on the main looper, so the looper is idled.
     */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the views added through the application's WindowManager.
     */
    private int windowCount() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size();
    }
}
