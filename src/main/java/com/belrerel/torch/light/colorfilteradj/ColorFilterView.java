/*
 * Keeps a single full-screen overlay window that tints the display. getInstance builds it once
 * with the first context given. It sets up non-focusable, non-touchable, half-transparent window
 * parameters and a plain View that serves as the overlay. show adds that view to the window
 * manager, setOverlayColor sets its background from ColorUtils.mixColor, and hide removes it. Each
 * of these checks isShown first and swallows any exception, so a failed add or remove leaves the
 * overlay state unchanged without notice.
 */
package com.belrerel.torch.light.colorfilteradj;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import unnamed.ActivityHolder;
import unnamed.ColorUtils;

public class ColorFilterView extends View {
    /**
     * Process-wide instance; any context passed to later getInstance calls is ignored.
     */
    private static ColorFilterView instance;
    private WindowManager windowManager;
    private View overlayView;
    private Context context;
    private WindowManager.LayoutParams layoutParams;

    public static ColorFilterView getInstance(Context context) {
        if (instance == null) {
            instance = new ColorFilterView(context);
        }
        return instance;
    }

    private ColorFilterView(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    /**
     * This constructor does not call initWindow, so the window manager, overlay view and
     * parameters stay unset; only the private constructor sets them up.
     */
    public ColorFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        createOverlayView();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // On Android O and later, with a target SDK above 22, overlays must use
        // TYPE_APPLICATION_OVERLAY. Otherwise TYPE_TOAST is used when SYSTEM_ALERT_WINDOW is not
        // granted and the manufacturer is neither of the two named. TYPE_PHONE is used in every
        // other case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityHolder.getContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            boolean hasPermission = ActivityHolder.getContext().getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, ActivityHolder.getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission && !"Xiaomi".equals(Build.MANUFACTURER) && !"vivo".equals(Build.MANUFACTURER)) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        // Not focusable and not touchable, so keys and touches pass through to whatever is beneath
        // the tint.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // This window alpha applies on top of any alpha in the background color.
        layoutParams.alpha = 0.5F;
    }

    private void createOverlayView() {
        overlayView = new View(context);
    }

    public void show() {
        try {
            // The isShown guard keeps the view from being added twice, which the window manager
            // would reject.
            if (!overlayView.isShown()) windowManager.addView(overlayView, layoutParams);
        } catch (Exception e) {
        }
    }

    public void setOverlayColor(int colorPos, int opacity) {
        try {
            // When the overlay is not shown, the color is dropped rather than stored for later.
            if (overlayView.isShown()) {
                overlayView.setBackgroundColor(ColorUtils.mixColor(colorPos,opacity));
                windowManager.updateViewLayout(overlayView, layoutParams);
            }
        } catch (Exception e) {
        }
    }

    public void hide() {
        try {
            if (overlayView.isShown()) windowManager.removeView(overlayView);
        } catch (Exception e) {
        }
    }
}
