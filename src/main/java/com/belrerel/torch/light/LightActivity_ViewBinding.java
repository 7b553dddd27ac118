/*
 * Binds LightActivity's views: the constructor looks up the app bar and floating ad image by id,
 * failing if a view is missing or of the wrong type, and hooks a debouncing click listener on the
 * back row that forwards to onViewClicked. unbind clears the field references and the listener,
 * and may run only once.
 */
package com.belrerel.torch.light;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class LightActivity_ViewBinding implements Unbinder {
  private LightActivity target;

  private View backView;

  public LightActivity_ViewBinding(final LightActivity target, View view) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(view, R.id.appbar_top, "field 'mAppBar'", AppBarLayout.class);
    target.mIvFloatAd = Utils.findRequiredViewAsType(view, R.id.iv_float_ad, "field 'mIvFloatAd'", ImageView.class);
    // The view parameter is reused to hold the back row, which is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(view, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LightActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mIvFloatAd = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
