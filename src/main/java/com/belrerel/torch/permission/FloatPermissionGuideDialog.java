/*
 * Shows an untitled, non-cancelable guide dialog whose single button reports confirmation to a
 * GuideCallback and then dismisses it. The constructor inflates the layout, binds the click
 * through ButterKnife, and sets a fixed width and a transparent background. setListener must come
 * before the tap for the callback to run.
 */
package com.belrerel.torch.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrerel.torch.R;

import unnamed.DensityUtil;

public class FloatPermissionGuideDialog extends Dialog {
    private GuideCallback listener;

    public FloatPermissionGuideDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.app_permission_dialog_float_permission_guide, null);
        ButterKnife.bind(this, view);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        setCanceledOnTouchOutside(false);
        // Back presses and outside taps are ignored, and the guide button is the only click
        // handled, so the user leaves the dialog through that button.
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Fixed width of 265 through DensityUtil.dp2px, rather than a share of the screen.
            attributes.width = DensityUtil.dp2px(265.0F);
            window.setAttributes(attributes);
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setListener(GuideCallback callback) {
        // A null callback is ignored, keeping any earlier listener.
        if (callback != null) {
            listener = callback;
        }
    }

    @OnClick({R.id.tv_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_guide:
                if (listener != null) {
                    listener.onGuideConfirmed();
                }
                dismiss();
                break;
        }
    }

    public interface GuideCallback {

        void onGuideConfirmed();
    }
}
