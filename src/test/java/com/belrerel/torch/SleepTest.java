package com.belrerel.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.belrerel.torch.rec.RecActivity;
import com.belrerel.torch.view.NumberPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import unnamed.AdViewModel;
import unnamed.Prefs;
import unnamed.StatisticsReporter;

/** The sleep screen, its time dialog, alarm, switch and float ad, and the reminder. */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The event list is static and shared, so it is cleared to make the contains checks see
        // only this test's events.
        StatisticsReporter.events.clear();
    }

    @Test
    public void remainingTimeAndDailyAlarm() {
        Prefs.setAlarmEnabled(true);
        LocalTime before = LocalTime.now();
        // Formatting as HH:mm drops the seconds, so the time left is between 149 and 150 minutes
        // and can read as 2 h 29 or 2 h 30.
        Prefs.setSleepTime(before.plusMinutes(150).format(DateTimeFormatter.ofPattern("HH:mm")));
        RecActivity rec = Robolectric.buildActivity(RecActivity.class).setup().get();

        // A minute turning over during the start may take one more minute off.
        List<String> allowed = Arrays.asList("还有02小时29分钟就要睡觉了哦~", "还有02小时30分钟就要睡觉了哦~",
                before.getMinute() != LocalTime.now().getMinute() ? "还有02小时28分钟就要睡觉了哦~" : "");
        String text = remainText(rec);
        assertTrue(text, allowed.contains(text));

        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Integer division rounds down: a trigger 149.5 minutes away gives 149, which is why the
        // range starts at 148.
        long inMinutes = (alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 60000;
        assertTrue(String.valueOf(inMinutes), inMinutes >= 148 && inMinutes <= 150);
        // The alarm's PendingIntent carries the broadcast action that the reminder receiver
        // listens for.
        assertEquals("com.syezon.torch.alarm", shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void timeDialogSavesOnConfirmAndCancelChangesNothing() {
        Prefs.setAlarmEnabled(true);
        RecActivity rec = Robolectric.buildActivity(RecActivity.class).setup().get();
        Dialog dialog = openTimeDialog(rec);
        // With no saved time, the dialog opens on 22:00.
        assertEquals(22, picker(dialog, R.id.picker_from_hour).getValue());
        assertEquals(0, picker(dialog, R.id.picker_from_minute).getValue());

        picker(dialog, R.id.picker_from_hour).setValue(7);
        picker(dialog, R.id.picker_from_minute).setValue(5);
        // before and after bracket the confirm, so the expected text can be computed from either
        // moment.
        LocalTime before = LocalTime.now();
        click(dialog.findViewById(R.id.tv_confirm));
        LocalTime after = LocalTime.now();
        assertFalse(dialog.isShowing());
        assertEquals("07:05", Prefs.getSleepTime());
        LocalTime target = LocalTime.of(7, 5);
        String text = remainText(rec);
        assertTrue(text, text.equals(remainText(before, target)) || text.equals(remainText(after, target)));
        // Scheduled again: the one alarm now fires at 07:05.
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        long inMillis = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        // The trigger must lie between the time left measured at after and at before, with 1 s of
        // slack each way; for example, a confirm at 06:00:00 gives 65 minutes, or 3 900 000 ms.
        assertTrue(inMillis >= until(after, target).toMillis() - 1000 && inMillis <= until(before, target).toMillis() + 1000);

        dialog = openTimeDialog(rec);
        picker(dialog, R.id.picker_from_hour).setValue(10);
        picker(dialog, R.id.picker_from_minute).setValue(30);
        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertEquals("07:05", Prefs.getSleepTime());
        assertEquals(text, remainText(rec));
        // Cancel neither reschedules nor moves the alarm.
        assertEquals(alarm.getTriggerAtMs(), onlyAlarm().getTriggerAtMs());
        // Reopened, the dialog shows the saved time, not the cancelled one.
        dialog = openTimeDialog(rec);
        assertEquals(7, picker(dialog, R.id.picker_from_hour).getValue());
        assertEquals(5, picker(dialog, R.id.picker_from_minute).getValue());
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("07:05", Prefs.getSleepTime());

        // A new start opens the dialog on the saved time.
        dialog = openTimeDialog(Robolectric.buildActivity(RecActivity.class).setup().get());
        assertEquals(7, picker(dialog, R.id.picker_from_hour).getValue());
        assertEquals(5, picker(dialog, R.id.picker_from_minute).getValue());
    }

    @Test
    public void alarmSwitchIsSavedAndGatesTheReminder() {
        RecActivity rec = Robolectric.buildActivity(RecActivity.class).setup().get();
        View alarmSwitch = rec.findViewById(R.id.switch_alarm);
        assertFalse(alarmSwitch.isSelected());
        // The switch is off by default, and no alarm is set.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // Off, the receiver shows nothing for the alarm's broadcast.
        app.sendBroadcast(new Intent("com.syezon.torch.alarm"));
        shadowOf(Looper.getMainLooper()).idle();
        // A null latest toast means none was shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        click(alarmSwitch);
        assertTrue(alarmSwitch.isSelected());
        rec = Robolectric.buildActivity(RecActivity.class).setup().get();
        alarmSwitch = rec.findViewById(R.id.switch_alarm);
        assertTrue(alarmSwitch.isSelected());
        // The scheduled alarm's broadcast reaches SleepAlarmReceiver through the manifest.
        alarms().fireAlarm(onlyAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("亲，要睡觉了哦", ShadowToast.getTextOfLatestToast());

        // Off again: the alarm is cancelled, and a new time or a new start sets none.
        click(alarmSwitch);
        assertFalse(alarmSwitch.isSelected());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // Confirming a time while the switch is off must not schedule anything.
        click(openTimeDialog(rec).findViewById(R.id.tv_confirm));
        assertFalse(Robolectric.buildActivity(RecActivity.class).setup().get().findViewById(R.id.switch_alarm).isSelected());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void floatAdFromTheFeedShowsAndOpensItsLink() throws Exception {
        RecActivity rec = Robolectric.buildActivity(RecActivity.class).setup().get();
        View ad = rec.findViewById(R.id.iv_float_ad);
        assertEquals(View.GONE, ad.getVisibility());

        AdViewModel.getInstance().loadAds();
        TestSupport.waitUntil(() -> ad.getVisibility() == View.VISIBLE);
        // A show event for the float ad is reported once the feed makes the ad visible.
        assertTrue(StatisticsReporter.events.contains("float_rec:ext_show:108"));
        // Drains intents started earlier, so the next one read comes from the ad tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        ad.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://ads.example/landing/108", opened.getDataString());
        assertTrue(StatisticsReporter.events.contains("float_rec:click:108"));
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(1, alarms.size());
        // Fails unless exactly one alarm exists, which checks that rescheduling replaces the alarm
        // rather than adding one.
        return alarms.get(0);
    }

    private static Dialog openTimeDialog(RecActivity rec) {
        click(rec.findViewById(R.id.rl_pick_time));
        // TestSupport gives null when no dialog is showing, and the assert below turns that into a
        // failure.
        Dialog dialog = TestSupport.showingDialog();
        assertTrue(dialog != null);
        return dialog;
    }

    private static NumberPickerView picker(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static String remainText(RecActivity rec) {
        return ((TextView) rec.findViewById(R.id.tv_remain)).getText().toString();
    }

    private static Duration until(LocalTime now, LocalTime target) {
        Duration d = Duration.between(now, target);
        // A target earlier than now, or equal to it, moves to the next day: at 23:00, a target of
        // 07:05 gives −15 h 55 min, plus 24 h, which is 8 h 05 min.
        return d.isNegative() || d.isZero() ? d.plusDays(1) : d;
    }

    private static String remainText(LocalTime now, LocalTime target) {
        Duration d = until(now, target);
        // The modulo turns the full day from a zero gap into 00 hours; 8 h 05 min becomes the
        // sentence with 08 and 05 filled in.
        return String.format("还有%02d小时%02d分钟就要睡觉了哦~", d.toHours() % 24, d.toMinutes() % 60);
    }
}
