/*
 * Keeps one Runnable on a main-looper Handler that calls the listener and then posts itself again,
 * giving a repeating ten-second tick. start drops any pending tick before posting, so calling it
 * again restarts the countdown rather than adding a second tick.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * MaskView's timer: from start until stop it calls the listener's onTimeout every ten seconds.
 */
public class AutoHider {
    private static final long TIMEOUT_MILLIS = 10 * 1000;

    private final Handler handler;
    private Listener listener;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeout();
            }
            // Reposts even without a listener, so the tick goes on until stop.
            handler.postDelayed(this, TIMEOUT_MILLIS);
        }
    };

    public AutoHider(Context context) {
        // The main looper puts onTimeout on the UI thread, whatever thread built this object.
        handler = new Handler(context.getMainLooper());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    public void stop() {
        handler.removeCallbacks(timeout);
    }

    public interface Listener {
        void onTimeout();
    }
}
