/*
 * Assigns the fragment's slider, mode list and on/off image by looking each up by id in the given
 * root view; a lookup fails with an exception naming the field if the view is absent or of another
 * type. unbind nulls all three fields and throws if called a second time.
 */
package com.belrerel.torch.light.colortmpadj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class ColorTmpAdjFragment_ViewBinding implements Unbinder {
  private ColorTmpAdjFragment target;

  public ColorTmpAdjFragment_ViewBinding(ColorTmpAdjFragment target, View source) {
    this.target = target;

    target.mSeekBarTmp = Utils.findRequiredViewAsType(source, R.id.seekbar_tmp, "field 'mSeekBarTmp'", SeekBar.class);
    target.mRvTmpMode = Utils.findRequiredViewAsType(source, R.id.rv_tmp_mode, "field 'mRvTmpMode'", RecyclerView.class);
    target.mSwitchColorTmp = Utils.findRequiredViewAsType(source, R.id.switch_color_tmp, "field 'mSwitchColorTmp'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorTmpAdjFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarTmp = null;
    target.mRvTmpMode = null;
    target.mSwitchColorTmp = null;
  }
}
