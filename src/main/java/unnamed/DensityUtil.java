/*
 * Converts dp to pixels through UiHelper, using the application context.
 */
package unnamed;

public class DensityUtil {

    public static int dp2px(float dp) {
        return UiHelper.dpToPx(ActivityHolder.getContext(), dp);
    }
}
