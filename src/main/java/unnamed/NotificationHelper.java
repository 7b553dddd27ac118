/*
 * Posts download progress and completion notifications for a DownloadTask, kept as one shared
 * instance built from the first context passed in. Both use the task id's hashCode as the
 * notification id. Each progress call therefore replaces the previous one for that task, and the
 * completion notice takes the progress one's place.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.belrerel.torch.R;

public class NotificationHelper {

    private Context context;
    private NotificationManagerCompat notificationManager;
    private static NotificationHelper instance;

    private NotificationHelper(Context context) {
        this.context = context;
        initManager();
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    private void initManager() {
        notificationManager = NotificationManagerCompat.from(context);
    }

    public void showProgressNotification(DownloadTask task, String content) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setContentText("下载进度：" + FormatUtils.formatMegabytes(task.getCurrentSize(), 3) + "M/" + FormatUtils.formatMegabytes(task.getTotalSize(), 3) + "M");
        builder.setContentTitle(content);
        // Byte counts go to the int progress bar divided by one scale, so sizes above
        // Integer.MAX_VALUE fit.
        long scale = task.getTotalSize() / Integer.MAX_VALUE + 1;
        // Example: a total of 5,000,000,000 bytes gives scale 5,000,000,000 / 2,147,483,647 + 1 =
        // 3 and a maximum of 1,666,666,666. The current size is divided by the same scale, which
        // keeps the bar's proportion.
        builder.setProgress((int) (task.getTotalSize() / scale), (int) (task.getCurrentSize() / scale), false);
        notificationManager.notify(task.getId().hashCode(),
                builder.build());
    }

    public void showCompleteNotification(DownloadTask task, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentText("下载完成：" + FormatUtils.formatMegabytes(task.getCurrentSize(), 3) + "M/" + FormatUtils.formatMegabytes(task.getTotalSize(), 3) + "M");
        builder.setContentTitle(content);
        // The progress notification has the same id; it is cancelled, then the completed one shown.
        notificationManager.cancel(task.getId().hashCode());
        notificationManager.notify(task.getId().hashCode(), builder.build());

    }
}
