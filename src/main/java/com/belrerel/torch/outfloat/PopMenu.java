/*
 * Places a menu button as child 0 and item images as children 1 to n. When the menu opens, the
 * items fan out in a half circle beside the button. The status field drives everything: onMeasure
 * sizes the view to the button alone when closed, or to the whole arc when open, and onLayout
 * places the items only when open. A click on the button rotates it and calls animateItems.
 * animateItems toggles the status, measures again, and slides each item from the button to its
 * place on the arc with staggered starts. The open size is measured once in the constructor and
 * reused by the animation.
 */
package com.belrerel.torch.outfloat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.belrerel.torch.R;

public class PopMenu extends ViewGroup implements View.OnClickListener {

    private static final String TAG = PopMenu.class.getSimpleName();
    //default value 90dp
    private int radius = 90;

    private Status status = Status.CLOSE;
    private Position position = Position.RIGHT;
    private OnMenuItemClickListener listener;
    /**
     * These sizes and the radius start in dp and are replaced by pixel values in the constructor.
     */
    private int menuWidth = 44;
    private int menuHeight = 44;
    private int itemWidth = 44;
    private int itemHeight = 44;

    private int openWidth = 0, openHeight = 0;
    private ImageView menuView;

    public PopMenu(Context context) {
        this(context, null);
    }

