package com.belrerel.torch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the tests and the start command share: the stand-in server behind the JVM's proxy setting,
 * a device camera with a flash, fresh singletons for every test, and reading a screen's texts.
 */
public final class TestSupport {
    /**
     * The action of the intent that the platform starts to ask the user for runtime permissions.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Kept for the whole JVM run, so that all tests share one server and one port.
     */
    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once on stubs/server and points the app's hosts at it. */
    public static synchronized StandInServer server() throws IOException {
        // Later calls return the running server; the proxy properties are only written the first
        // time.
        if (server == null) {
            server = StandInServer.start(new File("stubs/server"));
            // HTTP clients that honour these JVM properties send every host's requests to the
            // local server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    /** Gives the device camera "0" with a flash. */
    public static void addFlashCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The shadow lets the flash flag be set on characteristics that are otherwise built empty.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameraManager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", characteristics);
    }

    /** The app keeps process-wide singletons; each test starts without the last test's. */
    public static void resetSingletons() throws ReflectiveOperationException {
        // Pairs of class name and static field; with these set to null, the next lookup of each
        // builds a new instance.
        String[][] fields = {
                {"com.belrerel.torch.light.lightadjust.MaskView", "sInstance"},
                {"com.belrerel.torch.light.colortmpadj.TmpView", "instance"},
                {"com.belrerel.torch.light.colorfilteradj.ColorFilterView", "instance"},
                {"unnamed.FloatMenuController", "instance"},
                {"unnamed.LightManager", "instance"},
                {"unnamed.AdViewModel", "instance"},
                {"unnamed.TorchController", "instance"},
                {"unnamed.NotificationHelper", "instance"},
                {"unnamed.FloatViewHelper", "windowManager"},
                {"unnamed.FloatViewHelper", "floatView"},
        };
        for (String[] field : fields) {
            // A renamed class or field fails here with ClassNotFoundException or
            // NoSuchFieldException rather than carrying state over silently.
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // isShown is a primitive boolean and cannot take null, so it is reset to false on its own.
        Field shown = Class.forName("unnamed.FloatViewHelper").getDeclaredField("isShown");
        shown.setAccessible(true);
        shown.set(null, false);
        // Clears the cached ad content so that a feed from an earlier test isn't seen.
        unnamed.AdHolder.adContent = "";
        // ButterKnife drops clicks until the main looper re-enables them; a test that ended
        // right after a click must not leave the next test's clicks dropped.
        Field clicksEnabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
    }

    /** Runs the main looper in 100 ms steps until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds: each one sleeps 20 ms of real time so other threads can post their
        // results, then advances the main looper by 100 ms.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more so that a condition met on the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Runs the clock until an activity of that class is started, and returns its intent. */
    public static Intent waitForStarted(Class<?> activityClass) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Stops at the first match; any intents before it are consumed and lost.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activityClass.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next started activity's intent that is not a permission request, or null. */
    public static Intent nextStartedActivity() {
        // Permission requests before the result are consumed and dropped.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (!PERMISSION_REQUEST.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** The permissions asked for through the permission controller since the last look. */
    public static List<String> askedPermissions() {
        List<String> asked = new ArrayList<>();
        // Drains the whole queue, so any other started intents are lost to later readers.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (PERMISSION_REQUEST.equals(next.getAction())) {
                asked.addAll(Arrays.asList(next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
            }
        }
        return asked;
    }

    /** The names of a panel's mode row, laid out wide enough to hold every entry. */
    public static List<String> rowNames(View panel, int rowId) {
        RecyclerView row = panel.findViewById(rowId);
        // RecyclerView only creates children for the rows that fit, so a 5000 px width lays out
        // every entry, and the height is allowed up to 500 px.
        row.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 5000, row.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(((TextView) row.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The texts of the visible TextViews below the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels don't shift the positions in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The showing dialog, or null. */
    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so one that was dismissed gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
