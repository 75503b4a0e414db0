// Stand-in for the ad SDK's native ad renderer (an ad service, not rebuilt): the subclass makes
// the layout and names its views, and rendering fills those with the plain ad's content.
package com.tradplus.ads.open.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public abstract class TPNativeAdRender {
    private TextView titleView;
    private TextView subTitleView;
    private TextView callToActionView;
    private ImageView iconView;
    private ImageView imageView;

    public abstract ViewGroup createAdLayoutView();

    // The plain ads take no clicks, so the clickable flags change nothing.
    public void setTitleView(TextView view, boolean clickable) {
        titleView = view;
    }

    public void setSubTitleView(TextView view, boolean clickable) {
        subTitleView = view;
    }

    public void setCallToActionView(TextView view, boolean clickable) {
        callToActionView = view;
    }

    public void setIconView(ImageView view, boolean clickable) {
        iconView = view;
    }

    public void setImageView(ImageView view, boolean clickable) {
        imageView = view;
    }

    /**
     * Makes the layout and fills the views it named: the source as title, the unit id as text.
     */
    public ViewGroup renderAdView(TPBaseAd ad) {
        ViewGroup layout = createAdLayoutView();
        TPAdInfo info = ad.getAdInfo();
        if (titleView != null) {
            titleView.setText(info.adSourceName);
        }
        if (subTitleView != null) {
            subTitleView.setText(info.adUnitId);
        }
        if (callToActionView != null) {
            callToActionView.setText("Open");
        }
        if (iconView != null) {
            iconView.setImageDrawable(new ColorDrawable(Color.DKGRAY));
        }
        if (imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
        return layout;
    }
}
