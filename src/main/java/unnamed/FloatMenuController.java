/*
 * Shows a draggable floating menu as a window added through a WindowManager, kept as one
 * process-wide instance built from the first context passed in. The constructor builds the
 * PopMenu, then the timer, then the window parameters, which read the menu's size. Touches on the
 * menu's first child go through touchListener. A drag moves the window, a release after a drag
 * runs snapToEdge, which posts a SnapAnimation that eases the window to the nearer side edge, and
 * a tap toggles the menu while shifting the window to keep it anchored. All of these share and
 * change the one layoutParams instance and push it with updateViewLayout.
 */
package unnamed;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.belrerel.torch.R;
import com.belrerel.torch.light.lightadjust.MaskView;
import com.belrerel.torch.outfloat.PopMenu;

public class FloatMenuController {

    //纵向移动的动画时长系数
    private static final int ANIMATION_MAX_DURATION = 900;
    //横向移动的动画时长系数
    private static final int ANIMATION_SPEED = 600;

    /**
     * Set from the display in initLayoutParams; snapToEdge measures the display again into locals
     * of the same names instead of reading these.
     */
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;

    /**
     * Pixels moved per snapStep call, leftward when direction is 0 and rightward otherwise.
     */
    private int step;
    private Context context;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean isDragging = false;
    private boolean isAnimating = false;
    private int touchSlop;
    /**
     * Touch point inside the view at ACTION_DOWN. Subtracting it from the raw screen position
     * while dragging keeps the same spot of the view under the finger: a down at view point (20,
     * 30) with the finger at raw (500, 800) places the window at (480, 770).
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float lastRawX;
    private float lastRawY;
    /**
     * Screen position at ACTION_DOWN; the drag threshold measures against this point, not against
     * the previous move event.
     */
    private float downRawX;
    private float downRawY;
    private CountDownTimer timer;
    public static final String TAG = FloatMenuController.class.getSimpleName();
    private PopMenu popMenu;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private static FloatMenuController instance;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the shared controller; the context given on the first call is kept for its lifetime
     * and later contexts are ignored.
     */
    public static FloatMenuController getInstance(Context context) {
        if (instance == null) {
            instance = new FloatMenuController(context);
        }
        return instance;
    }

