// Stand-in for the ad SDK's native splash view (an ad service, not rebuilt): it renders the plain
// ad through the app's renderer inside itself, counts five seconds down and closes.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

/**
 * Loads through AdCacheManager, reports to the listener until onDestroy, and shows at once unless
 * closeAutoShow was called; showAd renders the taken ad with the app's renderer, then a
 * main-thread Runnable calls onCountDown once a second from SHOW_SECONDS down before removing the
 * view and calling onAdClosed.
 */
public class TPNativeSplash extends FrameLayout {
    public static final int SHOW_SECONDS = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TPNativeAdRender render;
    private NativeSplashAdListener listener;
    private LoadAdEveryLayerListener layers;
    private boolean autoShow = true;
    private boolean destroyed;
    private String adUnitId;

    public TPNativeSplash(Context context) {
        super(context);
    }

    public void setNativeAdRender(TPNativeAdRender render) {
        this.render = render;
    }

    public void setAdListener(NativeSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener layers) {
        this.layers = layers;
    }

    public void closeAutoShow() {
        autoShow = false;
    }

    public void loadAd(String adUnitId) {
        this.adUnitId = adUnitId;
        AdCacheManager.getInstance().load(adUnitId, layers, new AdCacheManager.LoadCallback() {
            @Override
            public void onLoaded(TPBaseAd ad) {
                if (!destroyed) {
                    listener.onAdLoaded(ad.getAdInfo());
                    if (autoShow) {
                        showAd();
                    }
                }
            }

            @Override
            public void onFailed(TPAdError error) {
                if (!destroyed) {
                    listener.onAdLoadFailed(error);
                }
            }
        });
    }

    /**
     * Shows the oldest loaded ad, if any, for SHOW_SECONDS, telling each second left.
     */
    public void showAd() {
        TPBaseAd ad = AdCacheManager.getInstance().take(adUnitId);
        if (ad == null) {
            return;
        }
        final TPAdInfo info = ad.getAdInfo();
        removeAllViews();
        addView(render.renderAdView(ad));
        listener.onAdImpression(info);
        listener.onShowSkip(info);
        handler.post(new Runnable() {
            private int secondsLeft = SHOW_SECONDS;

            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (secondsLeft > 0) {
                    listener.onCountDown(info, secondsLeft--);
                    handler.postDelayed(this, 1000);
                } else {
                    removeAllViews();
                    listener.onAdClosed(info);
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
