// Stand-in for the ad SDK's offerwall listener (an ad service, not rebuilt).
package com.tradplus.ads.open.offerwall;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.core.UnitAdListener;

public interface OfferWallAdListener extends UnitAdListener {
    void onAdClicked(TPAdInfo adInfo);

    void onAdReward(TPAdInfo adInfo);
}
