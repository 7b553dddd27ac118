/*
 * Reads and writes both values in the shared Prefs file. The first-launch flag stays true until
 * setFirstLaunch(false), and the tip day reads 0 until stored, which matches no day of the month.
 */
package unnamed;

/**
 * The home screen's first-launch flag and the day of month the menu tip was last seen.
 */
public class RedTipPrefs {

    public static boolean isFirstLaunch() {
        return Prefs.get().getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        Prefs.get().edit().putBoolean("first_launch", firstLaunch).apply();
    }

    public static int getMenuTipDay() {
        return Prefs.get().getInt("menu_tip_day", 0);
    }
}
