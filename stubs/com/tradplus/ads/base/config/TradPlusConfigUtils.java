// Stand-in for the ad SDK's config setter (an ad service, not rebuilt).
package com.tradplus.ads.base.config;

import android.content.Context;

import com.tradplus.ads.base.network.response.ConfigResponse;

public class TradPlusConfigUtils {
    private static final TradPlusConfigUtils instance = new TradPlusConfigUtils();

    public static TradPlusConfigUtils getInstance() {
        return instance;
    }

    /**
     * Registers the config that ads of the unit id load from, in place of any earlier one.
     */
    public void setConfigByUnitId(Context context, String adUnitId, ConfigResponse configResponse) {
        ConfigLoadManager.getInstance().configs.put(adUnitId, configResponse);
    }
}
