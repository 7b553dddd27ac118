/*
 * Binds RecActivity's four view fields from the source view, and routes clicks on the back, alarm
 * switch and time-picker views to onViewClicked through debouncing listeners. unbind reverses
 * this: it nulls the activity's fields, removes the three listeners and drops its own references.
 * It may only run once.
 */
package com.belrerel.torch.rec;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class RecActivity_ViewBinding implements Unbinder {
    private RecActivity target;

    private View viewLlBack;

    private View viewSwitchAlarm;

    private View viewRlPickTime;

    /**
     * The listeners capture this final parameter rather than the field, so nulling the field in
     * unbind does not affect them; removing them in unbind is what stops the calls.
     */
    public RecActivity_ViewBinding(final RecActivity target, View source) {
        this.target = target;

        View view;
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mIvFloatAd = Utils.findRequiredViewAsType(source, R.id.iv_float_ad, "field 'mIvFloatAd'", ImageView.class);
        // One view serves as both the mSwitchAlarm field and a click source; castView checks that
        // it is an ImageView before it is stored.
        view = Utils.findRequiredView(source, R.id.switch_alarm, "field 'mSwitchAlarm' and method 'onViewClicked'");
        target.mSwitchAlarm = Utils.castView(view, R.id.switch_alarm, "field 'mSwitchAlarm'", ImageView.class);
        viewSwitchAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'mTvRemain'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pick_time, "method 'onViewClicked'");
        viewRlPickTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable, so its fields can still be cleared after the
        // field itself is nulled.
        RecActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTop = null;
        target.mIvFloatAd = null;
        target.mSwitchAlarm = null;
        target.mTvRemain = null;

        viewSwitchAlarm.setOnClickListener(null);
        viewSwitchAlarm = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewRlPickTime.setOnClickListener(null);
        viewRlPickTime = null;
    }
}
