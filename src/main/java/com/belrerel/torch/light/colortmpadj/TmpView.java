/*
 * Holds one full-screen overlay window with a FilterOverlayView inside, which can be added to and
 * removed from the window manager and tinted. getInstance creates it once; construction picks the
 * window type and flags and creates the filter view, after which show, hide and the set methods
 * all act on that one view. The set methods change the filter and then re-apply the layout through
 * the window manager; while the overlay is not showing they do nothing and the value is not kept
 * here.
 */
package com.belrerel.torch.light.colortmpadj;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import unnamed.ActivityHolder;
import unnamed.FilterOverlayView;

public class TmpView extends View {

    /**
     * Shared instance; the context passed to the first getInstance call is kept and later contexts
     * are ignored.
     */
    private static TmpView instance;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FilterOverlayView filterView;

    private TmpView(Context context) {
        super(context);
        this.context = context;
        initWindowManager();
    }

    public TmpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TmpView getInstance(Context context) {
        if (instance == null) {
            instance = new TmpView(context);
        }
        return instance;
    }

    private void initWindowManager() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        initFilterView();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // From Android O, apps targeting above API 22 must use the application overlay type to
        // draw over other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityHolder.getContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            boolean hasPermission = PackageManager.PERMISSION_GRANTED == ActivityHolder.getContext().getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, ActivityHolder.getContext().getPackageName());
            // Below that, the phone type is used when the overlay permission is granted or on the
            // two manufacturers named here, and the toast type otherwise.
            if (hasPermission || "Xiaomi".equals(Build.MANUFACTURER) || "vivo".equals(Build.MANUFACTURER)) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // The overlay never takes focus or touches, so input reaches whatever is underneath, and
        // it is laid out over the whole screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // The whole window is drawn at half opacity on top of the filter's own colors.
        layoutParams.alpha = 0.5f;
    }

    private void initFilterView() {
        filterView = new FilterOverlayView(context);
    }

    public void show() {
        try {
            // Adding a view that is already attached throws, so it is added only when not shown;
            // any exception from the window manager is dropped and show returns normally.
            if (!filterView.isShown()) {
                windowManager.addView(filterView, layoutParams);
            }
        } catch (Exception e) {
        }
    }

    public void hide() {
        try {
            if (filterView.isShown()) {
                windowManager.removeView(filterView);
            }
        } catch (Exception e) {

        }
    }

    public void setDim(int dim) {
        if (filterView.isShown()) {
            filterView.setFilterDimLevel(dim);
            // Pushes the new level through the window manager; skipped entirely while the overlay
            // is hidden.
            windowManager.updateViewLayout(filterView, layoutParams);
        }
    }

    public void setIns(int ins) {
        if (filterView.isShown()) {
            filterView.setFilterIntensityLevel(ins);
            windowManager.updateViewLayout(filterView, layoutParams);
        }
    }

    public void setTmp(int tmp) {
        try {
            if (filterView.isShown()) {
                filterView.setColorTempProgress(tmp);
                windowManager.updateViewLayout(filterView, layoutParams);
            }
        } catch (Exception e) {

        }
    }
}
