/*
 * Binds SettingActivity to its inflated layout. The constructor stores four looked-up views in the
 * activity's fields, then finds six clickable views and gives each a listener that calls
 * onViewClicked with the tapped view. The clickable views are kept in fields so unbind can detach
 * their listeners. unbind also nulls the activity's fields and works only once, a second call
 * throwing.
 */
package com.belrerel.torch.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private SettingActivity target;

  private View backView;

  private View floatPermissionView;

  private View backProtectPermissionView;

  private View lightShakeView;

  private View openStartView;

  private View floatShowView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of another type fails here with a message naming
    // the field.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mIvShowFloat = Utils.findRequiredViewAsType(source, R.id.iv_float_show_switch, "field 'mIvShowFloat'", ImageView.class);
    target.mIvShakeLight = Utils.findRequiredViewAsType(source, R.id.iv_light_shake_switch, "field 'mIvShakeLight'", ImageView.class);
    target.mIvBootStart = Utils.findRequiredViewAsType(source, R.id.iv_open_start_switch, "field 'mIvBootStart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // Kept in a field because the local view is reused for the next lookup; unbind needs each one
    // to remove its listener.
    backView = view;
    // The debouncing listener ignores a click that comes before the previous click's re-enable has
    // run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, and onViewClicked picks the action by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_float_permission, "method 'onViewClicked'");
    floatPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back_protect_permission, "method 'onViewClicked'");
    backProtectPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_light_shake, "method 'onViewClicked'");
    lightShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open_start, "method 'onViewClicked'");
    openStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_float_show, "method 'onViewClicked'");
    floatShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields leaves it holding no views; any use of them after unbind sees
    // null.
    target.mRlTop = null;
    target.mIvShowFloat = null;
    target.mIvShakeLight = null;
    target.mIvBootStart = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    floatPermissionView.setOnClickListener(null);
    floatPermissionView = null;
    backProtectPermissionView.setOnClickListener(null);
    backProtectPermissionView = null;
    lightShakeView.setOnClickListener(null);
    lightShakeView = null;
    openStartView.setOnClickListener(null);
    openStartView = null;
    floatShowView.setOnClickListener(null);
    floatShowView = null;
  }
}
