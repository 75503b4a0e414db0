// Stand-in for the ad SDK's banner view (an ad service, not rebuilt): it loads through
// AdCacheManager and shows the plain ad inside itself, by itself unless closeAutoShow was called.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;

/**
 * Loads an ad for its unit through AdCacheManager and reports to the listener; when a listener is
 * set and closeAutoShow was not called, it puts the taken ad's view inside itself.
 */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private boolean autoShow = true;
    private String adUnitId;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void closeAutoShow() {
        autoShow = false;
    }

    public void loadAd(String adUnitId) {
        this.adUnitId = adUnitId;
        AdCacheManager.getInstance().load(adUnitId, null, new AdCacheManager.LoadCallback() {
            @Override
            public void onLoaded(TPBaseAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(ad.getAdInfo());
                    if (autoShow) {
                        showAd();
                    }
                }
            }

            @Override
            public void onFailed(TPAdError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(error);
                }
            }
        });
    }

    public void showAd() {
        TPBaseAd ad = AdCacheManager.getInstance().take(adUnitId);
        if (ad == null) {
            listener.onAdShowFailed(AdCacheManager.notReady(adUnitId), new TPAdInfo(adUnitId, null));
            return;
        }
        removeAllViews();
        addView(ad.createView(getContext()));
        listener.onAdImpression(ad.getAdInfo());
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
