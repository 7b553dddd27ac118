/*
 * Callback interface with a single no-argument method, onFloatDismiss.
 */
package unnamed;

public interface FloatListener {
    void onFloatDismiss();
}
