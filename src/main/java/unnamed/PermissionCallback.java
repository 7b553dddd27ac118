/*
 * Reports whether the listed permissions, passed as varargs, were granted.
 */
package unnamed;

public interface PermissionCallback {
    void onResult(boolean granted, String... permissions);
}
