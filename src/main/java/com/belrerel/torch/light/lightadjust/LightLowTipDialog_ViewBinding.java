/*
 * Binds LightLowTipDialog's checkbox field by id. Clicks on the cancel and confirm views go
 * through debounced listeners to onViewClicked. unbind nulls the field and detaches both
 * listeners.
 */
package com.belrerel.torch.light.lightadjust;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class LightLowTipDialog_ViewBinding implements Unbinder {
  private LightLowTipDialog target;

  private View viewCancel;

  private View viewConfirm;

  public LightLowTipDialog_ViewBinding(final LightLowTipDialog target, View source) {
    this.target = target;

    View view;
    // Fails at once if cb_check is missing or is not a CheckBox.
    target.mCbTip = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbTip'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LightLowTipDialog target = this.target;
    // unbind works only once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbTip = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
