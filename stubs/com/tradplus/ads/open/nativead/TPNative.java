// Stand-in for the ad SDK's native ad (an ad service, not rebuilt): showAd renders the plain ad
// into the given layout, whose views named native_title and native_text get its title and text.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.core.AdCacheManager;
import com.tradplus.ads.core.UnitAd;

/**
 * Loads through UnitAd into loaded and failed, which call the listener; showAd takes the oldest
 * cached ad and renders it into the container with the given layout, filling views found by name.
 */
public class TPNative extends UnitAd {
    private NativeAdListener listener;

    public TPNative(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(TPBaseAd ad) {
        listener.onAdLoaded(ad.getAdInfo(), ad);
    }

    @Override
    protected void failed(TPAdError error) {
        listener.onAdLoadFailed(error);
    }

    public void showAd(final ViewGroup container, final int layoutId) {
        TPBaseAd ad = AdCacheManager.getInstance().take(adUnitId);
        if (ad == null) {
            listener.onAdShowFailed(AdCacheManager.notReady(adUnitId), new TPAdInfo(adUnitId, null));
            return;
        }
        container.removeAllViews();
        container.addView(new TPNativeAdRender() {
            @Override
            public ViewGroup createAdLayoutView() {
                ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);
                setTitleView((TextView) layout.findViewById(idNamed("native_title")), false);
                setSubTitleView((TextView) layout.findViewById(idNamed("native_text")), false);
                return layout;
            }
        }.renderAdView(ad));
        listener.onAdImpression(ad.getAdInfo());
    }

    private int idNamed(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
