/*
 * Formats byte counts as megabytes; Locale.US keeps the decimal separator a dot whatever the
 * device language.
 */
package unnamed;

import java.util.Locale;

public class FormatUtils {

    /**
     * Bytes in megabytes of 1024 × 1024 bytes, with that many digits: 1572864 and 3 give "1.500".
     */
    public static String formatMegabytes(long bytes, int digits) {
        return String.format(Locale.US, "%." + digits + "f", bytes / (1024.0 * 1024.0));
    }
}
