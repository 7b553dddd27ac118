/*
 * Modal notice shown when the light level is pushed too low, with a checkbox and two buttons.
 * Setup matches the deletion dialog: no title, no cancelling by back press or outside touch, a
 * window width from DensityUtil.dp2px(280.0F) and a transparent background. Confirm passes the
 * checkbox state to TipListener.onConfirmed and then dismisses; cancel only dismisses.
 */
package com.belrerel.torch.light.lightadjust;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrerel.torch.R;

import unnamed.DensityUtil;

/**
 * 补光亮度过低的提示对话框
 */
public class LightLowTipDialog extends Dialog {
    @BindView(R.id.cb_check)
    CheckBox mCbTip;
    private TipListener listener;

    public LightLowTipDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.app_light_dialog_light_low_tip_guide, null);
        ButterKnife.bind(this, view);
        // Must come before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = DensityUtil.dp2px(280.0F);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setListener(TipListener listener) {
        // A null listener is ignored. A later non-null one replaces the earlier one, which
        // LightMaskFragment relies on because it sets a new listener each time the tip fires.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // The checkbox is read at the moment of confirming: if it is checked, the
                    // listener gets onConfirmed(true).
                    listener.onConfirmed(mCbTip.isChecked());
                }
                dismiss();
                break;
        }
    }

    public interface TipListener {
        void onConfirmed(boolean next);
    }
}
