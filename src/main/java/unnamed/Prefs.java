/*
 * Opens the private "torch_prefs" file on every call to get(), which is package-private so only
 * this package's settings classes share it. Writes use apply, which returns before the disk write
 * finishes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sleep screen's settings: the alarm switch and the sleep time "HH:mm", kept across starts.
 * The app's other settings classes keep their values in the same preferences file.
 */
public class Prefs {

    static SharedPreferences get() {
        return ActivityHolder.getContext().getSharedPreferences("torch_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isAlarmEnabled() {
        return get().getBoolean("alarm_enabled", false);
    }

    public static void setAlarmEnabled(boolean enabled) {
        get().edit().putBoolean("alarm_enabled", enabled).apply();
    }

    public static String getSleepTime() {
        // Defaults to "22:00" until a time is saved; setSleepTime does not check the format.
        return get().getString("sleep_time", "22:00");
    }

    public static void setSleepTime(String time) {
        get().edit().putString("sleep_time", time).apply();
    }
}
