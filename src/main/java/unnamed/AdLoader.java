/*
 * Holds one lazily made, stateless instance. Each call starts a Glide request into the view, and a
 * later load into the same view replaces the earlier request.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads ad and news pictures into their views through Glide.
 */
public class AdLoader {
    private static AdLoader instance;

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    /**
     * The request follows the lifecycle of the given context.
     */
    public void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * Tied to the fragment, so the request pauses and ends with the fragment's own lifecycle.
     */
    public void loadImage(Fragment fragment, String url, ImageView view) {
        Glide.with(fragment).load(url).into(view);
    }

    /**
     * The placeholder shows until the picture arrives, and stays when it fails.
     */
    public void loadImage(Context context, String url, ImageView view, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }
}
