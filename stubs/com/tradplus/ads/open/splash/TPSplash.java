// Stand-in for the ad SDK's splash (an ad service, not rebuilt): the plain ad covers the container
// given to loadAd for five seconds, then closes.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.core.UnitAd;
import com.tradplus.ads.open.DownloadListener;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public class TPSplash extends UnitAd {
    public static final long SHOW_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private LoadAdEveryLayerListener layers;
    private ViewGroup container;
    private TPBaseAd splashAd;

    public TPSplash(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener layers) {
        this.layers = layers;
    }

    /**
     * The plain ads download no apps, so this listener is never called.
     */
    public void setDownloadListener(DownloadListener listener) {
    }

    /**
     * The ad last loaded, or null before any.
     */
    public TPBaseAd getSplashAd() {
        return splashAd;
    }

    public void loadAd(ViewGroup container) {
        this.container = container;
        load(layers);
    }

    @Override
    protected void loaded(TPBaseAd ad) {
        splashAd = ad;
        listener.onAdLoaded(ad.getAdInfo(), ad);
    }

    @Override
    protected void failed(TPAdError error) {
        listener.onAdLoadFailed(error);
    }

    /**
     * Shows the oldest loaded ad in the given container, or in loadAd's when it is null.
     */
    public void showAd(ViewGroup container) {
        final ViewGroup target = container != null ? container : this.container;
        TPBaseAd ad = AdCacheManager.getInstance().take(adUnitId);
        if (ad == null) {
            listener.onAdShowFailed(new TPAdInfo(adUnitId, null), AdCacheManager.notReady(adUnitId));
            return;
        }
        final TPAdInfo info = ad.getAdInfo();
        final View view = ad.createView(context);
        target.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdImpression(info);
        handler.postDelayed(() -> {
            target.removeView(view);
            listener.onAdClosed(info);
        }, SHOW_MILLIS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
