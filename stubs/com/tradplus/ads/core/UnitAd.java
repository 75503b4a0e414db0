// Part of the stand-in for the ad SDK (an ad service, not rebuilt): what its ad objects made with
// a context and a unit id share: loading through AdCacheManager, the ready check, the full-screen
// show, and no more callbacks after onDestroy.
package com.tradplus.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public abstract class UnitAd {
    protected final Context context;
    protected final String adUnitId;
    protected boolean destroyed;

    protected UnitAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        load(null);
    }

    protected void load(LoadAdEveryLayerListener layers) {
        AdCacheManager.getInstance().load(adUnitId, layers, new AdCacheManager.LoadCallback() {
            @Override
            public void onLoaded(TPBaseAd ad) {
                if (!destroyed) {
                    loaded(ad);
                }
            }

            @Override
            public void onFailed(TPAdError error) {
                if (!destroyed) {
                    failed(error);
                }
            }
        });
    }

    public boolean isReady() {
        return AdCacheManager.getInstance().getIncludeBottomReadyNum(adUnitId) > 0;
    }

    /**
     * Shows the oldest loaded ad over the whole activity until it is dismissed, which calls
     * closed. Returns null, showing nothing, when no ad is ready.
     */
    protected TPBaseAd showFullScreen(Activity activity) {
        final TPBaseAd ad = AdCacheManager.getInstance().take(adUnitId);
        if (ad == null) {
            return null;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad.createView(activity));
        dialog.setOnDismissListener(d -> {
            if (!destroyed) {
                closed(ad.getAdInfo());
            }
        });
        dialog.show();
        return ad;
    }

    public void onDestroy() {
        destroyed = true;
    }

    protected abstract void loaded(TPBaseAd ad);

    protected abstract void failed(TPAdError error);

    protected void closed(TPAdInfo adInfo) {
    }
}
