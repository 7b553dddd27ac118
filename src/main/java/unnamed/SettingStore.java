/*
 * Keeps three on/off settings in the Prefs store under fixed keys. Each getter reads its key with
 * false as the fallback for a key never written, and each setter writes that same key, so a getter
 * and its setter must keep the same key string.
 */
package unnamed;

/**
 * The settings screen's three switches, kept across starts. All are off until switched on.
 */
public class SettingStore {

    public static boolean isFloatShowEnabled() {
        return Prefs.get().getBoolean("float_show", false);
    }

    /**
     * Replaces any earlier value under "float_show"; the other two keys are left as they are.
     */
    public static void setFloatShowEnabled(boolean enabled) {
        Prefs.get().edit().putBoolean("float_show", enabled).apply();
    }

    public static boolean isShakeLightEnabled() {
        return Prefs.get().getBoolean("shake_light", false);
    }

    public static void setShakeLightEnabled(boolean enabled) {
        Prefs.get().edit().putBoolean("shake_light", enabled).apply();
    }

    public static boolean isBootStartEnabled() {
        return Prefs.get().getBoolean("boot_start", false);
    }

    public static void setBootStartEnabled(boolean enabled) {
        Prefs.get().edit().putBoolean("boot_start", enabled).apply();
    }
}
