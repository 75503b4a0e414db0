// Stand-in for the ad SDK's rewarded ad (an ad service, not rebuilt): the plain ad shows full
// screen until it is dismissed and rewards once it has played.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.ListenedUnitAd;
import com.tradplus.ads.open.RewardAdExListener;

public class TPReward extends ListenedUnitAd<RewardAdListener> {
    public TPReward(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    /**
     * The plain ads are never played again, so this listener is never called.
     */
    public void setRewardAdExListener(RewardAdExListener listener) {
    }

    public void showAd(Activity activity, String sceneId) {
        TPBaseAd ad = showFullScreen(activity);
        if (shown(ad)) {
            TPAdInfo info = ad.getAdInfo();
            listener.onAdVideoStart(info);
            listener.onAdVideoEnd(info);
            listener.onAdReward(info);
        }
    }
}
