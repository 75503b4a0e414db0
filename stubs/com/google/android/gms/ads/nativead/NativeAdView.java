// Stand-in for AdMob's native ad view (an ad service, not rebuilt). Setting the ad shows it: the
// impression is recorded, the registered asset views report clicks, and video media starts playing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class NativeAdView extends FrameLayout {

    private MediaView mediaView;
    private View callToActionView;
    private View headlineView;
    private View iconView;
    private View bodyView;
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        View.OnClickListener click = v -> nativeAd.getAdListener().onAdClicked();
        for (View asset : new View[]{mediaView, callToActionView, headlineView, iconView, bodyView}) {
            if (asset != null) {
                asset.setOnClickListener(click);
            }
        }
        // The impression is reported as soon as the ad is set in this stub, while the public
        // NativeAdView reports it once the ad view is actually shown on screen.
        nativeAd.getAdListener().onAdImpression();
        MediaContent media = mediaView == null ? null : mediaView.getMediaContent();
        if (media != null && media.hasVideoContent()) {
            media.getVideoController().play();
        }
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }
}
