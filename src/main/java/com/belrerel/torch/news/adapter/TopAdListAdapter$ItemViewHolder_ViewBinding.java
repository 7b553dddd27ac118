/*
 * Binds the ad row holder's icon and title fields to views found in an inflated row, and clears
 * both again on unbind. The constructor fills both fields at once. A second unbind throws because
 * the target reference is already null.
 */
package com.belrerel.torch.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class TopAdListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopAdListAdapter.ItemViewHolder target;

  public TopAdListAdapter$ItemViewHolder_ViewBinding(TopAdListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopAdListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
