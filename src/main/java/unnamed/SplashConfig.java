/*
 * Saves the splash type as an int under "splash_type" and reads it back; before anything is saved
 * it reads 0.
 */
package unnamed;

/**
 * Which splash runs: 0 waits on the splash screen, 1 runs the self splash with its ads. The ad
 * feed decides it, so a start uses what the last feed said.
 */
public class SplashConfig {

    public static int getSplashType() {
        return Prefs.get().getInt("splash_type", 0);
    }

    public static void setSplashType(int type) {
        Prefs.get().edit().putInt("splash_type", type).apply();
    }
}
