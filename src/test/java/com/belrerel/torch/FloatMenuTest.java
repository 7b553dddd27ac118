/*
 * Robolectric tests of the float menu. FloatMenuController.show adds a PopMenu window, and touch
 * events on its button open it, close it or drag it. On release the menu snaps to the nearer
 * screen edge by its window x. Children 1 to 4 of the open menu are its items: torch, two
 * brightness steps and open-app. The last test checks that MainActivity shows the menu only with
 * the float switch on and overlay permission granted.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.belrerel.torch.home.MainActivity;
import com.belrerel.torch.light.lightadjust.MaskView;
import com.belrerel.torch.outfloat.PopMenu;
import com.belrerel.torch.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import unnamed.FloatMenuController;
import unnamed.SettingStore;
import unnamed.StatisticsReporter;
import unnamed.TorchController;

/** The float menu window, its tap, drag and snap, and its four items. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    private Application app;
    /**
     * The application's WindowManager; its Robolectric shadow lists the added windows, which
     * findMenu and maskAlpha search.
     */
    private WindowManager windowManager;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Cleared so the event list checked in the open-app test holds only that test's events.
        StatisticsReporter.events.clear();
    }

    @Test
    public void tapOpensAndClosesAndDragSnapsToTheNearerEdge() throws Exception {
        PopMenu menu = showMenu();
        View button = menu.getMenuView();
        // A down and an up at the same point make a tap: the first tap opens the fan and the
        // second closes it.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(PopMenu.Status.OPEN, menu.getCurrentStatus());
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(PopMenu.Status.CLOSE, menu.getCurrentStatus());
        // Idles the main looper to run the work posted by the close before any dragging.
        shadowOf(Looper.getMainLooper()).idle();

        Point screen = new Point();
        windowManager.getDefaultDisplay().getSize(screen);
        // 15dp rounded to pixels, the gap the snap uses: at density 2.75 it is 41.25, so 41.
        int padding = Math.round(15 * app.getResources().getDisplayMetrics().density);
        int left = padding;
        // The snap targets for the window x. For example, a screen 1080 wide, a menu 200 wide and
        // padding 41 give left 41 and right 839.
        int right = screen.x - menu.getWidth() - padding;

        // Released left of the middle: to the left edge.
        drag(button, screen.x / 2 - menu.getWidth() - 20);
        // The snap is animated, so the test waits for the final window x instead of checking it at
        // once.
        TestSupport.waitUntil(() -> windowX(menu) == left);
        assertEquals(PopMenu.Position.LEFT, menu.getPosition());
        // A drag leaves a closed menu closed.
        assertEquals(PopMenu.Status.CLOSE, menu.getCurrentStatus());
        // Released right of the middle: to the right edge.
        drag(button, screen.x / 2 + 20);
        TestSupport.waitUntil(() -> windowX(menu) == right);
        assertEquals(PopMenu.Position.RIGHT, menu.getPosition());

        // Opened on the right and dragged to the left: the button and the fan move to that side.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        // Opened on the right, the button sits at the menu's right end and the fan opens to its
        // left.
        assertEquals(menu.getWidth() - button.getWidth(), button.getLeft());
        drag(button, 40);
        TestSupport.waitUntil(() -> windowX(menu) == left);
        assertEquals(PopMenu.Status.OPEN, menu.getCurrentStatus());
        // A drag keeps an open menu open; the button moves to the left end and item 3 lies to its
        // right.
        assertEquals(0, button.getLeft());
        assertTrue(menu.getChildAt(3).getLeft() > 0);
    }

    @Test
    public void itemsToggleTheTorchAndStepTheBrightnessWithinBounds() throws Exception {
        // Adds camera "0" with a flash, which the torch item switches.
        TestSupport.addFlashCamera();
        PopMenu menu = openMenu();
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Item 1 flips the shared TorchController and the camera torch together; a second tap
        // turns both off.
        menu.getChildAt(1).performClick();
        assertTrue(TorchController.getInstance().isEnabled());
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        menu.getChildAt(1).performClick();
        assertFalse(TorchController.getInstance().isEnabled());
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));

        // Brightness 50 by default; the window alpha is (100 - N) / 100.
        menu.getChildAt(2).performClick();
        // Item 2 raises the brightness by 5: from 50 to 55, so alpha 0.45.
        assertEquals(0.45f, maskAlpha(), 0.001f);
        menu.getChildAt(3).performClick();
        menu.getChildAt(3).performClick();
        // Item 3 lowers it by 5 on each tap: 55 to 45, so alpha 0.55.
        assertEquals(0.55f, maskAlpha(), 0.001f);
        // MaskView.setAlpha takes the same brightness number N, not a window alpha.
        MaskView.getInstance(app).setAlpha(98);
        menu.getChildAt(2).performClick();
        // From 98 a raise stops at 100, so alpha 0.
        assertEquals(0f, maskAlpha(), 0.001f);
        MaskView.getInstance(app).setAlpha(7);
        menu.getChildAt(3).performClick();
        // From 7 a lower stops at 5, not 2, so alpha 0.95.
        assertEquals(0.95f, maskAlpha(), 0.001f);
    }

    @Test
    public void openAppItemGoesHomeWhenTheAppIsInFrontElseLaunchesIt() throws Exception {
        PopMenu menu = openMenu();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With the app's process in the foreground, item 4 sends the user home.
        setProcess(activityManager, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        menu.getChildAt(4).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // No component: a plain home intent, which the system resolves to the home screen.
        assertNull(home.getComponent());

        // A cached process does not count as in front, so item 4 starts SplashActivity instead.
        setProcess(activityManager, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        menu.getChildAt(4).performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Only the launch records an event; going home records none.
        assertEquals(Collections.singletonList("enter_app_from_out_float"), StatisticsReporter.events);
    }

    @Test
    public void mainActivityShowsTheMenuWithSwitchAndPermission() throws Exception {
        TestSupport.server();
        // Overlay permission alone is not enough while the float switch is off.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(findMenu());

        SettingStore.setFloatShowEnabled(true);
        ShadowSettings.setCanDrawOverlays(false);
        // The switch on without overlay permission still shows no menu.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(findMenu());

        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With both conditions met, MainActivity adds the menu window at start.
        assertNotNull(findMenu());
    }

    /**
     * Shows the menu and idles so its window is added; the test fails if no PopMenu window
     * appears.
     */
    private PopMenu showMenu() {
        FloatMenuController.getInstance(app).show();
        shadowOf(Looper.getMainLooper()).idle();
        PopMenu menu = findMenu();
        assertNotNull(menu);
        return menu;
    }

    /**
     * Shows the menu and taps its button once, so the menu is open for the item tests.
     */
    private PopMenu openMenu() {
        PopMenu menu = showMenu();
        touch(menu.getMenuView(), MotionEvent.ACTION_DOWN, 10, 10);
        touch(menu.getMenuView(), MotionEvent.ACTION_UP, 10, 10);
        return menu;
    }

    private PopMenu findMenu() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof PopMenu) {
                return (PopMenu) view;
            }
        }
        return null;
    }

    /**
     * Takes the first window that is not the PopMenu as the brightness mask and returns its window
     * alpha; if there is no such window, the test fails.
     */
    private float maskAlpha() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (!(view instanceof PopMenu)) {
                return ((WindowManager.LayoutParams) view.getLayoutParams()).alpha;
            }
        }
        throw new AssertionError("no mask window");
    }

    /**
     * The menu's horizontal position is its window layout x, which the snap sets.
     */
    private static int windowX(View menu) {
        return ((WindowManager.LayoutParams) menu.getLayoutParams()).x;
    }

    /** Down at the button's (10, 10), a move far beyond the touch slop to screen x, and up. */
    private static void drag(View button, int toRawX) {
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // MotionEvent.obtain sets no offset, so the given x is also the event's raw x.
        touch(button, MotionEvent.ACTION_MOVE, toRawX, 200);
        touch(button, MotionEvent.ACTION_UP, toRawX, 200);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // A view that ignored the down would not take the gesture on a device, so every event must
        // be consumed.
        assertTrue(view.dispatchTouchEvent(event));
        event.recycle();
    }

    private static void setProcess(ActivityManager activityManager, int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // Named after the app's package, so this importance applies to the app's own process.
        process.processName = "com.belrerel.torch";
        process.importance = importance;
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
    }
}
