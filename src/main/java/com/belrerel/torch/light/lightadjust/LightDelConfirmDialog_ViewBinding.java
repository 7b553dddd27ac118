/*
 * Wires LightDelConfirmDialog to its layout. The title and content text views are looked up into
 * the dialog's fields. The cancel and confirm views get debounced listeners that forward to
 * onViewClicked. Both clickable views are kept so unbind can remove their listeners.
 */
package com.belrerel.torch.light.lightadjust;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class LightDelConfirmDialog_ViewBinding implements Unbinder {
  private LightDelConfirmDialog target;

  private View viewCancel;

  private View viewConfirm;

  public LightDelConfirmDialog_ViewBinding(final LightDelConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Lookups fail at once if an id is missing or its view has a different type, so the layout
    // must keep these ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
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
    LightDelConfirmDialog target = this.target;
    // unbind works only once, and a second call throws. After it, setMode would hit null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
