package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrerel.torch.app.TorchApp;
import com.belrerel.torch.home.MainActivity;
import com.belrerel.torch.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdHolder;
import unnamed.AdItem;
import unnamed.AdPosition;
import unnamed.AdReporter;
import unnamed.AdViewModel;
import unnamed.LightItem;
import unnamed.SplashConfig;
import unnamed.StatisticsReporter;

/** The launch (seeding the light modes, the phone-state request) and the self splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        // Gives the launch a device camera that has a flash.
        TestSupport.addFlashCamera();
        StatisticsReporter.events.clear();
        AdReporter.reports.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstLaunchSeedsFiveModesOnceAndAsksForPhoneState() throws Exception {
        launch();
        List<LightItem> seeded = TorchApp.getInstance().getLightDao().getDefaultLights();
        List<String> names = new ArrayList<>();
        List<Integer> degrees = new ArrayList<>();
        for (LightItem item : seeded) {
            names.add(item.getName());
            degrees.add(item.getDegree());
        }
        // The default modes are seeded in this order, with these brightness degrees.
        assertEquals(Arrays.asList("自动", "小说", "影音", "吃鸡", "户外"), names);
        assertEquals(Arrays.asList(50, 20, 50, 70, 90), degrees);
        assertTrue(TorchApp.getInstance().getLightDao().getCustomLights().isEmpty());
        assertTrue(TestSupport.askedPermissions().contains(Manifest.permission.READ_PHONE_STATE));

        // A second launch leaves the five seeded modes as they are, without adding another set.
        launch();
        assertEquals(5, TorchApp.getInstance().getLightDao().getDefaultLights().size());
    }

    @Test
    public void selfSplashShowsAnAdWhoseTapOpensItsLinkAndSkipGoesOn() throws Exception {
        // An earlier start loaded the feed; it says splash type 1 and has two splash ads.
        AdViewModel.getInstance().loadAds();
        // The feed must be in the view model before the splash starts, so that the splash picks an
        // ad from it.
        TestSupport.waitUntil(() -> AdViewModel.getInstance().getAds().getValue() != null);
        Activity splash = launch();

        TextView skip = splash.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The countdown starts at 4 when an ad is shown.
        assertEquals("点击跳过 4", skip.getText().toString());
        splash.findViewById(R.id.img_logo).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        AdItem shown = null;
        // The shown ad is found by its link among the feed's splash ads, so the test doesn't
        // depend on which one is picked.
        for (AdItem ad : AdItem.listFrom(AdHolder.adContent, AdPosition.SPLASH)) {
            if (ad.getLinkUrl().equals(view.getDataString())) {
                shown = ad;
            }
        }
        assertNotNull(view.getDataString(), shown);
        // Exactly one show and one click, in that order, and nothing else.
        assertEquals(Arrays.asList("splash:ext_show:" + shown.getId(), "splash:click:" + shown.getId()),
                StatisticsReporter.events);
        assertEquals(Arrays.asList("report:" + shown.getId() + ":0:1:splash"), AdReporter.reports);

        skip.performClick();
        // Skip goes straight on to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void selfSplashWithoutAdsCountsDownThenOpensMain() throws Exception {
        SplashConfig.setSplashType(1);
        // The ad server cannot be reached on this start: the proxy points at a port that is
        // bound but not listening, so connections to it are refused.
        String port = System.getProperty("http.proxyPort");
        try (Socket refusing = new Socket()) {
            refusing.bind(new InetSocketAddress("127.0.0.1", 0));
            System.setProperty("http.proxyPort", String.valueOf(refusing.getLocalPort()));
            Activity splash = launch();
            TextView skip = splash.findViewById(R.id.tv_skip);
            // With no ad the skip text stays hidden, and the countdown starts at 2.
            assertEquals(View.INVISIBLE, skip.getVisibility());
            assertEquals("点击跳过 2", skip.getText().toString());
            // Nothing is started before the countdown ends.
            assertNull(nextStarted());
            // Waits for two log lines under the AdViewModel tag before letting the countdown run
            // out.
            TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("AdViewModel").size() == 2);
            TestSupport.waitForStarted(MainActivity.class);
            // MainActivity opens only once the countdown has reached 0.
            assertEquals("点击跳过 0", skip.getText().toString());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /**
     * Uses the package's launcher intent so that the splash sees the same start the system would
     * give it.
     */
    private Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.nextStartedActivity();
    }
}
