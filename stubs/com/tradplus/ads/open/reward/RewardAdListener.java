// Stand-in for the ad SDK's rewarded ad listener (an ad service, not rebuilt).
package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.core.UnitAdListener;

public interface RewardAdListener extends UnitAdListener {
    void onAdClicked(TPAdInfo adInfo);

    void onAdVideoStart(TPAdInfo adInfo);

    void onAdVideoEnd(TPAdInfo adInfo);

    void onAdReward(TPAdInfo adInfo);
}