    /**
     * Clears the drag flag and returns false, so the touch is not consumed and passes on to other
     * handlers.
     */
    private View.OnTouchListener resetTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isDragging = false;
            return false;
        }
    };

    /**
     * Handles dragging and tapping for the menu button; it returns true for every event, so it
     * keeps receiving the whole gesture through ACTION_UP.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;

                    // Cancels the countdown started by show before a new gesture; timer is created
                    // in the constructor, so it is non-null here.
                    timer.cancel();
                    // 记录初始触点位置
                    touchOffsetX = event.getX();
                    touchOffsetY = event.getY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();

                    break;

                case MotionEvent.ACTION_MOVE:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();

                    // Distance is taken from the down point, so jitter under touchSlop never
                    // starts a drag. Horizontal movement past the slop always drags; vertical
                    // movement past it drags only while the menu is closed.
                    float durX = lastRawX - downRawX;
                    float durY = lastRawY - downRawY;

                    Log.e(TAG, "durX : " + durX + " durY : " + durY + "TouchSlop : " + touchSlop);

                    // 触点移动距离大于touchSlop时，视为拖拽行为
                    if (Math.abs(durX) > touchSlop ||
                            (Math.abs(durY) > touchSlop && popMenu.getCurrentStatus() == PopMenu.Status.CLOSE)) {

                        // 更新浮窗位置
                        layoutParams.x = (int) (lastRawX - touchOffsetX);
                        layoutParams.y = (int) (lastRawY - touchOffsetY);
                        updateLayout();
                        // isDragging stays true for the rest of the gesture even if the finger
                        // comes back within touchSlop, so the release still snaps instead of
                        // acting as a tap.
                        isDragging = true;

                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A release with no drag counts as a tap; cancel is handled the same way as
                    // up.
                    if (isDragging) {
                        // 贴边缓动
                        snapToEdge();
                    } else {

                        // Opening: the window is moved before the click so the larger open menu
                        // stays vertically centred on the button. On the right side it keeps x
                        // plus width fixed if the window grows to the open width. Example: y 500,
                        // menu height 100, open height 400 gives y = 500 + 50 - 200 = 350, keeping
                        // the centre at 550.
                        if (popMenu.getCurrentStatus() == PopMenu.Status.CLOSE) {
                            int tempX;
                            int tempY;
                            if (popMenu.getPosition() == PopMenu.Position.RIGHT) {
                                tempX = layoutParams.x + popMenu.getMenuWidth() - popMenu.getOpenSizeWidth();
                                tempY = layoutParams.y + popMenu.getMenuHeight() / 2 - popMenu.getOpenSizeHeight() / 2;
                            } else {
                                tempX = layoutParams.x;
                                tempY = layoutParams.y + popMenu.getMenuHeight() / 2 - popMenu.getOpenSizeHeight() / 2;
                            }

                            layoutParams.x = tempX;
                            layoutParams.y = tempY;
                            updateLayout();
                            // Runs the menu view's click handling only after the window has been
                            // repositioned, then swaps the button to the close icon.
                            popMenu.getMenuView().performClick();
                            popMenu.getMenuView().setImageResource(R.drawable.app_outfloat_close);
                        } else {
                            // Closing subtracts exactly what opening added, so an open tap
                            // followed by a close tap returns the window to its starting x and y,
                            // as long as the side and sizes did not change in between.
                            int tempX;
                            int tempY;
                            if (popMenu.getPosition() == PopMenu.Position.RIGHT) {
                                tempX = layoutParams.x - popMenu.getMenuWidth() + popMenu.getOpenSizeWidth();
                                tempY = layoutParams.y - popMenu.getMenuHeight() / 2 + popMenu.getOpenSizeHeight() / 2;
                            } else {
                                tempX = layoutParams.x;
                                tempY = layoutParams.y - popMenu.getMenuHeight() / 2 + popMenu.getOpenSizeHeight() / 2;
                            }

                            layoutParams.x = tempX;
                            layoutParams.y = tempY;
                            updateLayout();
                            popMenu.getMenuView().performClick();
                            popMenu.getMenuView().setImageResource(R.drawable.app_outfloat_indicator_noaml);
                        }

                    }
                    // Reset after either branch so the next gesture starts as a tap until it
                    // passes touchSlop.
                    isDragging = false;

                    break;


            }

            return true;
        }
    };
    /**
     * direction 0 makes snapStep move left; any other value, including this default of 1, moves it
     * right.
     */
    private int defaultDirection = 1;
    private ValueAnimator animator;
    private int direction = defaultDirection;

    /**
     * Marks a drag in progress and runs one snapStep; snapStep clears the flag once x leaves the
     * open range (0, screenWidth).
     */
    private Runnable edgeSnapRunnable = new Runnable() {
        @Override
        public void run() {
            isDragging = true;
            snapStep();
        }
    };
    /**
     * Read by the timer callbacks, which cancel the countdown while it is true; removeFloatView
     * resets it to false.
     */
    private boolean isStopped = false;

    /**
     * Order matters: initLayoutParams reads popMenu's width and height, so initMenu must run
     * before it.
     */
    private FloatMenuController(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        initMenu();
        initTimer();
        initLayoutParams();
    }

    /**
     * Picks the window type from the context. An Activity gets an in-app window on its own
     * WindowManager. Otherwise the system WindowManager is used with the overlay type on API 26+
     * when the app targets above API 22. Failing that, it uses TYPE_PHONE when overlay permission
     * is granted or the device comes from one of two listed manufacturers, else TYPE_TOAST.
     */
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            // 设置LayoutParams(全局变量）相关参数
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityHolder.getContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
                //判断一下是8.0及以上版本且targetSdkVersion在6.0以上的用这个
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                boolean hasPermission = ActivityHolder.getContext().getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, ActivityHolder.getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                //有悬浮窗权限，或者是小米、vivo机型
                if (hasPermission || "Xiaomi".equals(Build.MANUFACTURER) || "vivo".equals(Build.MANUFACTURER)) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    //其他机型没有权限时用这个
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            }
        }
        // 得到屏幕的高宽
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);

        layoutParams.format = PixelFormat.RGBA_8888;
        // 以屏幕左上角为原点
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 设置Window flag
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // Starts on the right side, 15 dp from the edge and vertically centred. Example: width
        // 1080, density 3 (15 dp = 45 px) and menu width 150 give x = 1080 - 45 - 150 = 885.
        layoutParams.x = screenWidth - dpToPx(15) - popMenu.getMenuWidth();
        layoutParams.y = screenHeight / 2 - popMenu.getMenuHeight() / 2;
        layoutParams.alpha = 1f;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Builds four items whose indices 0 to 3 are the positions the click listener below switches
     * on, so adding or reordering items means changing that switch too.
     */
    private void initMenu() {
        popMenu = new PopMenu(context);
        popMenu.setMenuButton(R.drawable.app_outfloat_indicator_noaml)
                .addItem(R.drawable.app_outfloat_torch, "手电筒")
                .addItem(R.drawable.app_outfloat_light_rise, "增加亮度")
                .addItem(R.drawable.app_outfloat_light_reduce, "减少亮度")
                .addItem(R.drawable.app_outfloat_open, "打开应用");

        popMenu.setOnMenuItemClickListener(new PopMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        if (TorchController.getInstance().isEnabled()) {
                            TorchController.getInstance().setEnabled(false);
                        } else {
                            TorchController.getInstance().setEnabled(true);
                        }
                        break;
                    case 1:
                        MaskView.getInstance(ActivityHolder.getContext()).increaseAlpha(5);
                        break;
                    case 2:
                        MaskView.getInstance(ActivityHolder.getContext()).reduceAlpha(5);
                        break;
                    // If this app's own process is in the foreground, the item goes to the home
                    // screen; otherwise it launches this app. NEW_TASK is added because the kept
                    // context need not be an Activity. Any exception is caught and dropped, so a
                    // failed launch does nothing visible.
                    case 3:
                        try {
                            String pkgName = context.getPackageName();
                            String process = ProcessUtils.getForegroundProcessName();
                            if (!TextUtils.isEmpty(process) && process.equals(pkgName)) {
                                ActivityUtils.startHomeActivity();
                            } else {
                                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                                Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
                                if (intent != null) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setPackage(null);
                                    ActivityUtils.startActivity(intent);
                                    StatisticsReporter.report(PageType.ENTER_APP_FROM_OUT_FLOAT.eventName);
                                }

                            }
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });

        // Only the menu's first child receives touchListener, so that child is the handle for
        // dragging and tapping.
        popMenu.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        popMenu.getChildAt(0).setOnTouchListener(touchListener);
    }

    /**
     * Counts down two seconds in 10 ms ticks; ticks and the finish cancel the countdown while
     * isStopped is set.
     */
    private void initTimer() {
        timer = new CountDownTimer(2000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isStopped) {
                    timer.cancel();
                }

            }

            @Override
            public void onFinish() {

                if (isStopped) {
                    timer.cancel();
                    return;
                }

                if (!isDragging && direction == 0) {
                }
            }
        };
    }

    /**
     * Moves one step per call. While x lies strictly between 0 and screenWidth, it shifts by step
     * in the current direction. Otherwise an x whose magnitude exceeds screenWidth is set to
     * screenWidth, a running animator is cancelled, the layout is pushed and isDragging is
     * cleared.
     */
    private void snapStep() {

        if (layoutParams.x > 0 && layoutParams.x < screenWidth) {
            if (direction == 0) {
                layoutParams.x = layoutParams.x - step;
            } else {
                layoutParams.x = layoutParams.x + step;
            }

            updateLayout();

        } else {

            if (Math.abs(layoutParams.x) < 0) {

                layoutParams.x = 0;

            } else if (Math.abs(layoutParams.x) > screenWidth) {

                layoutParams.x = screenWidth;

            }

            if (animator.isRunning()) {

                animator.cancel();

            }

            updateLayout();

            isDragging = false;
        }


    }


    /**
     * Pushes the shared layoutParams to the window. Exceptions, such as updating a view that is
     * not attached, are printed instead of thrown, so moves before show or after removal have no
     * effect.
     */
    private void updateLayout() {
        try {
            windowManager.updateViewLayout(popMenu, layoutParams);


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Works out the offset to the nearer side edge with at least 15 dp of padding, plus any
     * vertical offset that brings the window back inside that padding, then posts an eased
     * animation on the menu view. The side is chosen by the menu's centre: at or left of half the
     * width goes left, otherwise right, and PopMenu's position is set to match.
     */
    private void snapToEdge() {
        isAnimating = true;
        Point point = new Point();
        // The display size is measured now rather than reusing the values stored at construction.
        windowManager.getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;

        int xDistance;
        int yDistance = 0;
        /*
         * 吸附规则 1. “吸附”规则：item中心点超过屏幕一半，吸附到右边，反之吸附到左边 2.
         * “吸附”位置有最小padding，只对x轴有约束 3.“吸附”动画时间:横向、纵向移动距离的函数。
         * 距离越大动画时间越长，为了达到一个恒定的动画速度 4.“吸附”动画时，速度插值器为 先加速后减速
         * 5.“吸附”对y轴的最小padding有碰撞处理
         */
        boolean adsorbToLeft = true;

        // item中心点
        int startX = layoutParams.x;
        int itemCenterX = startX + popMenu.getWidth() / 2;
        int minPadding = dpToPx(15);

        if (itemCenterX <= popMenu.getWidth() / 2 + minPadding) {
            // 边缘空隙达到最小线，固定靠左
            xDistance = minPadding - layoutParams.x;
            adsorbToLeft = true;
        } else if (itemCenterX <= screenWidth / 2) {
            xDistance = minPadding - layoutParams.x;
            adsorbToLeft = true;
        } else if (itemCenterX >= screenWidth - popMenu.getWidth() / 2 - minPadding) {
            xDistance = screenWidth - layoutParams.x - popMenu.getWidth() - minPadding;
            adsorbToLeft = false;
        } else {
            xDistance = screenWidth - layoutParams.x - popMenu.getWidth() - minPadding;
            adsorbToLeft = false;
        }

        if (adsorbToLeft) {
            popMenu.setPosition(PopMenu.Position.LEFT);
        } else {
            popMenu.setPosition(PopMenu.Position.RIGHT);
        }

        // A y above the padding is pulled down to exactly minPadding. A window reaching within the
        // padding of the bottom is moved so its lower edge sits minPadding above the screen
        // bottom. Otherwise yDistance stays 0.
        if (layoutParams.y < minPadding) {
            yDistance = minPadding - layoutParams.y;
        } else if (layoutParams.y + popMenu.getHeight() + minPadding >= screenHeight) {
            yDistance = screenHeight - minPadding - layoutParams.y - popMenu.getHeight();
        }

        Log.e(TAG, "xDistance  " + xDistance + "   yDistance" + yDistance);

        //恒定速度
        int duration = 0;
        // Duration follows the longer axis to keep the speed roughly constant: a full-width move
        // takes ANIMATION_SPEED ms and a full-height move ANIMATION_MAX_DURATION ms. Example:
        // width 1080, x 300, menu width 150 and padding 45 give centre 375, the left side,
        // xDistance -255 and -141 ms, made positive when posted.
        if (Math.abs(xDistance) > Math.abs(yDistance)) {
            // 横向移动距离比较长
            duration = (int) ((float) xDistance / screenWidth * ANIMATION_SPEED);
        } else {
            duration = (int) ((float) yDistance / screenHeight * ANIMATION_MAX_DURATION);
        }
        // SnapAnimation captures the window's position when constructed here, so layoutParams must
        // not be changed between this call and the first frame.
        popMenu.post(new SnapAnimation(Math.abs(duration), xDistance, yDistance, System.currentTimeMillis()));
    }


    ///////// 吸附动画实现
    class SnapAnimation implements Runnable {

        private int duration;
        private long startTime;
        private int startX;
        private int startY;
        private int deltaX;
        private int deltaY;
        private Interpolator interpolator;

        /**
         * The move ends at the captured start plus deltaX and deltaY, duration ms after startTime.
         */
        public SnapAnimation(int duration, int deltaX, int deltaY, long startTime) {
            this.duration = duration;
            this.startTime = startTime;
            this.interpolator = new AccelerateDecelerateInterpolator();
            this.deltaX = deltaX;
            this.deltaY = deltaY;
            this.startX = layoutParams.x;
            this.startY = layoutParams.y;
        }

        /**
         * Each frame sets the position from the eased fraction of elapsed time and reposts itself
         * 16 ms later. Once the duration has passed, it jumps to the exact end point and clears
         * isAnimating, so a duration of 0 lands straight on the end without reaching the division.
         * Example: halfway through, the curve gives 0.5, so a deltaX of -255 moves -127 after
         * truncation toward zero.
         */
        @Override
        public void run() {

            if (System.currentTimeMillis() >= startTime + duration) {
                if (layoutParams.x != (startX + deltaX) || layoutParams.y != (startY + deltaY)) {
                    //把没有移动完毕的距离，一次性、直接补齐
                    layoutParams.x = startX + deltaX;
                    layoutParams.y = startY + deltaY;
                    windowManager.updateViewLayout(popMenu, layoutParams);

                }

                isAnimating = false;

            } else {

                float delta = (System.currentTimeMillis() - startTime) / (float) duration;

                float interpolation = interpolator.getInterpolation(delta);
                int xMoveDistance = (int) (interpolation * deltaX);

                int yMoveDistance = (int) (interpolation * deltaY);
                Log.e(TAG, "delta:  " + interpolation + "  xMoveDistance  " + xMoveDistance +
                        "   yMoveDistance  " + yMoveDistance);

                layoutParams.x = xMoveDistance + startX;
                layoutParams.y = yMoveDistance + startY;
                windowManager.updateViewLayout(popMenu, layoutParams);
                popMenu.postDelayed(this, 16);

            }


        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 15 dp at density 1.5 is 22.5,
     * which gives 23.
     */
    public int dpToPx(float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * 显示在桌面上  直接用addview显示
     * 注意悬浮窗权限
     */
    public void show() {

        // addView is skipped unless the window manager, params and menu all exist. An exception
        // from it, such as adding the view twice, is printed and also skips starting the timer.
        try {
            if (windowManager != null && layoutParams != null && popMenu != null) {
                windowManager.addView(popMenu, layoutParams);
            }

            if (timer != null) {
                timer.start();
            } else {
                initTimer();
                timer.start();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        removeFloatView();
    }

    /**
     * Cancels the timer and removes the view at once. isStopped and isDragging are reset only when
     * removal does not throw, so calling this while the view is not attached leaves them as they
     * were.
     */
    public void removeFloatView() {
        popMenu.clearAnimation();
        try {
            timer.cancel();
            windowManager.removeViewImmediate(popMenu);

            isStopped = false;
            isDragging = false;


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

}
