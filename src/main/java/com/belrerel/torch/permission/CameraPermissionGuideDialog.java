/*
 * Shows an untitled, non-cancelable dialog that guides the user toward camera permission and tells
 * a GuideCallback when they confirm. The constructor inflates and binds the layout, then sizes the
 * window. setListener must be called before the guide button is tapped for the callback to run.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.belrerel.torch.R;

public class CameraPermissionGuideDialog extends Dialog {

    private GuideCallback listener;

    public CameraPermissionGuideDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.app_permission_dialog_camera_permission_guide, null);
        ButterKnife.bind(this, view);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        setCanceledOnTouchOutside(false);
        // Back presses and outside taps are ignored, so only the close and guide buttons dismiss
        // the dialog.
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is 90% of the screen width in pixels, e.g. 1080 × 0.9 = 972.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setListener(GuideCallback callback) {
        // A null callback is ignored, so any earlier listener stays in place.
        if (callback != null) {
            listener = callback;
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_guide:
                // The callback runs before dismiss, while the dialog is still showing.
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
