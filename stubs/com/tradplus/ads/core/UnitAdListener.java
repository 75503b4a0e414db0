// Part of the stand-in for the ad SDK (an ad service, not rebuilt): what the listeners of the
// interstitial, rewarded, offerwall and interactive ads hear under the same names.
package com.tradplus.ads.core;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface UnitAdListener {
    void onAdLoaded(TPAdInfo adInfo);

    void onAdImpression(TPAdInfo adInfo);

    void onAdFailed(TPAdError error);

    void onAdVideoError(TPAdInfo adInfo, TPAdError error);

    void onAdClosed(TPAdInfo adInfo);
}