    public PopMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //将dp转化为px
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                radius, getResources().getDisplayMetrics());
        // For example, 44dp at a density of 2 becomes 88px for both width and height.
        itemHeight = itemWidth = (int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        itemWidth, getResources().getDisplayMetrics());
        menuHeight = menuWidth = (int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        menuWidth, getResources().getDisplayMetrics());
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.PopMenu, defStyle, 0);
        // Only the radius attribute is read, and its fallback is the same 90dp as the built-in
        // value.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.PopMenu_radius) {
                radius = typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                90f, getResources().getDisplayMetrics()));
            }
        }
        typedArray.recycle();
        //测量展开状态的尺寸
        status = Status.OPEN;
        // Status is briefly set to OPEN so that onMeasure computes the open size, which depends
        // only on radius, item and button sizes. At density 1 this gives a width of 90+22+22=134
        // and a height of 180+44=224.
        measure(0, 0);
        openWidth = getMeasuredWidth();
        openHeight = getMeasuredHeight();
        status = Status.CLOSE;
    }

    private void layoutMenuButton() {
        View menuView = getChildAt(0);
        int width = menuWidth;
        int height = menuHeight;

        int left = 0;
        int top = 0;
        // When closed, the view is exactly button-sized, so the button fills it from 0,0. When
        // open, the button sits at the chosen side edge, centred vertically.
        if(Status.CLOSE == status) {
            left = 0;
            top = 0;
        } else {
            switch (position) {
                case RIGHT:
                    left = getMeasuredWidth() - width;
                    top = getMeasuredHeight()/2 - height/2;
                    break;
                case LEFT:
                    left = 0;
                    top = getMeasuredHeight()/2 - height/2;
                    break;
            }
        }

        Log.e(TAG, left+" , " + top + " , " + (left + width) + " , " + (top + height));
        menuView.layout(left, top, left + width, top + height);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed on every layout, so a new position or item takes effect even when
        // this view's bounds stay the same.
        this.layoutMenuButton();
        int childCount = getChildCount();
        if(Status.OPEN == status) {
            for(int j = 0; j < childCount - 1; j++) {
                View view = getChildAt(j + 1);

                // Item j sits at angle j·π/(n−2), where n is the child count. With 3 items the
                // angles are 0, π/2 and π, which puts the items above, beside and below the button
                // centre. dir flips the vertical offset for angles past π/2.
                double angle = j * (Math.PI/(childCount - 2));
                int dir = 1;
                if(angle > Math.PI/2) {
                    dir = -1;
                }
                int l = Math.abs((int) (radius * Math.sin(angle)));
                int t = Math.abs((int) (radius * Math.cos(angle)));
                // With a single item the divisor n−2 is zero, so a fixed 45° offset of
                // radius·0.707 on both axes replaces the computed one.
                if(childCount == 2) {
                    l = (int) (radius * Math.sin(Math.PI/4));
                    t = (int) (radius * Math.sin(Math.PI/4));
                }

                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();

                // For LEFT, x is measured rightward from the button's centre line, and a positive
                // t times dir moves the item up from the vertical centre.
                if(position == Position.LEFT) {
                    t = getMeasuredHeight()/2 - height/2 - t*dir;
                    l = l + menuWidth/2 - width/2;
                }
                // For RIGHT, the same offsets are mirrored, with x measured leftward from the
                // centre of the button at the right edge.
                if(position == Position.RIGHT) {
                    t = getMeasuredHeight()/2 - height/2 - dir*t;
                    l = getMeasuredWidth() - menuWidth/2 - l - itemWidth/2;
                }
                view.layout(l, t, l + width , t + height);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if(menuView != null) {
            // Each click starts the rotation again from 0°, so the button ends at 180° after both
            // opening and closing.
            rotateView(menuView, 0f, 180f, 300);
            animateItems(300);
        }
    }

    public static void rotateView(View view, float fromDegree,
                                  float toDegree, int duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }


    /**
     * Measures again so the size matches the new status, and asks for a layout that places the
     * children for it.
     */
    private void toggleStatus() {
        status = status == Status.CLOSE ? Status.OPEN : Status.CLOSE;
        measure(0, 0);
        requestLayout();
    }

    /**
     * add menu item
     */
    public PopMenu addItem(int resId, String tag) {
        // A button must exist first; without child 0 the call does nothing, so call setMenuButton
        // or declare the button in xml before adding items.
        if(this.getChildCount() == 0) {
            //现在还没设置Menu背景
            return this;
        }
        ImageView itemView = new ImageView(getContext());
        itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        itemView.setImageResource(resId);
        itemView.setTag(tag);
        // Items are appended after the button, so item i is child i+1.
        addView(itemView);
        return this;
    }

    public void animateItems(int duration) {
        // The status is toggled first, so inside the loop OPEN means this call is opening the
        // menu.
        toggleStatus();
        int childCount = getChildCount();
        for(int index=0; index<childCount-1; index++) {
            final View view = getChildAt(index+1);
            // Positions repeat the onLayout formula but use openWidth and openHeight, because when
            // closing the view has already shrunk to button size.
            double angle = (Math.PI/(childCount-2)) * index;
            int dir = 1;
            if(angle > Math.PI/2) {
                dir = -1;
            }
            int l = Math.abs((int) (radius * Math.sin(angle)));
            int t = Math.abs((int) (radius * Math.cos(angle)));
            if(childCount == 2) {
                l = (int) (radius * Math.sin(Math.PI/4));
                t = (int) (radius * Math.sin(Math.PI/4));
            }

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            if(position == Position.LEFT) {
                t = openHeight / 2 - height / 2 - t * dir;
                l = l + menuWidth / 2 - width / 2;
            }
            if(position == Position.RIGHT) {
                t = openHeight / 2 - height / 2 - dir * t;
                l = openWidth - menuWidth / 2 - l - itemWidth / 2;
            }
            view.setVisibility(VISIBLE);

            AnimationSet animationSet = new AnimationSet(true);
            Animation tranAni = null;
            float fromXdelta, toXdelta, fromYdelta, toYdelta;
            if(position == Position.LEFT) {
                fromXdelta = 0;
                // The start point is the button's position in the open layout: the left edge for
                // LEFT, the right edge for RIGHT, centred vertically.
                fromYdelta = openHeight / 2 - itemHeight / 2;
            } else {
                fromXdelta = openWidth - itemWidth;
                fromYdelta = openHeight / 2 - itemHeight / 2;
            }
            toXdelta = 0;
            toYdelta = 0;
            if(status == Status.OPEN) {
                // The translation runs from the button's spot relative to the item's final place
                // back to 0, so the item slides out from the button. For RIGHT with openWidth 134
                // and itemWidth 44, fromX is 90 minus the item's left.
                tranAni = new TranslateAnimation(fromXdelta - l, toXdelta, fromYdelta - t, toYdelta);
                view.setClickable(true);
                view.setFocusable(true);
            } else {
                // Closing uses a zero translation, so the items stay in place until the end
                // listener hides them.
                tranAni = new TranslateAnimation(0f, 0f, 0f, 0f);
                view.setClickable(false);
                view.setFocusable(false);
            }
            tranAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Status is read when the animation ends, so if the menu was toggled again in
                    // the meantime, the current status decides whether to hide the item.
                    if(status == Status.CLOSE) {
                        view.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            tranAni.setFillAfter(true);
            tranAni.setDuration(duration);
            // Start offsets are index·100/(n−1) ms with integer division; with 3 items they are 0,
            // 33 and 66 ms.
            tranAni.setStartOffset((index * 100) / (childCount - 1));

            //旋转动画
            RotateAnimation rotateAnim = new RotateAnimation(0, 720,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(duration);
            rotateAnim.setFillAfter(true);

            animationSet.addAnimation(tranAni);
            view.startAnimation(animationSet);
            final int tempIndex = index + 1;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // tempIndex − 1 equals index, so the listener receives the item's
                        // zero-based position, not its child index.
                        listener.onItemClick(view, tempIndex - 1);
                    }
                }
            });
        }
        Log.e(TAG, status.name());
    }

    /**
     * add menu button
     */
    public PopMenu setMenuButton(int resId) {
        // Only one button is allowed; if xml already supplied a child, this call logs and changes
        // nothing.
        if(this.getChildCount() > 0) {
            Log.e(TAG, "xml文件已经设置，请不要重复设置");
            return this;
        }

        ImageView buttonView = new ImageView(getContext());
        buttonView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        buttonView.setImageResource(resId);
        buttonView.setTag("menu");
        buttonView.setClickable(true);
        buttonView.setOnClickListener(this);
        menuView = buttonView;
        //添加按钮就说明一定要添加到第一个位置
        addView(buttonView, 0);
        return this;
    }

    /**
     * A button declared in xml is child 0; it becomes the menu button as setMenuButton would make it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(this.getChildCount() > 0) {
            // This assumes the first xml child is an ImageView; it becomes the click target that
            // opens and closes the menu.
            menuView = (ImageView) getChildAt(0);
            menuView.setOnClickListener(this);
        }
    }

    public Status getCurrentStatus() {
        return status;
    }

    public int getMenuHeight() {
        return menuHeight;
    }

    public ImageView getMenuView() {
        return menuView;
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public int getOpenSizeHeight() {
        return openHeight;
    }

    public int getOpenSizeWidth() {
        return openWidth;
    }

    public Position getPosition() {
        return position;
    }

    /**
     * set pop menu location
     */
    public void setPosition(Position position) {
        this.position = position;
        // Measuring and laying out again applies the new side at once. openWidth and openHeight do
        // not depend on position, so they stay valid.
        measure(0, 0);
        requestLayout();
    }

    public enum Position {
        LEFT,

        RIGHT;
    }

    public enum Status {
        /**
         * pop menu open
         */
        OPEN,

        /**
         * pop menu close
         */
        CLOSE;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View view, int pos);
    }
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            View menuItem = getChildAt(j);
            // Children are measured unconstrained, so their measured size is their own preferred
            // size, which onLayout and animateItems read.
            menuItem.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        if (status == Status.CLOSE) {
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(menuHeight, MeasureSpec.EXACTLY));
        } else {
            // The width covers the button's half width, the radius and an item's half width. The
            // height fits items at both the top and bottom of the arc, e.g. 134 by 224 at density
            // 1.
            int width = radius + itemWidth/2 + menuWidth/2;
            int height = radius * 2  + itemHeight;
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

    }
}
