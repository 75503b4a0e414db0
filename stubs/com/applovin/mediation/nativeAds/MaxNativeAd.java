// Stand-in for AppLovin MAX's native ad assets (an ad service, not rebuilt).
package com.applovin.mediation.nativeAds;

import android.graphics.drawable.Drawable;

public class MaxNativeAd {

    private final String title;
    private final String body;
    private final String callToAction;
    private final Drawable icon;
    private final float mediaContentAspectRatio;

    public MaxNativeAd(String title, String body, String callToAction, Drawable icon,
                       float mediaContentAspectRatio) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContentAspectRatio = mediaContentAspectRatio;
    }

    /**
     * Package-private in this stub, while the public MaxNativeAd makes getTitle public.
     */
    String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Drawable getIconView() {
        return icon;
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }
}
