// Stand-in for AdMob's native ad loader (an ad service, not rebuilt). An empty ad unit id fails
// with an error; any other fills with a plain native ad built from the ad unit id, on the main
// thread as the real loader answers. The ad unit id decides the fill, ignoring case: one that
// contains "video" fills with video media, one that contains "facebook" fills through the Facebook
// mediation adapter (FACEBOOK_ADAPTER).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Locale;

public class AdLoader {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final String FACEBOOK_ADAPTER = "com.google.ads.mediation.facebook.FacebookMediationAdapter";

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(builder.adUnitId)) {
                builder.adListener.onAdFailedToLoad(
                        new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: empty ad unit id"));
                return;
            }
            String unit = builder.adUnitId.toLowerCase(Locale.ROOT);
            // An ad that is not filled through Facebook gets a null adapter name here, while
            // AdMob's ResponseInfo names whichever adapter filled, AdMob's own included.
            NativeAd ad = new NativeAd("Ad for " + builder.adUnitId, "Native ad of " + builder.adUnitId,
                    "Open", "Advertiser", new NativeAd.Image(new ColorDrawable(Color.BLUE)),
                    new MediaContent(16f / 9f, unit.contains("video")),
                    new ResponseInfo(unit.contains("facebook") ? FACEBOOK_ADAPTER : null));
            ad.setAdListener(builder.adListener);
            builder.nativeAdLoadedListener.onNativeAdLoaded(ad);
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored here, while the public builder applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
