// Stand-in for the ad SDK's interstitial (an ad service, not rebuilt): the plain ad shows full
// screen until it is dismissed.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.core.UnitAd;

public class TPInterstitial extends UnitAd {
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(TPBaseAd ad) {
        listener.onAdLoaded(ad.getAdInfo());
    }

    @Override
    protected void failed(TPAdError error) {
        listener.onAdFailed(error);
    }

    public void showAd(Activity activity, String sceneId) {
        TPBaseAd ad = showFullScreen(activity);
        if (ad == null) {
            listener.onAdVideoError(new TPAdInfo(adUnitId, null), AdCacheManager.notReady(adUnitId));
            return;
        }
        listener.onAdImpression(ad.getAdInfo());
        listener.onAdVideoStart(ad.getAdInfo());
        listener.onAdVideoEnd(ad.getAdInfo());
    }

    @Override
    protected void closed(TPAdInfo adInfo) {
        listener.onAdClosed(adInfo);
    }
}
