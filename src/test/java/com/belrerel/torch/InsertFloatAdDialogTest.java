/*
 * Robolectric tests for InsertFloatAdDialog, built on a MainActivity that has been set up with
 * fresh singletons. setUp reads the ad feed from the test server's data directory, parses the
 * first FLOAT_LIGHT item, starts the home screen and drains the intents it started. The first test
 * shows the dialog with the ad, waits for the picture to load, and checks that a tap sends an
 * ACTION_VIEW intent for the ad's link and dismisses the dialog. The second test checks that the
 * close button only dismisses, and that a dialog without an ad does not stay up. The click helper
 * taps a view and then advances the main looper.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.belrerel.torch.home.InsertFloatAdDialog;
import com.belrerel.torch.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.AdItem;
import unnamed.AdPosition;

/** The insert ad dialog. */
@RunWith(RobolectricTestRunner.class)
public class InsertFloatAdDialogTest {
    private Activity home;
    private AdItem ad;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        File feed = new File(TestSupport.server().getDataDir(), "ads.example/doc/static/news_adv.html");
        // get(0) assumes the feed holds at least one FLOAT_LIGHT item; an empty list throws here
        // before any test runs.
        ad = AdItem.listFrom(new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8), AdPosition.FLOAT_LIGHT).get(0);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty loop pops every intent the home screen started on its own, so each later
        // getNextStartedActivity sees only what the dialog starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the home screen started on its own
        }
    }

    @Test
    public void adPictureShowsAndATapOpensTheLinkAndCloses() throws Exception {
        InsertFloatAdDialog dialog = new InsertFloatAdDialog(home);
        dialog.setAd(ad);
        dialog.show();
        ImageView picture = dialog.findViewById(R.id.iv_insert_float_ad);
        // The drawable set by the layout is kept so that the wait below ends only once a different
        // drawable, the loaded picture, replaces it.
        Drawable placeholder = picture.getDrawable();
        TestSupport.waitUntil(() -> picture.getDrawable() != null && picture.getDrawable() != placeholder);
        // The intrinsic width of 48 ties the shown drawable to the picture that was loaded.
        assertEquals(48, picture.getDrawable().getIntrinsicWidth());

        click(picture);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data must be exactly the ad's link, and the same tap must also dismiss the
        // dialog.
        assertEquals(ad.getLinkUrl(), view.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeOnlyClosesAndWithoutAnAdTheDialogClosesItself() throws Exception {
        InsertFloatAdDialog dialog = new InsertFloatAdDialog(home);
        dialog.setAd(ad);
        dialog.show();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        // A null here proves that the close button started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        InsertFloatAdDialog empty = new InsertFloatAdDialog(home);
        // setAd was never called, so show() must leave the dialog not showing.
        empty.show();
        assertFalse(empty.isShowing());
    }

    /** A tap; the clock then runs so that ButterKnife's debouncing lets the next tap through. */
    private static void click(android.view.View view) {
        assertTrue(view.performClick());
        // The main looper advances 500 ms, so queued posts run and the next tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
