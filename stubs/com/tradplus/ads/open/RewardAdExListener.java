// Stand-in for the ad SDK's listener of a rewarded ad played again (an ad service, not rebuilt).
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdInfo;

public interface RewardAdExListener {
    void onAdAgainImpression(TPAdInfo adInfo);

    void onAdPlayAgainReward(TPAdInfo adInfo);

    void onAdAgainVideoStart(TPAdInfo adInfo);

    void onAdAgainVideoClicked(TPAdInfo adInfo);

    void onAdAgainVideoEnd(TPAdInfo adInfo);
}
