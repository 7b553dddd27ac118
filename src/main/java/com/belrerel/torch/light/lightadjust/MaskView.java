/*
 * Draws a full-screen black overlay window, used as a mask that dims everything beneath it. One
 * shared instance owns the window manager, the layout params and the plain black view, and show
 * and hide add or remove that view. The darkness is set on an int scale from 5 to 100 and turned
 * into the window's alpha. An AutoHider timer runs while the mask is shown; when it fires with the
 * mask very dark, it brings the level back to the middle.
 */
package com.belrerel.torch.light.lightadjust;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import unnamed.ActivityHolder;
import unnamed.AutoHider;

public class MaskView extends View {
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private View mMaskView;
    /**
     * Inverse scale for the mask: the window alpha is (100 - mAlpha) / 100, so 50 gives 0.5 and 5
     * gives 0.95, which is nearly opaque black. setAlpha keeps the value between 5 and 100.
     */
    private int mAlpha = 50;

    private static MaskView sInstance;
    private AutoHider mAutoHider;

    private MaskView(Context context) {
        super(context);
        mContext = context;
        initWindow();
        mAutoHider = new AutoHider(context);
        mAutoHider.setListener(new AutoHider.Listener() {
            @Override
            public void onTimeout() {
                // Window alpha above 0.8 means mAlpha is below 20. For example, mAlpha 10 gives
                // alpha 0.9, so the timeout resets it to 50, which is alpha 0.5.
                if (mLayoutParams.alpha > 0.8f) {
                    setAlpha(50);
                }
            }
        });
        mAutoHider.start();
    }

    /**
     * Only the private constructor sets up the window, view and timer. An instance built here has
     * them all null, so its show, hide and setAlpha calls fail inside their try blocks and do
     * nothing.
     */
    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first caller's context builds the shared mask, and later contexts are ignored.
     */
    public static MaskView getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MaskView(context);
        }
        return sInstance;
    }

    private void initWindow() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        initMaskView();
    }

    private void initLayoutParams() {
        mLayoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is used only on Android 8.0 and later when the app targets an
        // SDK above 22. Otherwise the type is picked in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityHolder.getContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //适配android8.0，targetSdkVersion>22
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            //判断是否有悬浮窗权限
            boolean hasPermission = ActivityHolder.getContext().getPackageManager().checkPermission(
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    ActivityHolder.getContext().getPackageName()
            ) == PackageManager.PERMISSION_GRANTED;
            // TYPE_PHONE is used when the overlay permission is granted or Build.MANUFACTURER
            // matches one of the two listed names; otherwise it falls back to TYPE_TOAST.
            if (hasPermission || "Xiaomi".equals(Build.MANUFACTURER) || "vivo".equals(
                    Build.MANUFACTURER)) {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        //设置为不可聚焦和不可触摸响应的模式
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.format = PixelFormat.TRANSPARENT;
        // The starting alpha of 0.5 matches the starting mAlpha of 50.
        mLayoutParams.alpha = 0.5f;
    }

    private void initMaskView() {
        mMaskView = new View(mContext);
        mMaskView.setBackgroundColor(Color.BLACK);
    }

    public void show() {
        try {
            // isShown stops the same view from being added twice. Any failure, such as a missing
            // overlay permission, is swallowed and the mask stays hidden. The timer that hide
            // stopped runs again with the mask.
            if (!mMaskView.isShown()) {
                mWindowManager.addView(mMaskView, mLayoutParams);
                mAutoHider.start();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Lowering the number darkens the mask, and it stops at 5. For example, mAlpha 8 with reduce
     * 10 gives -2, so setAlpha(5) is called.
     */
    public void reduceAlpha(int reduce) {
        int alpha = mAlpha - reduce;
        if (alpha > 5) {
            setAlpha(alpha);
        } else {
            setAlpha(5);
        }
    }

    public void hide() {
        try {
            if (mMaskView.isShown()) {
                mWindowManager.removeView(mMaskView);
                mAutoHider.stop();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Raising the number lightens the mask, and it stops at 100, which is fully transparent. For
     * example, 95 + 10 becomes 100.
     */
    public void increaseAlpha(int increase) {
        int alpha = mAlpha + increase;
        if (alpha < 100) {
            setAlpha(alpha);
        } else {
            setAlpha(100);
        }
    }

    public void setAlpha(int alpha) {
        // Values outside 5..100 are ignored and nothing changes, not even showing the mask.
        if (alpha < 5 || alpha > 100) return;
        try {
            // Changing the level also shows the mask if it is hidden.
            if (!mMaskView.isShown()) {
                show();
            }
            mAlpha = alpha;
            mLayoutParams.alpha = (100 - alpha) / 100f;
            // isShown is checked again because show swallows failures. If the view was not added,
            // only the stored values change and are used on the next successful show.
            if (mMaskView.isShown()) {
                mWindowManager.updateViewLayout(mMaskView, mLayoutParams);
            }
        } catch (Exception ignored) {
        }
    }

}
