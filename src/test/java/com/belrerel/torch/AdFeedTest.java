/*
 * Robolectric tests of the ad feed. Two tests drive AdViewModel.loadAds against a local file
 * server and check the raw content and the ids in each slot; one of them points the proxy at a
 * server that holds only the backup file. A third checks NewsAdFetcher.isSuccessResponse on fixed
 * strings.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import unnamed.AdHolder;
import unnamed.AdItem;
import unnamed.AdViewModel;
import unnamed.NewsAdFetcher;

/**
 * AdViewModel loads the ad feed (the backup address when the first fails), accepts it when
 * RC or rc is 1, keeps it raw in AdHolder.adContent and posts each slot's ads to its LiveData.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFeedTest {
    /**
     * The file the test server serves for the first address; AdHolder.adContent must hold its
     * exact text.
     */
    private static final String FEED = "stubs/server/ads.example/doc/static/news_adv.html";
    /**
     * Path of the backup file relative to a server root; the backup test copies it under a
     * temporary root.
     */
    private static final String BACKUP = "cdn.ads.example/doc/news_adv.htm";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Every test begins with TestSupport.resetSingletons and TestSupport.server; the loads
        // below go to that server.
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @Test
    public void feedIsKeptAndSplitPerSlot() throws Exception {
        AdViewModel model = AdViewModel.getInstance();
        model.loadAds();
        // loadAds returns before the feed arrives. Only the top slot is awaited, so the asserts
        // below expect every other slot to be posted no later than it.
        TestSupport.waitUntil(() -> model.getTopAdsLiveData().getValue() != null);

        assertEquals(read(new File(FEED)), AdHolder.adContent);
        assertEquals(Arrays.asList("101", "102"), ids(model.getAds()));
        assertEquals(Arrays.asList("103", "104"), ids(model.getRingAds()));
        assertEquals(Arrays.asList("105", "106"), ids(model.getMenuAds()));
        assertEquals(Arrays.asList("108"), ids(model.getFloatAds()));
        assertEquals(Arrays.asList("109", "110", "111", "112"), ids(model.getTopAdsLiveData()));
        // This feed puts the model in append mode.
        assertTrue(model.isAppendMode());
    }

    @Test
    public void backupAddressServesWhenTheFirstFails() throws Exception {
        // Only the backup file is served, and it says "rc" in lower case.
        String backup = read(new File("stubs/server", BACKUP)).replace("\"RC\"", "\"rc\"");
        // The copy keeps the same relative path under the temporary root, so the backup address
        // finds it there while the first address finds nothing.
        File file = new File(temp.getRoot(), BACKUP);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), backup.getBytes(StandardCharsets.UTF_8));
        StandInServer backupOnly = StandInServer.start(temp.getRoot());
        // http.proxyPort points at the backup-only server for this test and is restored in
        // finally, so the other tests keep the shared server.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(backupOnly.getPort()));
        try {
            AdViewModel model = AdViewModel.getInstance();
            model.loadAds();
            TestSupport.waitUntil(() -> model.getTopAdsLiveData().getValue() != null);
            // The content is kept as received, lower-case rc included.
            assertEquals(backup, AdHolder.adContent);
            assertEquals(Arrays.asList("103", "104"), ids(model.getRingAds()));
        } finally {
            System.setProperty("http.proxyPort", port);
            backupOnly.stop();
        }
    }

    @Test
    public void feedCountsWhenRcOrLowerRcIsOne() {
        // Either key at 1 is enough, even when RC is 0. No key, a non-JSON body, an empty string
        // and null all give false instead of throwing.
        assertTrue(NewsAdFetcher.isSuccessResponse("{\"RC\":1,\"ads\":[]}"));
        assertTrue(NewsAdFetcher.isSuccessResponse("{\"rc\":1}"));
        assertTrue(NewsAdFetcher.isSuccessResponse("{\"RC\":0,\"rc\":1}"));
        assertFalse(NewsAdFetcher.isSuccessResponse("{\"RC\":0,\"ads\":[]}"));
        assertFalse(NewsAdFetcher.isSuccessResponse("{\"ads\":[]}"));
        assertFalse(NewsAdFetcher.isSuccessResponse("not found\n"));
        assertFalse(NewsAdFetcher.isSuccessResponse(""));
        assertFalse(NewsAdFetcher.isSuccessResponse(null));
    }

    /**
     * Reads the slot's current value; a slot that was never posted would throw here.
     */
    private static List<String> ids(LiveData<List<AdItem>> slot) {
        List<String> ids = new ArrayList<>();
        for (AdItem item : slot.getValue()) {
            ids.add(item.getId());
        }
        return ids;
    }

    /**
     * Reads a whole file as UTF-8, the same charset the backup copy is written in.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
