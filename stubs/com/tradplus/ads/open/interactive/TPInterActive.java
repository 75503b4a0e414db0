// Stand-in for the ad SDK's interactive ad (an ad service, not rebuilt): a plain ad view of the
// size given in the custom params ("width", "height", in dp) that the app places and shows.
package com.tradplus.ads.open.interactive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.core.ListenedUnitAd;

import java.util.Map;

public class TPInterActive extends ListenedUnitAd<InterActiveAdListener> {
    private Map<String, Object> customParams;
    private TPBaseAd placedAd;

    public TPInterActive(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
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
        if (shown(placedAd)) {
            placedAd = null;
        }
    }

    private int size(String key) {
        Object dp = customParams == null ? null : customParams.get(key);
        return dp instanceof Integer ? (int) ((Integer) dp * context.getResources().getDisplayMetrics().density)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
