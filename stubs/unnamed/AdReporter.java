// Stand-in for the ad network's reporting, which is not rebuilt: it logs each report and records
// it in reports.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdReporter {
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public static void setClicked(String adId, boolean clicked) {
        record("clicked:" + adId + ":" + clicked);
    }

    public static void report(String adId, int action, int positionCode, String positionName) {
        record("report:" + adId + ":" + action + ":" + positionCode + ":" + positionName);
    }

    private static void record(String report) {
        Log.i("AdReporter", report);
        reports.add(report);
    }
}
