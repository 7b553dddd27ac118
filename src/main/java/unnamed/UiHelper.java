/*
 * Pixel helpers based on the Context's display metrics and on a view's layout params.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UiHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds half up: 15dp at density 2.75 gives 41.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the view's width and a height of width × ratio.
     */
    public static void setSizeByRatio(View view, int width, float ratio) {
        // The view must already have layout params; with none, the next line throws a
        // NullPointerException.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Truncates: width 1080 at ratio 0.5625 gives 607.5, stored as 607.
        params.height = (int) (width * ratio);
        view.setLayoutParams(params);
    }
}
