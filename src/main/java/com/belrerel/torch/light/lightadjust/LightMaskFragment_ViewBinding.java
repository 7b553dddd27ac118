/*
 * Connects four views in a LightMaskFragment's layout to its fields and clears them again. The
 * constructor looks up the switch image, the alpha seek bar, the value text and the light-mode
 * list by id, and it fails if any is missing or has the wrong type. unbind later sets the same
 * fields back to null.
 */
package com.belrerel.torch.light.lightadjust;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class LightMaskFragment_ViewBinding implements Unbinder {
  private LightMaskFragment target;

  public LightMaskFragment_ViewBinding(LightMaskFragment target, View source) {
    this.target = target;

    target.mSwitchLight = Utils.findRequiredViewAsType(source, R.id.switch_light, "field 'mSwitchLight'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_alpha, "field 'mSeekBar'", SeekBar.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mRvLightMode = Utils.findRequiredViewAsType(source, R.id.rv_light_mode, "field 'mRvLightMode'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LightMaskFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchLight = null;
    target.mSeekBar = null;
    target.mTvValue = null;
    target.mRvLightMode = null;
  }
}
