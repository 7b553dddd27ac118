/*
 * Starts a view intent for the link from any context, and swallows the case where no app can open
 * it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;

/**
 * Opens the link of a tapped ad or news item in the app that views it, with its title.
 */
public class AdClickHandler {

    public static void handleClick(Context context, String link, String title) {
        // A missing link, such as an ad whose feed entry gave no "link", makes the tap do nothing.
        if (link == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // Needed because the context may be the application rather than an activity, and starting
        // an activity from outside one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.iTag("AdClickHandler", "no app opens " + link);
        }
    }
}
