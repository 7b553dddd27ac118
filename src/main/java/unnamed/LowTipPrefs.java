/*
 * Keeps the flag under "low_tip" in the shared preferences file. It defaults to true, so the tip
 * shows until switched off.
 */
package unnamed;

/**
 * Whether the low-brightness tip is still shown, kept across starts.
 */
public class LowTipPrefs {

    public static boolean isLowTipEnabled() {
        return Prefs.get().getBoolean("low_tip", true);
    }

    public static void setLowTipEnabled(boolean enabled) {
        Prefs.get().edit().putBoolean("low_tip", enabled).apply();
    }
}
