/*
 * Copies the fragment's three layout views into its fields, failing with the field name when an id
 * is missing or of the wrong type; unbind nulls the fields and throws if called a second time.
 */
package com.belrerel.torch.splash.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class SelfSplashFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private SelfSplashFragment target;

  public SelfSplashFragment_ViewBinding(SelfSplashFragment target, View source) {
    this.target = target;

    target.mViewBottom = Utils.findRequiredView(source, R.id.view_logo_bottom, "field 'mViewBottom'");
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    target.mSkipView = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mSkipView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfSplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBottom = null;
    target.mImgLogo = null;
    target.mSkipView = null;
  }
}
