// Stand-in for the ad SDK's native splash listener, a class whose methods do nothing until overridden (an ad service, not rebuilt).
package com.tradplus.ads.open.nativead;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class NativeSplashAdListener {
    public void onAdClicked(TPAdInfo adInfo) {
    }

    public void onAdImpression(TPAdInfo adInfo) {
    }

    public void onAdLoaded(TPAdInfo adInfo) {
    }

    public void onAdLoadFailed(TPAdError error) {
    }

    public void onAdClosed(TPAdInfo adInfo) {
    }

    public void onClickSkip(TPAdInfo adInfo) {
    }

    public void onShowSkip(TPAdInfo adInfo) {
    }

    public void onCountDown(TPAdInfo adInfo, int secondsLeft) {
    }
}
