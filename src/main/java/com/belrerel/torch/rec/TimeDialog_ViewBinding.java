/*
 * Assigns TimeDialog's hour and minute picker fields from the source view, and sends clicks on
 * cancel and confirm to onViewClicked through debouncing listeners. unbind may run only once; it
 * nulls both picker fields, removes the listeners and drops its own references.
 */
package com.belrerel.torch.rec;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;
import com.belrerel.torch.view.NumberPickerView;

public class TimeDialog_ViewBinding implements Unbinder {
    private TimeDialog target;

    private View viewTvCancel;

    private View viewTvConfirm;

    public TimeDialog_ViewBinding(final TimeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not a
        // NumberPickerView.
        target.mPickerViewStartHour = Utils.findRequiredViewAsType(source, R.id.picker_from_hour, "field 'mPickerViewStartHour'", NumberPickerView.class);
        target.mPickerViewStartMinute = Utils.findRequiredViewAsType(source, R.id.picker_from_minute, "field 'mPickerViewStartMinute'", NumberPickerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Held locally so the dialog's fields can still be cleared after this.target is nulled.
        TimeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPickerViewStartHour = null;
        target.mPickerViewStartMinute = null;

        // The listeners captured the final constructor parameter, so removing them is what stops
        // calls into the dialog.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
