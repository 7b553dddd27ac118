/*
 * Drives a cold start under Robolectric. It takes the launcher intent and builds SplashActivity
 * with it, then waits until MainActivity is started. It builds MainActivity with the started
 * intent and prints its texts, its drawer's texts and any open dialog.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.belrerel.torch.home.MainActivity;
import com.belrerel.torch.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The start: the launcher's intent opens SplashActivity, and after its two seconds MainActivity
 * shows. This test is also the README's start command: it prints the screen that is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        TestSupport.addFlashCamera();
    }

    @Test
    public void launcherOpensSplashThenMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher entry must name SplashActivity, or the start tested here is not the one a
        // user gets.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the splash is already running when the message
        // is sent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // A message to the screen's handler reaches the screen once, while the clock runs below.
        splash.getHandler().sendEmptyMessage(1);

        // Splash type 0 waits two seconds; type 1 (when the feed has already said so) counts
        // down its ads first. The clock runs until MainActivity is started.
        Intent next = TestSupport.waitForStarted(MainActivity.class);
        // The splash is gone, so Back on MainActivity leaves the app.
        assertTrue(splash.isFinishing());
        // Built from the intent the splash sent, so any extras it passes reach MainActivity as
        // they would on a device.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        printScreen(main);
        View drawer = main.findViewById(R.id.tv_app_version_name);
        // The drawer shows "V" followed by the version name, here 1.0.0.
        assertEquals("V1.0.0", ((TextView) drawer).getText().toString());
    }

    /**
     * Writes the screen's class, its visible texts, the drawer's texts and any open dialog's texts
     * to standard output.
     */
    private static void printScreen(Activity activity) {
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + TestSupport.visibleTexts(activity.getWindow().getDecorView()));
        // The drawer is closed, so its texts are listed as they show once it opens.
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawerMenu);
        // The drawer is the DrawerLayout's last child, after the main content.
        View drawer = drawerLayout.getChildAt(drawerLayout.getChildCount() - 1);
        // The visibility is saved and restored, so listing the drawer leaves it as it was.
        int visibility = drawer.getVisibility();
        drawer.setVisibility(View.VISIBLE);
        System.out.println("Drawer: " + TestSupport.visibleTexts(drawer));
        drawer.setVisibility(visibility);
        // Null when no dialog is showing, and then nothing more is printed.
        Dialog dialog = TestSupport.showingDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + TestSupport.visibleTexts(dialog.getWindow().getDecorView()));
        }
    }
}
