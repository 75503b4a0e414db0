// Stand-in for the ad SDK's interactive ad listener (an ad service, not rebuilt).
package com.tradplus.ads.open.interactive;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.core.UnitAdListener;

public interface InterActiveAdListener extends UnitAdListener {
    void onAdClicked(TPAdInfo adInfo);

    void onAdVideoStart(TPAdInfo adInfo);

    void onAdVideoEnd(TPAdInfo adInfo);
}
