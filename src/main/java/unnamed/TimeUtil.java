/*
 * Computes the delay in milliseconds until a time of day given as hours and minutes.
 */
package unnamed;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Milliseconds from now until the clock next shows "HH:mm": today's time while it is still
     * ahead, otherwise tomorrow's.
     */
    public static long getMillisUntil(String time) {
        String[] parts = time.split(":");
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        next.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed: at 08:30:00.000, "08:30" gives 86,400,000 ms. At
        // 23:00:00, "07:15" rolls over to tomorrow and gives 29,700,000 ms.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }
}
