/*
 * Shows and removes one indicator image as a floating window through static state shared by all
 * callers: the WindowManager, the last LayoutParams, the view and the isShown flag. showFloatView
 * builds new parameters on each call, picks the window type the same way as the floating menu,
 * creates the ImageView only once and adds it. Both removal methods check isShown, so a view is
 * removed only after a show whose addView did not throw.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrerel.torch.R;

public class FloatViewHelper {

    /**
     * Cached from the first context's application context and reused by every later call.
     */
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private static View floatView;
    private static boolean isShown;

    /**
     * On KitKat and later a detached or never created view is skipped; below KitKat it is assumed
     * to be attached. isShown is cleared once the view is removed.
     */
    @SuppressLint("NewApi")
    public static void removeFloatView() {
        boolean isAttachedToWindow = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //判断一下4.4及以上系统是否还挂载在window上
            isAttachedToWindow = floatView != null && floatView.isAttachedToWindow();
        }
        if (isShown && isAttachedToWindow && windowManager != null) {
            windowManager.removeView(floatView);
            isShown = false;
        }
    }


    /**
     * 显示在桌面上  直接用addview显示
     * 注意悬浮窗权限
     */
    public static void showFloatView(Context context) {

        layoutParams = new WindowManager.LayoutParams();
        // getWindowManager fills the static field that getDefaultDisplay reads below, so it must
        // run before that line.
        WindowManager wm = getWindowManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //判断一下是8.0及以上版本且targetSdkVersion在6.0以上的用这个
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            boolean hasPermission = context.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            //有悬浮窗权限，或者是小米、vivo机型
            if (hasPermission || "Xiaomi".equals(Build.MANUFACTURER) || "vivo".equals(Build.MANUFACTURER)) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                //其他机型没有权限时用这个
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // isShown is set before the attempt and cleared again if addView throws; the exception is
        // otherwise ignored.
        isShown = true;
        // The view is built from the application context once and reused, so a later call with a
        // different context still shows the first view.
        if (floatView == null) {
            ImageView indicator = new ImageView(context.getApplicationContext());
            indicator.setImageResource(R.drawable.app_outfloat_indicator_noaml);
            floatView = indicator;
        }
        try {
            wm.addView(floatView, layoutParams);
        } catch (Exception e) {
            isShown = false;
        }


    }


    /**
     * 获取WindowManager
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }


    /**
     * 立即移除布局
     */
    public static void removeFloatViewImmediately() {
        // Relies on isShown alone with no attachment check; the flag is cleared whether or not a
        // removal happened.
        if (isShown) {
            windowManager.removeViewImmediate(floatView);
        }
        isShown = false;
    }
}
