/*
 * Moves a view's content below the status bar by growing its top padding.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class StatusBarUtil {

    /**
     * Pads the screen's top view by the status bar's height, so its content sits below the bar.
     */
    public static void setStatusBarPadding(Context context, View topView) {
        // Adds to the current top padding, so a second call on the same view pads it twice.
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + ScreenUtils.getStatusBarHeight(context),
                topView.getPaddingRight(), topView.getPaddingBottom());
    }
}
