/*
 * Fills the dialog's two image fields from its inflated layout and sends clicks on both views to
 * onViewClicked through debouncing listeners. unbind undoes this exactly once: it clears the
 * fields and detaches the listeners.
 */
package com.belrerel.torch.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class InsertFloatAdDialog_ViewBinding implements Unbinder {
    private InsertFloatAdDialog target;

    /**
     * These two fields hold the clickable views only so that unbind can later remove their
     * listeners.
     */
    private View view2131689720;

    private View view2131689721;

    public InsertFloatAdDialog_ViewBinding(final InsertFloatAdDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout, and the description string is
        // used in that error.
        view = Utils.findRequiredView(source, R.id.iv_insert_float_ad, "field 'mIvAd' and method 'onViewClicked'");
        target.mIvAd = Utils.castView(view, R.id.iv_insert_float_ad, "field 'mIvAd'", ImageView.class);
        view2131689721 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        view2131689720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        InsertFloatAdDialog target = this.target;
        // target is set to null right after this check, so a second unbind always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAd = null;
        target.mIvClose = null;

        view2131689721.setOnClickListener(null);
        view2131689721 = null;
        view2131689720.setOnClickListener(null);
        view2131689720 = null;
    }
}
