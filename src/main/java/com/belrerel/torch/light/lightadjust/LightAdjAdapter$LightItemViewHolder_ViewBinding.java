/*
 * Fills the four view fields of LightAdjAdapter's item holder from an item view by id, and clears
 * them again on unbind. It attaches no listeners, because the adapter sets click handling itself
 * on each bind.
 */
package com.belrerel.torch.light.lightadjust;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class LightAdjAdapter$LightItemViewHolder_ViewBinding implements Unbinder {
  private LightAdjAdapter.LightItemViewHolder target;

  public LightAdjAdapter$LightItemViewHolder_ViewBinding(LightAdjAdapter.LightItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once when the id is absent or has a different view type, so
    // the item layout must keep all four.
    target.rlCustom = Utils.findRequiredViewAsType(source, R.id.rl_custom_indicator, "field 'rlCustom'", RelativeLayout.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_light_indicator, "field 'ivIndicator'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    LightAdjAdapter.LightItemViewHolder target = this.target;
    // unbind can run only once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCustom = null;
    target.tvCustom = null;
    target.ivIndicator = null;
    target.tvName = null;
  }
}
