// Stand-in for the ad SDK's rewarded ad (an ad service, not rebuilt): the plain ad shows full
// screen until it is dismissed and rewards once it has played.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.core.UnitAd;
import com.tradplus.ads.open.RewardAdExListener;

public class TPReward extends UnitAd {
    private RewardAdListener listener;

    public TPReward(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * The plain ads are never played again, so this listener is never called.
     */
    public void setRewardAdExListener(RewardAdExListener listener) {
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
        TPAdInfo info = ad.getAdInfo();
        listener.onAdImpression(info);
        listener.onAdVideoStart(info);
        listener.onAdVideoEnd(info);
        listener.onAdReward(info);
    }

    @Override
    protected void closed(TPAdInfo adInfo) {
        listener.onAdClosed(adInfo);
    }
}
