/*
 * Looks up the framework dimen named status_bar_height at run time and returns its size in pixels;
 * a name that is not found gives id 0.
 */
package unnamed;

import android.content.Context;

public class ScreenUtils {

    /**
     * The platform's status bar height, or 0 where it names none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
