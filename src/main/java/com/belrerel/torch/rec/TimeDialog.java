/*
 * Shows an untitled dialog with hour and minute pickers, and passes the chosen time to a
 * TimeSelectCallback on confirm. Views are bound only in onCreate, which runs on the first show.
 * Before then, setTime only stores hour and minute for initPickers to apply; after that, it sets
 * the pickers directly. Confirm reads the pickers, calls the callback if one is set and dismisses;
 * cancel only dismisses.
 */
package com.belrerel.torch.rec;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrerel.torch.R;
import com.belrerel.torch.view.NumberPickerView;

public class TimeDialog extends Dialog implements NumberPickerView.OnValueChangeListener {

    @BindView(R.id.picker_from_hour)
    NumberPickerView mPickerViewStartHour;
    @BindView(R.id.picker_from_minute)
    NumberPickerView mPickerViewStartMinute;

    /**
     * These fields track the pickers through onValueChange, and hold the values from setTime until
     * the pickers exist.
     */
    private int hour;
    private int minute;

    private TimeSelectCallback callback;

    public TimeDialog(Context context) {
        super(context);
    }

    private void initPickers() {
        // Hours run from 0 to 23 and minutes from 0 to 59.
        mPickerViewStartHour.setMaxValue(23);
        mPickerViewStartHour.setMinValue(0);

        mPickerViewStartMinute.setMaxValue(59);
        mPickerViewStartMinute.setMinValue(0);

        // Takes the values stored by setTime before the first show; later setTime calls set the
        // bound pickers themselves.
        mPickerViewStartHour.setValue(hour);
        mPickerViewStartMinute.setValue(minute);

        mPickerViewStartHour.setOnValueChangedListener(this);
        mPickerViewStartMinute.setOnValueChangedListener(this);
    }

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        // The pickers are null until onCreate binds them.
        if (mPickerViewStartHour != null) {
            mPickerViewStartHour.setValue(hour);
            mPickerViewStartMinute.setValue(minute);
        }
    }

    public void setCallback(TimeSelectCallback callback) {
        this.callback = callback;
    }

    public interface TimeSelectCallback {
        void onTimeSelected(int hour, int min);
    }

    @Override
    public void onValueChange(NumberPickerView numberPickerView, int oldValue, int newValue) {
        // Tells the two pickers apart by id, since this dialog listens to both.
        switch (numberPickerView.getId()) {
            case R.id.picker_from_hour:
                hour = newValue;
                break;
            case R.id.picker_from_minute:
                minute = newValue;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_rec_dialog_time, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Binds against the dialog's own window, so it must follow setContentView.
        ButterKnife.bind(this);
        // Sizes the window to its content once the view is set.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initPickers();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Reads the pickers directly rather than the hour and minute fields.
                int startHour = mPickerViewStartHour.getValue();
                int startMinute = mPickerViewStartMinute.getValue();
                if (callback != null) {
                    callback.onTimeSelected(startHour, startMinute);
                }
                dismiss();
                break;
        }
    }
}
