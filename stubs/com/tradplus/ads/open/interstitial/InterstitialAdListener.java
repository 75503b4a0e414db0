// Stand-in for the ad SDK's interstitial listener (an ad service, not rebuilt).
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.core.UnitAdListener;

public interface InterstitialAdListener extends UnitAdListener {
    void onAdClicked(TPAdInfo adInfo);

    void onAdVideoStart(TPAdInfo adInfo);

    void onAdVideoEnd(TPAdInfo adInfo);
}
