/*
 * A dialog with no title and a transparent window background that shows one ad image and a close
 * button. Call setAd before show: show loads the image only when an ad is set and otherwise
 * dismisses straight away. Tapping the image opens the ad's link through AdClickHandler and then
 * closes the dialog; tapping close only dismisses it.
 */
package com.belrerel.torch.home;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrerel.torch.R;

import unnamed.AdClickHandler;
import unnamed.AdItem;
import unnamed.AdLoader;

public class InsertFloatAdDialog extends Dialog {
    @BindView(R.id.iv_insert_float_ad)
    ImageView mIvAd;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    private AdItem ad;

    @OnClick({R.id.iv_insert_float_ad, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_insert_float_ad:
                if (ad != null) {
                    AdClickHandler.handleClick(getContext(), ad.getLinkUrl(), ad.getTitle());
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The parent show runs first, so with no ad the dialog appears briefly before it is
        // dismissed.
        super.show();
        if (ad != null) {
            AdLoader.getInstance().loadImage(getContext(), ad.getImageUrl(), mIvAd);
        } else {
            dismiss();
        }
    }

    public InsertFloatAdDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.app_home_dialog_insert_float_ad, null);
        // Binding against the inflated view fills mIvAd and mIvClose and sends both clicks to
        // onViewClicked, all before the content is set.
        ButterKnife.bind(this, view);
        // Window features must be requested before setContentView; Android rejects a feature
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setAd(AdItem ad) {
        this.ad = ad;
    }
}
