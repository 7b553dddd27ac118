/*
 * Robolectric test of NotificationHelper. It shows a progress notification for a DownloadTask,
 * then a completed one that takes its place, and reads both back from the NotificationManager
 * shadow.
 */
package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import unnamed.DownloadTask;
import unnamed.NotificationHelper;

/** The download progress notification, replaced by the completed one. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void progressIsShownAndThenTheCompletedOne() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Sizes are in bytes: 1572864 / 1048576 = 1.5 and 3145728 / 1048576 = 3, shown with three
        // decimals as 1.500M and 3.000M.
        DownloadTask task = new DownloadTask("id", 1572864, 3145728);

        NotificationHelper.getInstance(app).showProgressNotification(task, "下载");
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(1, shown.size());
        Notification progress = shown.get(0);
        assertEquals("下载进度：1.500M/3.000M", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The progress bar values stay in raw bytes, not megabytes.
        assertEquals(3145728, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(1572864, progress.extras.getInt(Notification.EXTRA_PROGRESS));

        NotificationHelper.getInstance(app).showCompleteNotification(task, "下载");
        shown = notifications.getAllNotifications();
        // Still one notification: the completed one replaces the progress one instead of adding a
        // second.
        assertEquals(1, shown.size());
        assertEquals("下载完成：1.500M/3.000M", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
