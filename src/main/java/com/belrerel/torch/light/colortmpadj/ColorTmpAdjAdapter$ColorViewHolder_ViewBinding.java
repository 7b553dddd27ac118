/*
 * Wires a ColorViewHolder to its item view: the constructor finds the selection image and the name
 * text by id and stores them in the holder's fields, and unbind clears both fields.
 */
package com.belrerel.torch.light.colortmpadj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class ColorTmpAdjAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  private ColorTmpAdjAdapter.ColorViewHolder target;

  public ColorTmpAdjAdapter$ColorViewHolder_ViewBinding(ColorTmpAdjAdapter.ColorViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the item
    // layout or the view has another type.
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ColorTmpAdjAdapter.ColorViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelected = null;
    target.tvName = null;
  }
}
