// Stand-in for the ad SDK's cache of loaded ads (an ad service, not rebuilt): an ad loads for a
// unit id when a config with at least one source is registered for it, and the cache counts the
// loaded ads of each unit that are not shown yet.
package com.tradplus.ads.core;

import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.config.ConfigLoadManager;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AdCacheManager {
    public static final int ERROR_NO_CONFIG = 1;
    public static final int ERROR_NOT_READY = 2;
    private static final AdCacheManager instance = new AdCacheManager();
    private final Map<String, LinkedList<TPBaseAd>> readyAds = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdCacheManager getInstance() {
        return instance;
    }

    public int getIncludeBottomReadyNum(String adUnitId) {
        LinkedList<TPBaseAd> ads = readyAds.get(adUnitId);
        return ads == null ? 0 : ads.size();
    }

    /**
     * Loads one ad of the unit from the first source of its registered config (bidding sources
     * first). The result, and each step for the layer listener if one is given, arrives on the
     * main thread.
     */
    public void load(final String adUnitId, final LoadAdEveryLayerListener layers, final LoadCallback callback) {
        final ConfigResponse.WaterfallBean source = firstSource(ConfigLoadManager.getInstance().getConfigResponse(adUnitId));
        mainHandler.post(() -> {
            if (layers != null) {
                layers.onAdStartLoad(adUnitId);
            }
            if (source == null) {
                TPAdError error = new TPAdError(ERROR_NO_CONFIG, "no config with an ad source is registered for " + adUnitId);
                if (layers != null) {
                    layers.onAdAllLoaded(false);
                }
                callback.onFailed(error);
                return;
            }
            // This stub makes no network request: the ad is built at once from the first source's
            // name, while the TradPlus SDK requests ads from the mediated networks along the
            // waterfall.
            TPAdInfo info = new TPAdInfo(adUnitId, source.getName());
            TPBaseAd ad = new TPBaseAd(info);
            if (!readyAds.containsKey(adUnitId)) {
                readyAds.put(adUnitId, new LinkedList<>());
            }
            readyAds.get(adUnitId).add(ad);
            if (layers != null) {
                layers.oneLayerLoadStart(info);
                layers.oneLayerLoaded(info);
                layers.onAdAllLoaded(true);
            }
            callback.onLoaded(ad);
        });
    }

    /**
     * Takes the oldest loaded ad of the unit for showing, or null when none is ready.
     */
    public TPBaseAd take(String adUnitId) {
        LinkedList<TPBaseAd> ads = readyAds.get(adUnitId);
        return ads == null ? null : ads.poll();
    }

    public static TPAdError notReady(String adUnitId) {
        return new TPAdError(ERROR_NOT_READY, "no loaded ad to show for " + adUnitId);
    }

    private static ConfigResponse.WaterfallBean firstSource(ConfigResponse config) {
        if (config == null) {
            return null;
        }
        ArrayList<ArrayList<ConfigResponse.WaterfallBean>> lists = new ArrayList<>();
        lists.add(config.getBiddingwaterfall());
        lists.add(config.getC2sbiddingwaterfall());
        lists.add(config.getWaterfall());
        for (ArrayList<ConfigResponse.WaterfallBean> list : lists) {
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    public interface LoadCallback {
        void onLoaded(TPBaseAd ad);

        void onFailed(TPAdError error);
    }
}
