/*
 * Robolectric tests of the brightness panel inside LightActivity and of AddLightCustomActivity,
 * run against the light-mode database. setUp grants overlay permission and seeds the default modes
 * twice. Through the panel, the tests drive the on/off switch, the seek bar and the mode row. They
 * read the result from the overlay windows held by the shadow WindowManager and from the panel's
 * label, and check the stored rows through TorchApp's LightDao. restartApp resets the singletons
 * and runs TorchApp.onCreate again, which lets a test check what survives a new process. The row
 * helpers find a mode's child view by its index in TestSupport.rowNames.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrerel.torch.app.TorchApp;
import com.belrerel.torch.light.LightActivity;
import com.belrerel.torch.light.lightadjust.AddLightCustomActivity;
import com.belrerel.torch.light.lightadjust.LightDelConfirmDialog;
import com.belrerel.torch.light.lightadjust.LightLowTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LightItem;
import unnamed.LightManager;

/**
 * The brightness panel of LightActivity (mask overlay, seek bar, low tip, mode row)
 * and AddLightCustomActivity, with the light-mode database under them.
 */
@RunWith(RobolectricTestRunner.class)
public class LightModeTest {
    /**
     * Default mode names in the order the row shows them, right after the "新增" entry.
     */
    private static final List<String> DEFAULTS = Arrays.asList("自动", "小说", "影音", "吃鸡", "户外");
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // With the overlay permission granted, the mask window can be added, so assertMask has a
        // window to inspect.
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
        // What SplashActivity does at every start; the second run must not seed again.
        LightManager.getInstance().initDefaultLights();
        // If the second call seeded again, every default would show twice and the row check in the
        // first test would fail.
        LightManager.getInstance().initDefaultLights();
    }

    @Test
    public void brightnessPanelDrivesTheMaskAndTheLowTip() throws Exception {
        View panel = panel(start().get());
        assertEquals(rowOf("新增", DEFAULTS), TestSupport.rowNames(panel, R.id.rv_light_mode));
        View onOff = panel.findViewById(R.id.switch_light);
        SeekBar bar = panel.findViewById(R.id.seekbar_alpha);

        // Switching on with nothing chosen gives the value 50, so the mask alpha is (100 - 50) /
        // 100 = 0.5.
        onOff.performClick();
        assertMask(panel, 50);
        onOff.performClick();
        // Switching off removes the mask window entirely; it does not just hide it.
        assertTrue(overlays().isEmpty());
        bar.setProgress(70);
        assertMask(panel, 70);
        click(panel, "户外");
        // The "户外" mode applies 90, so alpha is 0.1.
        assertMask(panel, 90);

        // Under 40 the tip shows (once while it stays open) and 40 applies; cancel keeps the tip on.
        bar.setProgress(25);
        // Both 25 and 30 are under 40, yet the count of shown dialogs stays at 1: the tip is not
        // shown again while it is already open.
        bar.setProgress(30);
        LightLowTipDialog tip = (LightLowTipDialog) TestSupport.showingDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The low value is replaced by 40, so alpha is 0.6.
        assertMask(panel, 40);
        ((CheckBox) tip.findViewById(R.id.cb_check)).setChecked(true);
        tap(tip.findViewById(R.id.tv_cancel));
        click(panel, "小说");
        // Cancel left the tip enabled even with the box checked, so "小说" is also raised to 40 and
        // the same dialog is shown a second time.
        assertMask(panel, 40);
        assertSame(tip, TestSupport.showingDialog());
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Checked and confirmed: low values pass, also on the next start of the screen.
        tap(tip.findViewById(R.id.tv_confirm));
        // Confirming with the box checked dismisses the tip and turns it off for good.
        assertNull(TestSupport.showingDialog());
        click(panel, "小说");
        // "小说" now applies its own 20, giving alpha 0.8 and no tip.
        assertMask(panel, 20);
        // A fresh LightActivity keeps that choice: 10 is applied with no new tip, and the count of
        // shown dialogs stays at 2.
        View next = panel(start().get());
        next.findViewById(R.id.switch_light).performClick();
        ((SeekBar) next.findViewById(R.id.seekbar_alpha)).setProgress(10);
        assertMask(next, 10);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Shown again after the hide above, a mask this dark goes back to 50 after ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 0.5 is the alpha for the value 50.
        assertEquals(0.5f, ((WindowManager.LayoutParams) overlays().get(0).getLayoutParams()).alpha, 0.001f);
    }

    @Test
    public void addedModeIsStoredAndShownNewestFirst() throws Exception {
        ActivityController<LightActivity> light = start();
        View panel = panel(light.get());
        AddLightCustomActivity add = openAdd(light, panel);

        tap(add.findViewById(R.id.tv_save));
        assertEquals("请输入名称!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(dao().getCustomLights().isEmpty());

        ((EditText) add.findViewById(R.id.edit_name)).setText("阅读");
        ((SeekBar) add.findViewById(R.id.seekbar_alpha)).setProgress(65);
        // The label follows the bar as "value%".
        assertEquals("65%", ((TextView) add.findViewById(R.id.tv_value)).getText().toString());
        tap(add.findViewById(R.id.tv_save));
        assertTrue(add.isFinishing());
        LightItem stored = dao().getCustomLights().get(0);
        assertEquals("阅读", stored.getName());
        assertEquals(65, stored.getDegree());
        // Resuming the light screen makes it reload the row; the wait allows for a reload that
        // completes later.
        light.resume();
        TestSupport.waitUntil(() -> TestSupport.rowNames(panel, R.id.rv_light_mode).contains("阅读"));

        add = openAdd(light, panel);
        ((EditText) add.findViewById(R.id.edit_name)).setText("夜读");
        ((SeekBar) add.findViewById(R.id.seekbar_alpha)).setProgress(30);
        tap(add.findViewById(R.id.tv_save));
        light.resume();
        TestSupport.waitUntil(() -> TestSupport.rowNames(panel, R.id.rv_light_mode).contains("夜读"));
        // Custom modes sit right after "自动", newest first: "夜读" was added after "阅读" and comes
        // before it.
        List<String> expected = rowOf("新增", Arrays.asList("自动", "夜读", "阅读", "小说", "影音", "吃鸡", "户外"));
        assertEquals(expected, TestSupport.rowNames(panel, R.id.rv_light_mode));
        click(panel, "阅读");
        // A custom mode applies the degree it was stored with.
        assertMask(panel, 65);

        // The app starts again: the row comes from the database alone.
        restartApp();
        assertEquals(expected, TestSupport.rowNames(panel(start().get()), R.id.rv_light_mode));
    }

    @Test
    public void longPressAsksThenDeletesFromRowAndDatabase() throws Exception {
        // The custom mode is stored before the screen starts, so it is read in at creation; index
        // 2 comes after "新增" and "自动".
        LightManager.getInstance().addCustomLight("阅读", 60);
        View panel = panel(start().get());
        assertEquals("阅读", TestSupport.rowNames(panel, R.id.rv_light_mode).get(2));

        // A long press on a custom mode's badge opens the delete confirmation, whose title names
        // the mode.
        item(panel, "阅读").findViewById(R.id.rl_custom_indicator).performLongClick();
        LightDelConfirmDialog ask = (LightDelConfirmDialog) TestSupport.showingDialog();
        assertEquals("是否确认删除阅读模式", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        tap(ask.findViewById(R.id.tv_cancel));
        assertFalse(ask.isShowing());
        assertTrue(TestSupport.rowNames(panel, R.id.rv_light_mode).contains("阅读"));
        // After cancel, the mode is still in both the row and the database.
        assertEquals(1, dao().getCustomLights().size());

        item(panel, "阅读").findViewById(R.id.rl_custom_indicator).performLongClick();
        tap(TestSupport.showingDialog().findViewById(R.id.tv_confirm));
        // Default modes can be deleted too, through a long press on their icon; the default table
        // goes from 5 rows to 4.
        item(panel, "影音").findViewById(R.id.iv_light_indicator).performLongClick();
        tap(TestSupport.showingDialog().findViewById(R.id.tv_confirm));
        List<String> left = rowOf("新增", Arrays.asList("自动", "小说", "吃鸡", "户外"));
        assertEquals(left, TestSupport.rowNames(panel, R.id.rv_light_mode));
        assertTrue(dao().getCustomLights().isEmpty());
        assertEquals(4, dao().getDefaultLights().size());

        restartApp();
        // After a restart, seeding again does not bring back the deleted default "影音".
        LightManager.getInstance().initDefaultLights();
        assertEquals(left, TestSupport.rowNames(panel(start().get()), R.id.rv_light_mode));
    }

    @Test
    public void databaseOfAnotherSchemaIsRefused() throws Exception {
        // The file already exists because setUp seeded the defaults through Room.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("light_mode.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Replacing the identity hash in the master table Room keeps makes the file's schema stamp
        // differ from the one the app expects.
        db.execSQL("UPDATE room_master_table SET identity_hash = ? WHERE id = 42", new Object[]{"0123456789abcdef"});
        db.close();
        restartApp();
        try {
            // The first query after the reopen makes Room validate the file, and Room throws
            // IllegalStateException.
            dao().getDefaultLights();
            fail("a file of another schema was opened");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("Room cannot verify the data integrity"));
        }
    }

    /**
     * A ButterKnife click: the view is drawn first, as a user sees it, so that its debounce, lifted
     * by a post from the view, is lifted again afterwards.
     */
    private static void tap(View view) {
        // Idling before the tap runs pending posts; idling after it runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<LightActivity> start() {
        // setup() takes a new LightActivity through create, start and resume, so each call gives a
        // fresh screen reading the current state.
        return Robolectric.buildActivity(LightActivity.class).setup();
    }

    /** Taps "新增" and starts the page it asks for, the light screen going to the back. */
    private static AddLightCustomActivity openAdd(ActivityController<LightActivity> light, View panel) throws Exception {
        click(panel, "新增");
        Intent intent = TestSupport.waitForStarted(AddLightCustomActivity.class);
        // Pausing the light screen here is what gives the later light.resume() something to
        // resume, which triggers the reload.
        light.pause();
        return Robolectric.buildActivity(AddLightCustomActivity.class, intent).setup().get();
    }

    /** A new process: fresh singletons and the database opened again from its file. */
    private void restartApp() throws Exception {
        // onCreate runs again on the same Application object once the singletons are cleared,
        // which rebuilds TorchApp's state and reopens the database.
        TestSupport.resetSingletons();
        ((TorchApp) app).onCreate();
    }

    private static unnamed.LightDao dao() {
        return TorchApp.getInstance().getLightDao();
    }

    private static View panel(LightActivity activity) {
        // The brightness panel is the view of the fragment held in the fl_light container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_light).getView();
    }

    private static List<String> rowOf(String first, List<String> rest) {
        List<String> row = new ArrayList<>();
        row.add(first);
        row.addAll(rest);
        return row;
    }

    private static View item(View panel, String name) {
        int index = TestSupport.rowNames(panel, R.id.rv_light_mode).indexOf(name);
        assertTrue(name + " not in the row", index >= 0);
        // The index from rowNames is used as a RecyclerView child index, so every item must be
        // attached as a child in row order.
        return ((RecyclerView) panel.findViewById(R.id.rv_light_mode)).getChildAt(index);
    }

    /** Taps a mode: its icon, or the initial badge of a custom mode. */
    private static void click(View panel, String name) {
        View item = item(panel, name);
        View icon = item.findViewById(R.id.iv_light_indicator);
        (icon.getVisibility() == View.VISIBLE ? icon : item.findViewById(R.id.rl_custom_indicator)).performClick();
    }

    /** One overlay window is up: the black mask at alpha (100 - value) / 100, the panel says "value%". */
    private static void assertMask(View panel, int value) {
        List<View> overlays = overlays();
        assertEquals(1, overlays.size());
        // The mask must be opaque black; its darkness comes only from the window alpha.
        assertEquals(0xFF000000, ((android.graphics.drawable.ColorDrawable) overlays.get(0).getBackground()).getColor());
        // For example, 70 gives (100 - 70) / 100 = 0.3.
        assertEquals((100 - value) / 100f, ((WindowManager.LayoutParams) overlays.get(0).getLayoutParams()).alpha, 0.001f);
        assertEquals(value + "%", ((TextView) panel.findViewById(R.id.tv_value)).getText().toString());
        assertEquals(value, ((SeekBar) panel.findViewById(R.id.seekbar_alpha)).getProgress());
    }

    private static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Only application-overlay windows are counted; the activity's own window and dialog
            // windows are left out.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }
}
