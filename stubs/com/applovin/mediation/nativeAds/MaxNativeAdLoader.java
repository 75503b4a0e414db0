// Stand-in for AppLovin MAX's native ad loader (an ad service, not rebuilt). An empty ad unit id
// fails with an error; any other fills with a plain ad built from the ad unit id, on the main
// thread. A loaded ad expires after EXPIRY_MILLIS on the main looper unless destroyed first; a
// rendered ad reports clicks on its call to action.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxNativeAdLoader {

    public static final int ERROR_CODE_INVALID_AD_UNIT_ID = -5603;
    public static final long EXPIRY_MILLIS = 4 * 60 * 60 * 1000L;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<MaxAd, Runnable> expiries = new HashMap<>();
    private MaxNativeAdListener listener = new MaxNativeAdListener() {
    };

    /**
     * The sdk and context are ignored in this stub, while the public MaxNativeAdLoader makes use
     * of both.
     */
    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId,
                        new MaxError(ERROR_CODE_INVALID_AD_UNIT_ID, "Invalid ad unit id: empty"));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, new MaxNativeAd("Ad for " + adUnitId, "Native ad of " + adUnitId,
                    "Open", new ColorDrawable(Color.BLUE), 16f / 9f));
            Runnable expiry = () -> {
                expiries.remove(ad);
                listener.onNativeAdExpired(ad);
            };
            expiries.put(ad, expiry);
            handler.postDelayed(expiry, EXPIRY_MILLIS);
            listener.onNativeAdLoaded(null, ad);
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        MaxNativeAd assets = ad.getNativeAd();
        view.getTitleTextView().setText(assets.getTitle());
        view.getBodyTextView().setText(assets.getBody());
        view.getCallToActionButton().setText(assets.getCallToAction());
        view.getIconImageView().setImageDrawable(assets.getIconView());
        view.getMediaContentViewGroup().addView(new View(view.getContext()));
        view.getCallToActionButton().setOnClickListener(v -> listener.onNativeAdClicked(ad));
        return true;
    }

    /** Releases the loader: its listener hears nothing more. */
    public void destroy() {
        listener = new MaxNativeAdListener() {
        };
    }

    public void destroy(MaxAd ad) {
        Runnable expiry = expiries.remove(ad);
        if (expiry != null) {
            handler.removeCallbacks(expiry);
        }
    }
}
