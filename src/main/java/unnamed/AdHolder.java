/*
 * Keeps one app-wide ad content string in a mutable static field.
 */
package unnamed;

public class AdHolder {
    public static String adContent = "";
}
