/*
 * Fills MainActivity's fifteen annotated view fields from the inflated layout and attaches
 * debouncing click listeners to eight views. The menu rows go to onViewClicked, and the light,
 * recommend and torch views go to onTabClicked. unbind clears every field and listener, and only
 * once.
 */
package com.belrerel.torch.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Each numbered field holds a clickable view only so that unbind can detach its listener. Four
     * of them (slide menu, setting, feedback, about) have no matching field in the activity.
     */
    private View view2131689708;

    private View view2131689725;

    private View view2131689728;

    private View view2131689730;

    private View view2131689713;

    private View view2131689714;

    private View view2131689733;

    private View view2131689718;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, using the description string, when the id is missing or
        // the view has a different type.
        target.mDrawMenu = Utils.findRequiredViewAsType(source, R.id.drawerMenu, "field 'mDrawMenu'", DrawerLayout.class);
        target.mViewMenuRedTip = Utils.findRequiredView(source, R.id.view_menu_tip, "field 'mViewMenuRedTip'");
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.mTvAppVersionName = Utils.findRequiredViewAsType(source, R.id.tv_app_version_name, "field 'mTvAppVersionName'", TextView.class);
        // This listener sends rl_menu_ad clicks to onViewClicked, which has no case for it;
        // showMenuAd later replaces the listener.
        view = Utils.findRequiredView(source, R.id.rl_menu_ad, "field 'mRlMenuAd' and method 'onViewClicked'");
        target.mRlMenuAd = Utils.castView(view, R.id.rl_menu_ad, "field 'mRlMenuAd'", RelativeLayout.class);
        view2131689725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mIvMenuAd = Utils.findRequiredViewAsType(source, R.id.iv_menu_ad, "field 'mIvMenuAd'", ImageView.class);
        target.mTvMenuAd = Utils.findRequiredViewAsType(source, R.id.tv_menu_ad, "field 'mTvMenuAd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_light, "field 'mLlLight' and method 'onTabClicked'");
        target.mLlLight = Utils.castView(view, R.id.ll_light, "field 'mLlLight'", LinearLayout.class);
        view2131689713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTabClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'mLlRecommend' and method 'onTabClicked'");
        target.mLlRecommend = Utils.castView(view, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
        view2131689714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTabClicked(clickedView);
            }
        });
        target.mLlRingAd = Utils.findRequiredViewAsType(source, R.id.ll_ad_ring, "field 'mLlRingAd'", LinearLayout.class);
        target.mIvRingAd = Utils.findRequiredViewAsType(source, R.id.iv_ring_ad, "field 'mIvRingAd'", ImageView.class);
        target.mTvRingAd = Utils.findRequiredViewAsType(source, R.id.tv_ring_ad, "field 'mTvRingAd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_torch, "field 'mIvTorch' and method 'onTabClicked'");
        target.mIvTorch = Utils.castView(view, R.id.iv_torch, "field 'mIvTorch'", ImageView.class);
        view2131689718 = view;
        // Debouncing drops a second click that arrives before the first has been handled, so one
        // tap cannot toggle the torch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTabClicked(clickedView);
            }
        });
        target.mIvFloatTop = Utils.findRequiredViewAsType(source, R.id.iv_float_top, "field 'mIvFloatTop'", ImageView.class);
        target.mIvFloatBottom = Utils.findRequiredViewAsType(source, R.id.iv_float_bottom, "field 'mIvFloatBottom'", ImageView.class);
        // This view is bound only for its click handler: the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.rl_slide_menu, "method 'onViewClicked'");
        view2131689708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_menu_setting, "method 'onViewClicked'");
        view2131689728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_menu_feedback, "method 'onViewClicked'");
        view2131689730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_menu_about, "method 'onViewClicked'");
        view2131689733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is set to null right after the check, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer refers to any view bound here.
        target.mDrawMenu = null;
        target.mViewMenuRedTip = null;
        target.mRlTop = null;
        target.mTvAppVersionName = null;
        target.mRlMenuAd = null;
        target.mIvMenuAd = null;
        target.mTvMenuAd = null;
        target.mLlLight = null;
        target.mLlRecommend = null;
        target.mLlRingAd = null;
        target.mIvRingAd = null;
        target.mTvRingAd = null;
        target.mIvTorch = null;
        target.mIvFloatTop = null;
        target.mIvFloatBottom = null;

        // Listeners are removed from every stored view, including rl_menu_ad, whose listener may
        // by now be the one showMenuAd set.
        view2131689725.setOnClickListener(null);
        view2131689725 = null;
        view2131689713.setOnClickListener(null);
        view2131689713 = null;
        view2131689714.setOnClickListener(null);
        view2131689714 = null;
        view2131689718.setOnClickListener(null);
        view2131689718 = null;
        view2131689708.setOnClickListener(null);
        view2131689708 = null;
        view2131689728.setOnClickListener(null);
        view2131689728 = null;
        view2131689730.setOnClickListener(null);
        view2131689730 = null;
        view2131689733.setOnClickListener(null);
        view2131689733 = null;
    }
}
