// Stand-in for the ad SDK's offerwall listener (an ad service, not rebuilt).
package com.tradplus.ads.open.offerwall;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface OfferWallAdListener {
    void onAdClicked(TPAdInfo adInfo);

    void onAdImpression(TPAdInfo adInfo);

    void onAdClosed(TPAdInfo adInfo);

    void onAdLoaded(TPAdInfo adInfo);

    void onAdFailed(TPAdError error);

    void onAdVideoError(TPAdInfo adInfo, TPAdError error);

    void onAdReward(TPAdInfo adInfo);
}
