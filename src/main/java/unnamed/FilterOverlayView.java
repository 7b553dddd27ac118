/*
 * Recomputes one ARGB background from the three levels whenever any of them changes. The
 * constructor paints the defaults at once, so the overlay is tinted before any setter runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The colour-temperature overlay: a full-screen tint from warm amber (progress 0) to cool blue
 * (progress 100), as opaque as the intensity level and darkened by the dim level (both 0..100).
 */
public class FilterOverlayView extends View {
    private int colorTempProgress = 50;
    private int dimLevel = 0;
    private int intensityLevel = 50;

    public FilterOverlayView(Context context) {
        super(context);
        updateTint();
    }

    public void setColorTempProgress(int progress) {
        colorTempProgress = progress;
        updateTint();
    }

    public void setFilterDimLevel(int level) {
        dimLevel = level;
        updateTint();
    }

    public void setFilterIntensityLevel(int level) {
        intensityLevel = level;
        updateTint();
    }

    private void updateTint() {
        int light = 100 - dimLevel;
        // Integer maths truncates toward zero. With the defaults (progress 50, dim 0, intensity
        // 50), red is 255 − 67 = 188, green is 140 + 20 = 160, and blue and alpha are both 127. A
        // dim level of 100 makes light 0 and the tint black.
        int red = (255 + (120 - 255) * colorTempProgress / 100) * light / 100;
        int green = (140 + (180 - 140) * colorTempProgress / 100) * light / 100;
        int blue = (0 + 255 * colorTempProgress / 100) * light / 100;
        setBackgroundColor(Color.argb(intensityLevel * 255 / 100, red, green, blue));
    }
}
