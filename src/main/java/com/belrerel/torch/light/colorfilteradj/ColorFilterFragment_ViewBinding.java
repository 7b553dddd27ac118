/*
 * Binds ColorFilterFragment's four views by id from the given root: the color list, the strength
 * seek bar, the value label and the switch image. Each lookup fails if the view is missing or has
 * another type. unbind nulls them all and throws if called a second time, because the target is
 * cleared first.
 */
package com.belrerel.torch.light.colorfilteradj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class ColorFilterFragment_ViewBinding implements Unbinder {
  private ColorFilterFragment target;

  public ColorFilterFragment_ViewBinding(ColorFilterFragment target, View source) {
    this.target = target;

    target.mRvFilterMode = Utils.findRequiredViewAsType(source, R.id.rv_filter_mode, "field 'mRvFilterMode'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_color_filter, "field 'mSeekBar'", SeekBar.class);
    target.mTvFilterValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvFilterValue'", TextView.class);
    target.mSwitchFilter = Utils.findRequiredViewAsType(source, R.id.switch_color_filter, "field 'mSwitchFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorFilterFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFilterMode = null;
    target.mSeekBar = null;
    target.mTvFilterValue = null;
    target.mSwitchFilter = null;
  }
}
