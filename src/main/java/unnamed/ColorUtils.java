/*
 * Builds the overlay colour by putting an opacity into the top byte of a fixed RGB value chosen by
 * list position.
 */
package unnamed;

/**
 * The colour-filter overlay's colour.
 */
public class ColorUtils {
    /** The filter colours in list order: yellow, blue, green, red, black. */
    private static final int[] FILTER_COLORS = {0xFFD600, 0x2196F3, 0x4CAF50, 0xF44336, 0x000000};

    /**
     * The colour at that list position with the percent as its opacity: 50 gives alpha 127.
     * Position 5 (no colour chosen yet) gives the first colour.
     */
    public static int mixColor(int colorPos, int percent) {
        // The RGB values have no alpha bits, so OR-ing keeps both parts intact. A percent of 100
        // gives alpha 255, fully opaque, and 0 gives a clear overlay.
        return (percent * 255 / 100) << 24 | FILTER_COLORS[colorPos < FILTER_COLORS.length ? colorPos : 0];
    }
}
