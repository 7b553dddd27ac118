/*
 * Robolectric tests of LightActivity and its three panels: brightness, colour temperature and
 * colour filter. The first test checks the overlay-permission guide and the float ad, with its
 * statistics events. The other two check that only one overlay window is up at a time and what
 * colour it has. setUp resets the singletons, touches the test server, clears
 * StatisticsReporter.events and grants overlay permission, and the first test then takes the
 * permission away again. Overlay colours are read from each window's ColorDrawable background and
 * compared either with a FilterOverlayView built for reference or with fixed ARGB values.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrerel.torch.light.LightActivity;
import com.belrerel.torch.permission.FloatPermissionGuideDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdItem;
import unnamed.AdViewModel;
import unnamed.ColorUtils;
import unnamed.FilterOverlayView;
import unnamed.StatisticsReporter;

/**
 * LightActivity (its panels, the overlay-permission guide, the float ad), the
 * colour-temperature panel and the colour-filter panel with their overlay windows.
 */
@RunWith(RobolectricTestRunner.class)
public class LightTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // It is called only for its effect, before any screen starts; the ad test later loads ads.
        TestSupport.server();
        // The events are cleared so that the last-event lookup and the contains checks see only
        // this test's events.
        StatisticsReporter.events.clear();
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void lightScreenGuidesToOverlayPermissionAndShowsAFloatAd() throws Exception {
        // Without the overlay permission, the screen opens the guide dialog.
        ShadowSettings.setCanDrawOverlays(false);
        LightActivity activity = Robolectric.buildActivity(LightActivity.class).setup().get();
        assertTrue(TestSupport.visibleTexts(activity.getWindow().getDecorView())
                .containsAll(Arrays.asList("亮度调节", "色温调节", "颜色滤镜")));
        View ad = activity.findViewById(R.id.iv_float_ad);
        // The float ad stays hidden until ads are loaded.
        assertEquals(View.GONE, ad.getVisibility());

        Dialog guide = TestSupport.showingDialog();
        assertTrue(guide instanceof FloatPermissionGuideDialog);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.tv_guide).performClick();
        // The looper idles on both sides of the click, as in LightModeTest.tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The guide's button closes the guide and opens the overlay-permission settings for this
        // app's package.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        AdViewModel.getInstance().loadAds();
        TestSupport.waitUntil(() -> ad.getVisibility() == View.VISIBLE);
        List<String> ids = new ArrayList<>();
        for (AdItem item : AdViewModel.getInstance().getAds().getValue()) {
            ids.add(item.getId());
        }
        // The last event is the show event; removing the "float_light:ext_show:" prefix leaves the
        // id of the ad shown, which must be one of the loaded ads.
        String shown = StatisticsReporter.events.get(StatisticsReporter.events.size() - 1);
        assertTrue(shown, shown.startsWith("float_light:ext_show:"));
        String id = shown.substring("float_light:ext_show:".length());
        assertTrue(ids.contains(id));
        ad.performClick();
        // The tap on the ad is reported under the same id as the show event.
        assertTrue(StatisticsReporter.events.contains("float_light:click:" + id));

        // With the permission there is no guide.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(LightActivity.class).setup();
        // With the permission granted, the new screen shows no dialog.
        assertNull(TestSupport.showingDialog());
    }

    @Test
    public void colourTemperatureTintFollowsTheBarAndHidesTheOtherOverlays() {
        LightActivity activity = Robolectric.buildActivity(LightActivity.class).setup().get();
        View tmp = panel(activity, R.id.fl_color_tmp);
        SeekBar bar = tmp.findViewById(R.id.seekbar_tmp);
        assertEquals(Arrays.asList("推荐", "室外", "室内", "台灯", "助眠"), TestSupport.rowNames(tmp, R.id.rv_tmp_mode));

        // Brightness is switched on first, so the test can check that showing the tint removes the
        // mask.
        panel(activity, R.id.fl_light).findViewById(R.id.switch_light).performClick();
        item(tmp, R.id.rv_tmp_mode, "室外").findViewById(R.id.iv_selected).performClick();
        // "室外" sets the bar to 20, and the tint is built for 100 - 20 = 80; bar 70 gives 30.
        assertEquals(20, bar.getProgress());
        assertTint(80);
        bar.setProgress(70);
        assertTint(30);

        tmp.findViewById(R.id.switch_color_tmp).performClick();
        // Turning the tint off leaves no overlay, and the brightness mask does not come back.
        assertTrue(overlays().isEmpty());
        panel(activity, R.id.fl_color_filter).findViewById(R.id.switch_color_filter).performClick();
        tmp.findViewById(R.id.switch_color_tmp).performClick();
        // The tint comes back at 30, because the bar kept its value, and the filter it replaces is
        // removed.
        assertTint(30);
    }

    @Test
    public void colourFilterColourFollowsChoiceAndBarAndHidesTheOtherOverlays() {
        LightActivity activity = Robolectric.buildActivity(LightActivity.class).setup().get();
        View filter = panel(activity, R.id.fl_color_filter);
        SeekBar bar = filter.findViewById(R.id.seekbar_color_filter);
        assertEquals(Arrays.asList("黄色", "蓝色", "绿色", "红色", "黑色"), TestSupport.rowNames(filter, R.id.rv_filter_mode));

        // The colour-temperature tint is switched on first, so that turning the filter on has to
        // remove it.
        panel(activity, R.id.fl_color_tmp).findViewById(R.id.switch_color_tmp).performClick();
        // No colour chosen yet: the first colour shows.
        filter.findViewById(R.id.switch_color_filter).performClick();
        // The first colour shows with alpha byte 0xBF, 191 of 255, which is about 75%.
        assertFilter(filter, 0xBFFFD600, "75%");
        bar.setProgress(40);
        // At 40, the alpha byte is 0x66, which is 102 of 255.
        assertFilter(filter, 0x66FFD600, "40%");
        item(filter, R.id.rv_filter_mode, "蓝色").findViewById(R.id.rl_color).performClick();
        // The expected colour comes from ColorUtils.mixColor, given the row index of the chosen
        // colour and the bar value.
        assertFilter(filter, ColorUtils.mixColor(1, 40), "40%");
        item(filter, R.id.rv_filter_mode, "红色").findViewById(R.id.rl_color).performClick();
        assertFilter(filter, ColorUtils.mixColor(3, 40), "40%");

        filter.findViewById(R.id.switch_color_filter).performClick();
        assertTrue(overlays().isEmpty());
        panel(activity, R.id.fl_light).findViewById(R.id.switch_light).performClick();
        filter.findViewById(R.id.switch_color_filter).performClick();
        // The filter returns with the last colour and bar value, and the brightness mask it
        // replaces is removed.
        assertFilter(filter, ColorUtils.mixColor(3, 40), "40%");
    }

    /** The only overlay is the colour-temperature view, tinted as for that colour temperature. */
    private void assertTint(int colorTemp) {
        // Callers pass 100 minus the bar value, so bar 20 is checked with 80.
        List<View> overlays = overlays();
        assertEquals(1, overlays.size());
        assertTrue(overlays.get(0) instanceof FilterOverlayView);
        // A reference view is given the same progress, so the expected colour is whatever
        // FilterOverlayView computes for it.
        FilterOverlayView expected = new FilterOverlayView(app);
        expected.setColorTempProgress(colorTemp);
        assertEquals(color(expected), color(overlays.get(0)));
    }

    private static void assertFilter(View filter, int color, String value) {
        List<View> overlays = overlays();
        assertEquals(1, overlays.size());
        assertEquals(color, color(overlays.get(0)));
        assertEquals(value, ((TextView) filter.findViewById(R.id.tv_value)).getText().toString());
    }

    private static int color(View view) {
        // Every overlay checked here must have a ColorDrawable background, or this cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static View panel(LightActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId).getView();
    }

    private static View item(View panel, int rowId, String name) {
        int index = TestSupport.rowNames(panel, rowId).indexOf(name);
        // The row index doubles as the RecyclerView child index, the same as in
        // LightModeTest.item.
        return ((RecyclerView) panel.findViewById(rowId)).getChildAt(index);
    }

    private static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Only application-overlay windows are counted, so the activity's own window and any
            // dialog windows never show up in the size checks.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }
}
