/*
 * Declares one callback, goToMain, with no arguments and no result.
 */
package unnamed;

public interface SplashCallback {
    void goToMain();
}
