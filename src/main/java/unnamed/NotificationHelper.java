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

    /**
     * The first context passed is kept for all later calls; the null check is unsynchronized.
     */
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
        // Byte counts are cast to int for the progress bar, so sizes above Integer.MAX_VALUE wrap.
        builder.setProgress((int) task.getTotalSize(), (int) task.getCurrentSize(), false);
        // The id is the hash of the task id, so every update for one task replaces the same
        // notification.
        notificationManager.notify(task.getId().hashCode(),
                builder.build());
    }

    public void showCompleteNotification(DownloadTask task, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentText("下载完成：" + FormatUtils.formatMegabytes(task.getCurrentSize(), 3) + "M/" + FormatUtils.formatMegabytes(task.getTotalSize(), 3) + "M");
        builder.setContentTitle(content);
        // Post and cancel use the same id, so this leaves no notification for the task.
        notificationManager.notify(task.getId().hashCode(), builder.build());
        notificationManager.cancel(task.getId().hashCode());

    }
}
