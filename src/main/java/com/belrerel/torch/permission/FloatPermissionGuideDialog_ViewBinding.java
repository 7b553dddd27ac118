/*
 * Connects the guide view of a FloatPermissionGuideDialog to its onViewClicked method through a
 * debouncing click listener. unbind removes that listener and clears both references.
 */
package com.belrerel.torch.permission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class FloatPermissionGuideDialog_ViewBinding implements Unbinder {
    private FloatPermissionGuideDialog target;

    private View viewTvGuide;

    public FloatPermissionGuideDialog_ViewBinding(FloatPermissionGuideDialog target, View source) {
        this.target = target;

        View view;
        // Throws when the source view lacks this id.
        view = Utils.findRequiredView(source, R.id.tv_guide, "method 'onViewClicked'");
        viewTvGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewTvGuide.setOnClickListener(null);
        viewTvGuide = null;
    }
}
