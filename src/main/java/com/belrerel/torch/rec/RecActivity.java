/*
 * Runs a screen that counts down to a stored sleep time, lets the user switch a daily alarm on or
 * off and pick the time in a TimeDialog, and shows a randomly chosen floating ad. initView adds
 * the news fragment, starts observing ads, reads the stored alarm flag and calls scheduleAlarm.
 * The switch and onTimeSelected both update Prefs first and then call scheduleAlarm. scheduleAlarm
 * reads the sleep time and alarmEnabled, refreshes the countdown text, and sets or cancels the
 * repeating alarm. Ads arrive once through LiveData into the ads list and are shown again on every
 * resume.
 */
package com.belrerel.torch.rec;

import android.app.AlarmManager;
import android.arch.lifecycle.Observer;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.torch.R;
import com.belrerel.torch.base.BaseActivity;
import com.belrerel.torch.news.NewsRecFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import unnamed.AdItem;
import unnamed.AdPosition;
import unnamed.AdViewModel;
import unnamed.StatisticsReporter;
import unnamed.PageType;
import unnamed.AdLoader;
import unnamed.Prefs;
import unnamed.TimeUtil;
import unnamed.StatusBarUtil;
import unnamed.ActivityHolder;
import unnamed.AdClickHandler;

public class RecActivity extends BaseActivity implements TimeDialog.TimeSelectCallback {


    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.iv_float_ad)
    ImageView mIvFloatAd;
    @BindView(R.id.switch_alarm)
    ImageView mSwitchAlarm;
    @BindView(R.id.tv_remain)
    TextView mTvRemain;

    private boolean alarmEnabled;

    /**
     * Filled at most once, from the first non-empty ad list the observer receives.
     */
    private List<AdItem> ads = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.app_rec_activity_rec;
    }


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarPadding(this, mLlTop);
        StatisticsReporter.report(PageType.REC_SHOW.eventName);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, NewsRecFragment.newInstance()).commitAllowingStateLoss();

        observeAds();

        alarmEnabled = Prefs.isAlarmEnabled();
        mSwitchAlarm.setSelected(alarmEnabled);

        scheduleAlarm();
    }

    private void scheduleAlarm() {
        String timeStr = Prefs.getSleepTime();
        // The delay in milliseconds until the stored sleep time; it feeds both the countdown text
        // and the first alarm trigger.
        long timeMillsFromNow = TimeUtil.getMillisUntil(timeStr);
        // Formats the remaining duration, so UTC keeps the time zone offset out of it
        SimpleDateFormat sdf = new SimpleDateFormat("HH小时mm分钟");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Formatting the delay as a date at UTC yields its hours and minutes, e.g. 5,400,000 ms
        // becomes 01:30, shown as 01 hours and 30 minutes.
        mTvRemain.setText(String.format("还有%s就要睡觉了哦~", sdf.format(new Date(timeMillsFromNow))));

        Intent intent = new Intent("com.syezon.torch.alarm");
        // Every call uses the same action and request code 100, so it gets a matching
        // PendingIntent, and a later cancel or setRepeating acts on the alarm set earlier.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ActivityHolder.getContext(), 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) ActivityHolder.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // With the alarm switch off the alarm is cancelled instead.
        if (!alarmEnabled) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        // The first alarm fires the delay after now on the elapsed-realtime clock, waking the
        // device, and then once every day.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + timeMillsFromNow, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void observeAds() {
        AdViewModel.getInstance().getFloatAds().observe(this, new Observer<List<AdItem>>() {
            @Override
            public void onChanged(List<AdItem> adItems) {
                // Ignores null or empty lists and any update after the first list was stored, so
                // the pool of ads stays fixed for this activity.
                if (adItems != null && adItems.size() > 0 && ads.size() == 0) {
                    ads.addAll(adItems);
                    showFloatAd();
                }
            }
        });
    }

    private TimeDialog timeDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Picks a new random ad on each resume; before any ads arrive, it hides the ad view.
        showFloatAd();
    }

    @OnClick({R.id.ll_back, R.id.switch_alarm, R.id.rl_pick_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.switch_alarm:
                // Toggling updates the view and the stored flag, then sets or cancels the alarm.
                if (alarmEnabled) {
                    alarmEnabled = false;
                    mSwitchAlarm.setSelected(false);
                    Prefs.setAlarmEnabled(false);
                } else {
                    alarmEnabled = true;
                    mSwitchAlarm.setSelected(true);
                    Prefs.setAlarmEnabled(true);
                }
                scheduleAlarm();
                break;
            case R.id.rl_pick_time:
                showTimePicker();
                break;
        }
    }

    private void showFloatAd() {
        if (ads.size() > 0) {
            Random random = new Random();
            // nextInt(size) gives an index from 0 to size − 1, e.g. 0–2 for three ads.
            final AdItem item = ads.get(random.nextInt(ads.size()));
            mIvFloatAd.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadImage(this, item.getImageUrl(), mIvFloatAd);
            StatisticsReporter.reportAd(AdPosition.FLOAT_REC, "ext_show", item.getId());
            mIvFloatAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsReporter.reportAd(AdPosition.FLOAT_REC, "click", item.getId());
                    AdClickHandler.handleClick(RecActivity.this, item.getLinkUrl(), item.getTitle());
                }
            });
        } else {
            mIvFloatAd.setVisibility(View.GONE);
        }
    }

    private void showTimePicker() {
        // Created once and reused, so each later opening starts from the time passed to setTime
        // below.
        if (timeDialog == null) {
            timeDialog = new TimeDialog(this);
        }

        // Falls back to 22:00 when no time is stored. The stored form is hour:minute, e.g. "23:30"
        // gives 23 and 30.
        int hour = 22;
        int min = 0;
        String timeStr = Prefs.getSleepTime();
        if (!TextUtils.isEmpty(timeStr)) {
            String[] split = timeStr.split(":");
            if (split != null && split.length == 2) {
                // Each part is parsed on its own, so "07:xx" still yields hour 7 and keeps the
                // default minute of 0.
                try {
                    hour = Integer.parseInt(split[0]);
                } catch (Exception e) {
                }
                try {
                    min = Integer.parseInt(split[1]);
                } catch (Exception e) {
                }
            }
        }
        timeDialog.setTime(hour, min);
        timeDialog.setCallback(this);
        timeDialog.show();
    }

    @Override
    public void onTimeSelected(int hour, int min) {
        // Pads both parts to two digits, e.g. 7 and 5 are stored as "07:05", the form
        // showTimePicker splits again.
        DecimalFormat df = new DecimalFormat("00");
        Prefs.setSleepTime(df.format(hour) + ":" + df.format(min));
        scheduleAlarm();
    }
}
