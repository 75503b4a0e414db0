// Part of the stand-in for the ad SDK (an ad service, not rebuilt): the ad objects whose listener
// is a UnitAdListener, told of loads, failures, closes, and of each show or that none was ready.
package com.tradplus.ads.core;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public abstract class ListenedUnitAd<L extends UnitAdListener> extends UnitAd {
    protected L listener;

    protected ListenedUnitAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setAdListener(L listener) {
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

    @Override
    protected void closed(TPAdInfo adInfo) {
        listener.onAdClosed(adInfo);
    }

    /**
     * Reports the impression of the ad being shown, or, for null, that no ad was ready; returns
     * whether one was shown.
     */
    protected boolean shown(TPBaseAd ad) {
        if (ad == null) {
            listener.onAdVideoError(new TPAdInfo(adUnitId, null), AdCacheManager.notReady(adUnitId));
            return false;
        }
        listener.onAdImpression(ad.getAdInfo());
        return true;
    }
}
