/*
 * Connects AddLightCustomActivity to its inflated views. The constructor looks up the four
 * annotated fields by id. It also routes clicks on the back and save views to onViewClicked, and
 * keeps those two views so unbind can detach their listeners. unbind reverses each of these steps
 * and may run only once.
 */
package com.belrerel.torch.light.lightadjust;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class AddLightCustomActivity_ViewBinding implements Unbinder {
  private AddLightCustomActivity target;

  private View viewBack;

  private View viewSave;

  public AddLightCustomActivity_ViewBinding(final AddLightCustomActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from source or the view has another type, so
    // the layout must keep these ids and types.
    target.mAppBarTop = Utils.findRequiredViewAsType(source, R.id.appbar_top, "field 'mAppBarTop'", AppBarLayout.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mSeekBarProgress = Utils.findRequiredViewAsType(source, R.id.seekbar_alpha, "field 'mSeekBarProgress'", SeekBar.class);
    target.mTvProgressValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvProgressValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddLightCustomActivity target = this.target;
    // A second unbind throws instead of passing silently. The target is copied to a local first so
    // the field can be cleared before the views are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarTop = null;
    target.mEditName = null;
    target.mSeekBarProgress = null;
    target.mTvProgressValue = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
