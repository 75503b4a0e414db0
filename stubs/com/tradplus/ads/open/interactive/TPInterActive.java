// Stand-in for the ad SDK's interactive ad (an ad service, not rebuilt): a plain ad view of the
// size given in the custom params ("width", "height", in dp) that the app places and shows.
package com.tradplus.ads.open.interactive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.core.UnitAd;

import java.util.Map;

public class TPInterActive extends UnitAd {
    private InterActiveAdListener listener;
    private Map<String, Object> customParams;
    private TPBaseAd placedAd;

    public TPInterActive(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setAdListener(InterActiveAdListener listener) {
        this.listener = listener;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    @Override
    protected void loaded(TPBaseAd ad) {
        listener.onAdLoaded(ad.getAdInfo());
    }

    @Override
    protected void failed(TPAdError error) {
        listener.onAdFailed(error);
    }

    /**
     * Takes the oldest loaded ad and gives its view, or null when none is ready.
     */
    public View getInterActiveAd() {
        placedAd = AdCacheManager.getInstance().take(adUnitId);
        if (placedAd == null) {
            return null;
        }
        View view = placedAd.createView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(size("width"), size("height")));
        return view;
    }

    public void showAd(String sceneId) {
        if (placedAd == null) {
            listener.onAdVideoError(new TPAdInfo(adUnitId, null), AdCacheManager.notReady(adUnitId));
            return;
        }
        listener.onAdImpression(placedAd.getAdInfo());
        placedAd = null;
    }

    private int size(String key) {
        Object dp = customParams == null ? null : customParams.get(key);
        return dp instanceof Integer ? (int) ((Integer) dp * context.getResources().getDisplayMetrics().density)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
