// Stand-in for the ad SDK's banner listener (an ad service, not rebuilt).
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface BannerAdListener {
    void onAdLoaded(TPAdInfo adInfo);

    void onAdShowFailed(TPAdError error, TPAdInfo adInfo);

    void onAdLoadFailed(TPAdError error);

    void onAdClosed(TPAdInfo adInfo);

    void onAdClicked(TPAdInfo adInfo);

    void onAdImpression(TPAdInfo adInfo);

    void onBannerRefreshed();
}
