// Stand-in for the ad SDK's splash listener (an ad service, not rebuilt).
package com.tradplus.ads.open.splash;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public interface SplashAdListener {
    void onAdClicked(TPAdInfo adInfo);

    void onAdImpression(TPAdInfo adInfo);

    void onAdClosed(TPAdInfo adInfo);

    void onAdLoaded(TPAdInfo adInfo, TPBaseAd ad);

    void onZoomOutStart(TPAdInfo adInfo);

    void onZoomOutEnd(TPAdInfo adInfo);

    void onAdShowFailed(TPAdInfo adInfo, TPAdError error);

    void onAdLoadFailed(TPAdError error);
}
