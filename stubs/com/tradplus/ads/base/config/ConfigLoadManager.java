// Stand-in for the ad SDK's store of ad unit configs (an ad service, not rebuilt): configs are
// registered through TradPlusConfigUtils and read when an ad loads.
package com.tradplus.ads.base.config;

import com.tradplus.ads.base.network.response.ConfigResponse;

import java.util.HashMap;
import java.util.Map;

public class ConfigLoadManager {
    private static final ConfigLoadManager instance = new ConfigLoadManager();
    final Map<String, ConfigResponse> configs = new HashMap<>();

    public static ConfigLoadManager getInstance() {
        return instance;
    }

    public void clearConfigResponse() {
        configs.clear();
    }

    public ConfigResponse getConfigResponse(String adUnitId) {
        return configs.get(adUnitId);
    }
}
