/*
 * Robolectric tests of SettingActivity that go through its real click handlers and read the state
 * back from indicator views. Each start builds a fresh activity, so a value that is still selected
 * after a restart must have been saved and then read again. The click helper runs the main looper
 * after every tap so that ButterKnife takes the next one. floatMenus counts PopMenu windows
 * through Robolectric's record of the views added to the window manager.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.belrerel.torch.outfloat.PopMenu;
import com.belrerel.torch.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The settings screen's three saved switches and its two permission rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Each pair holds the clickable row first and then the indicator whose selected state shows
     * the switch.
     */
    private static final int[][] SWITCHES = {
            {R.id.rl_float_show, R.id.iv_float_show_switch},
            {R.id.rl_light_shake, R.id.iv_light_shake_switch},
            {R.id.rl_open_start, R.id.iv_open_start_switch},
    };
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void switchesFlipAndPersistAcrossStarts() {
        // First start: every switch is off by default and goes on when tapped.
        SettingActivity setting = start();
        for (int[] row : SWITCHES) {
            assertFalse(setting.findViewById(row[1]).isSelected());
            click(setting.findViewById(row[0]));
            assertTrue(setting.findViewById(row[1]).isSelected());
        }
        // Second start: the saved on state is read back, then each switch is turned off.
        setting = start();
        for (int[] row : SWITCHES) {
            assertTrue(setting.findViewById(row[1]).isSelected());
            click(setting.findViewById(row[0]));
            assertFalse(setting.findViewById(row[1]).isSelected());
        }
        // Third start: the saved off state is read back.
        setting = start();
        for (int[] row : SWITCHES) {
            assertFalse(setting.findViewById(row[1]).isSelected());
        }
    }

    @Test
    public void floatMenuSwitchShowsAndHidesTheMenuAtOnce() {
        SettingActivity setting = start();
        click(setting.findViewById(R.id.rl_float_show));
        // Turning the switch on adds exactly one PopMenu window at once, with no restart needed.
        assertEquals(1, floatMenus());
        click(setting.findViewById(R.id.rl_float_show));
        assertEquals(0, floatMenus());
    }

    @Test
    public void permissionRowsOpenTheSystemScreens() {
        SettingActivity setting = start();
        click(setting.findViewById(R.id.rl_float_permission));
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // Both permission screens are aimed at the app's own package by a package: URI.
        assertEquals("package:com.belrerel.torch", overlay.getDataString());
        click(setting.findViewById(R.id.rl_back_protect_permission));
        Intent battery = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:com.belrerel.torch", battery.getDataString());
    }

    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Without this idle, ButterKnife would drop the next tap in the same test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int floatMenus() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        int count = 0;
        // Counts only PopMenu instances, so other windows the app adds don't change the result.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            count += view instanceof PopMenu ? 1 : 0;
        }
        return count;
    }
}
