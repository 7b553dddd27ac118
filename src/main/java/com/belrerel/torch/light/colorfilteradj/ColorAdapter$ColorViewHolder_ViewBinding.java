/*
 * Binds a color row holder's background layout, check mark and name label by id in the
 * constructor, failing on a missing or mistyped view, and nulls all three in unbind, which may be
 * called only once per binding.
 */
package com.belrerel.torch.light.colorfilteradj;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class ColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ColorViewHolder viewHolder;

  public ColorAdapter$ColorViewHolder_ViewBinding(ColorAdapter.ColorViewHolder viewHolder,
      View view) {
    this.viewHolder = viewHolder;

    viewHolder.rlColor = Utils.findRequiredViewAsType(view, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    viewHolder.ivSelected = Utils.findRequiredViewAsType(view, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    viewHolder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ColorAdapter.ColorViewHolder viewHolder = this.viewHolder;
    // target is nulled first, so calling unbind twice throws here.
    if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder = null;

    viewHolder.rlColor = null;
    viewHolder.ivSelected = null;
    viewHolder.tvName = null;
  }
}
