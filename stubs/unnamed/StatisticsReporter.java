// Stand-in for the analytics service's event reporting, which is not rebuilt: it logs each event
// and records it in events.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsReporter {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** A page event. */
    public static void report(String event) {
        record(event);
    }

    /** An ad event: "ext_show" or "click" of one ad in one slot. */
    public static void reportAd(AdPosition position, String action, String adId) {
        record(position.getName() + ":" + action + ":" + adId);
    }

    private static void record(String event) {
        Log.i("StatisticsReporter", event);
        events.add(event);
    }
}
