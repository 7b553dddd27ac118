/*
 * Wires the close and guide views of a CameraPermissionGuideDialog to its onViewClicked method,
 * and removes that wiring again on unbind. The constructor looks both views up in the given source
 * view, keeps them in fields and sets a debouncing click listener on each. unbind clears the
 * listeners and every reference.
 */
package com.belrerel.torch.permission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.torch.R;

public class CameraPermissionGuideDialog_ViewBinding implements Unbinder {
    private CameraPermissionGuideDialog target;

    private View viewIvClose;

    private View viewTvGuide;

    public CameraPermissionGuideDialog_ViewBinding(CameraPermissionGuideDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the source view, so the layout must
        // contain both ids.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // A second unbind throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvGuide.setOnClickListener(null);
        viewTvGuide = null;
    }
}
