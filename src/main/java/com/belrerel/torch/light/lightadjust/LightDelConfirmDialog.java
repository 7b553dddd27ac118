/*
 * Modal dialog that asks the user to confirm deleting a light mode. The constructor inflates and
 * binds the layout, removes the title, blocks cancelling by back press or outside touch, and sizes
 * the window. setMode puts the mode name into the title and message. Cancel just dismisses, while
 * confirm calls the ConfirmListener and then dismisses.
 */
package com.belrerel.torch.light.lightadjust;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrerel.torch.R;

import unnamed.DensityUtil;
import unnamed.LightMode;

/**
 * 补光特殊模式  删除对话框
 */
public class LightDelConfirmDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private ConfirmListener listener;

    public LightDelConfirmDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.app_light_dialog_light_mode_del, null);
        // Binding comes first because setMode later writes to mTvTitle and mTvContent.
        ButterKnife.bind(this, view);
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);
        // With cancelling disabled, only the two buttons can close the dialog.
        this.setCancelable(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width comes from DensityUtil.dp2px(280.0F), and height follows the content.
            params.width = DensityUtil.dp2px(280.0F);
            window.setAttributes(params);
            // A transparent window background lets the layout's own background be the visible
            // shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        // A null listener is ignored, so a listener cannot be cleared once set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setMode(LightMode mode) {
        // mode must be non-null; its name goes into both strings through %s.
        mTvTitle.setText(String.format("是否确认删除%s模式", mode.getName()));
        mTvContent.setText(String.format("删除后，%s模式将不会在模式列表出现", mode.getName()));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
