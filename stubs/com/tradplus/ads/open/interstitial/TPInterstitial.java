// Stand-in for the ad SDK's interstitial (an ad service, not rebuilt): the plain ad shows full
// screen until it is dismissed.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.ListenedUnitAd;

public class TPInterstitial extends ListenedUnitAd<InterstitialAdListener> {
    public TPInterstitial(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void showAd(Activity activity, String sceneId) {
        TPBaseAd ad = showFullScreen(activity);
        if (shown(ad)) {
            // Both video callbacks fire together as soon as the dialog opens in this stub, whereas
            // in the TradPlus SDK they follow the ad's actual playback.
            listener.onAdVideoStart(ad.getAdInfo());
            listener.onAdVideoEnd(ad.getAdInfo());
        }
    }
}
