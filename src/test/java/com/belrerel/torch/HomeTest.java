/*
 * Robolectric tests of MainActivity. The torch button and the float menu's torch item share
 * TorchController, and the torch picks the first camera with a flash. The drawer shows the version
 * and cycles the menu ads, Back twice exits, a camera guide dialog appears while CAMERA is not
 * granted, and the ring ad opens its link. Taps go through click, which then idles the looper and
 * draws frames so that drawer moves and delayed handlers run.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.belrerel.torch.about.AboutActivity;
import com.belrerel.torch.home.MainActivity;
import com.belrerel.torch.outfloat.PopMenu;
import com.belrerel.torch.permission.CameraPermissionGuideDialog;
import com.belrerel.torch.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdHolder;
import unnamed.AdItem;
import unnamed.AdPosition;
import unnamed.AdReporter;
import unnamed.SettingStore;
import unnamed.StatisticsReporter;
import unnamed.TorchController;

/** The home screen's torch, drawer, camera guide and ads, and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        TestSupport.addFlashCamera();
        // Both recorders are static lists shared by all tests, so they are emptied before each
        // one.
        StatisticsReporter.events.clear();
        AdReporter.reports.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void torchButtonAndFloatMenuItemShareTheTorch() throws Exception {
        // Overlay permission and the float switch together make MainActivity show the float menu
        // at start.
        ShadowSettings.setCanDrawOverlays(true);
        SettingStore.setFloatShowEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View torch = controller.get().findViewById(R.id.iv_torch);
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);

        // Turns the torch on through camera "0", which TestSupport.addFlashCamera added, and marks
        // the button selected.
        click(torch);
        assertTrue(shadowOf(camera).getTorchMode("0"));
        assertTrue(torch.isSelected());

        // The float menu shown at start: open its fan and tap the torch item (item 0).
        PopMenu menu = null;
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The float menu is found among the windows added to the WindowManager.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof PopMenu) {
                menu = (PopMenu) view;
            }
        }
        assertNotNull(menu);
        click(menu.getMenuView());
        // Child 1 is the torch item, as in FloatMenuTest.
        click(menu.getChildAt(1));
        assertFalse(shadowOf(camera).getTorchMode("0"));
        // Turning the torch off from the menu also clears the shared state that the home button
        // reads.
        assertFalse(TorchController.getInstance().isEnabled());

        // The home button goes from the shared state: after the float menu turned it off, a tap
        // turns it on again.
        click(torch);
        assertTrue(shadowOf(camera).getTorchMode("0"));

        // Destroying MainActivity switches the torch off.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    @Test
    public void torchTakesTheFirstCameraWithAFlashAndStaysOffWithoutOne() throws Exception {
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" is replaced by one whose characteristics have no FLASH_INFO_AVAILABLE, which
        // TorchController treats as no flash.
        shadowOf(camera).removeCamera("0");
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        View torch = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.iv_torch);
        click(torch);
        // With no flash camera, the tap changes nothing and throws nothing.
        assertFalse(TorchController.getInstance().isEnabled());

        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "1" has a flash, so the next tap passes over "0" and lights "1".
        shadowOf(camera).addCamera("1", flash);
        click(torch);
        assertTrue(shadowOf(camera).getTorchMode("1"));
        assertTrue(TorchController.getInstance().isEnabled());
    }

    @Test
    public void drawerShowsVersionAndNextMenuAdAndItsItemsCloseIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu ads are read from the same raw feed the drawer uses, once it has arrived.
        TestSupport.waitUntil(() -> AdHolder.adContent.length() > 0);
        DrawerLayout drawer = main.findViewById(R.id.drawerMenu);
        List<AdItem> menuAds = AdItem.listFrom(AdHolder.adContent, AdPosition.MENU_LIST);
        TextView menuAd = main.findViewById(R.id.tv_menu_ad);

        List<String> shown = new ArrayList<>();
        // Each open shows the next menu ad, and Back closes the drawer. With two ads, the three
        // opens show the first, the second, then the first again.
        for (int i = 0; i < 3; i++) {
            openDrawer(main);
            shown.add(menuAd.getText().toString());
            pressBack(main);
            assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        }
        assertEquals(Arrays.asList(menuAds.get(0).getTitle(), menuAds.get(1).getTitle(), menuAds.get(0).getTitle()), shown);
        // No toast: Back with the drawer open only closes it and does not start the
        // press-again-to-exit step.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The menu ad (now the second one) opens its link and is reported.
        openDrawer(main);
        AdItem ad = menuAds.get(1);
        assertEquals(ad.getTitle(), menuAd.getText().toString());
        // A tap opens the ad's link in an ACTION_VIEW intent and records both a click event and an
        // ad report with the ad's id.
        click(main.findViewById(R.id.rl_menu_ad));
        Intent view = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ad.getLinkUrl(), view.getDataString());
        assertTrue(StatisticsReporter.events.contains("menu_list:click:" + ad.getId()));
        assertTrue(AdReporter.reports.contains("clicked:" + ad.getId() + ":true"));

        // Each drawer item starts its target and closes the drawer.
        click(main.findViewById(R.id.rl_menu_setting));
        assertEquals(SettingActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // The open count is read before the tap, so only this tap's open is counted.
        int feedback = FeedbackAPI.openCount;
        openDrawer(main);
        click(main.findViewById(R.id.rl_menu_feedback));
        assertEquals(feedback + 1, FeedbackAPI.openCount);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        openDrawer(main);
        click(main.findViewById(R.id.rl_menu_about));
        Intent about = TestSupport.nextStartedActivity();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // The about screen shows the version and its back button closes it.
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        Activity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V" + versionName, ((TextView) aboutActivity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("V" + versionName, ((TextView) main.findViewById(R.id.tv_app_version_name)).getText().toString());
        // The back row finishes the about screen.
        click(aboutActivity.findViewById(R.id.ll_back));
        assertTrue(aboutActivity.isFinishing());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(main);
        // The first Back only shows the toast.
        assertEquals("再按一下退出应用！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The two seconds go by the wall clock, which the test does not move.
        pressBack(main);
        // The second Back comes well inside the two seconds, so the activity finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void cameraGuideOnFirstLaunchAsksForCamera() throws Exception {
        // CAMERA is not granted at first, so the guide dialog shows on start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog guide = TestSupport.showingDialog();
        assertTrue(guide instanceof CameraPermissionGuideDialog);
        // The guide's text asks for CAMERA and closes the dialog.
        click(guide.findViewById(R.id.tv_guide));
        assertFalse(guide.isShowing());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), TestSupport.askedPermissions());
        // The activity is destroyed so the next build is a new start.
        controller.pause().stop().destroy();

        // Later starts: no guide while CAMERA is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(TestSupport.showingDialog());
        controller.pause().stop().destroy();

        // The guide again while CAMERA is missing; its close icon only closes it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(MainActivity.class).setup();
        guide = TestSupport.showingDialog();
        assertTrue(guide instanceof CameraPermissionGuideDialog);
        click(guide.findViewById(R.id.iv_close));
        assertFalse(guide.isShowing());
        assertTrue(TestSupport.askedPermissions().isEmpty());
    }

    @Test
    public void ringAdFromTheFeedOpensItsLinkAndIsReported() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View ring = main.findViewById(R.id.ll_ad_ring);
        // The ring ad view turns visible once the feed has been applied.
        TestSupport.waitUntil(() -> ring.getVisibility() == View.VISIBLE);
        String title = ((TextView) main.findViewById(R.id.tv_ring_ad)).getText().toString();
        AdItem ad = null;
        // Finds the shown ad by its title among the feed's home-ring ads; if none matches, the
        // assertion below fails with the title as its message.
        for (AdItem item : AdItem.listFrom(AdHolder.adContent, AdPosition.HOME_RING)) {
            if (item.getTitle().equals(title)) {
                ad = item;
            }
        }
        assertNotNull(title, ad);
        // Showing the ad recorded an ext_show event with its id.
        assertTrue(StatisticsReporter.events.contains("home_ring:ext_show:" + ad.getId()));

        // A tap opens the ad's link and records a click event and an ad report.
        click(ring);
        Intent view = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ad.getLinkUrl(), view.getDataString());
        assertTrue(StatisticsReporter.events.contains("home_ring:click:" + ad.getId()));
        assertTrue(AdReporter.reports.contains("clicked:" + ad.getId() + ":true"));
    }

    /** A tap, then the frames that follow it (drawer slides, ButterKnife's debouncing). */
    private static void click(View view) {
        // performClick must report that a listener ran.
        assertTrue(view.performClick());
        frames(view.getRootView());
    }

    private static void openDrawer(Activity main) {
        click(main.findViewById(R.id.rl_slide_menu));
        // Tapping rl_slide_menu must open the drawer from the left.
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerMenu)).isDrawerOpen(Gravity.LEFT));
    }

    private static void pressBack(Activity activity) {
        // Both a down and an up are sent, as a real Back press delivers them, followed by frames
        // so the drawer can close.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(activity.getWindow().getDecorView());
    }

    /** Robolectric draws no frames by itself; the drawer moves only when it is drawn. */
    private static void frames(View root) {
        // At least 1×1, since a bitmap cannot be created with zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Six rounds of 100 ms of looper time, each followed by a draw: 600 ms in all for
        // animations and delayed handlers.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(new Canvas(bitmap));
        }
    }
}
