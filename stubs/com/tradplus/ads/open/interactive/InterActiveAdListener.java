// Stand-in for the ad SDK's interactive ad listener (an ad service, not rebuilt).
package com.tradplus.ads.open.interactive;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface InterActiveAdListener {
    void onAdClicked(TPAdInfo adInfo);

    void onAdImpression(TPAdInfo adInfo);

    void onAdClosed(TPAdInfo adInfo);

    void onAdLoaded(TPAdInfo adInfo);

    void onAdFailed(TPAdError error);

    void onAdVideoError(TPAdInfo adInfo, TPAdError error);

    void onAdVideoStart(TPAdInfo adInfo);

    void onAdVideoEnd(TPAdInfo adInfo);
}
