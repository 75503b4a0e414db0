package com.tradplus.ads.facebook;

import com.tradplus.ads.base.adapter.TPInitMediation;

/**
 * The host app's Meta adapter, as the integration scan finds it among the app's classes.
 */
public class FacebookInitManager extends TPInitMediation {

    @Override
    public String getNetworkVersionName() {
        return "Meta";
    }

    @Override
    public String getAdapterVersionCode() {
        return "1.19.6.0";
    }

    @Override
    public String getNetworkVersionCode() {
        return "6.19.0";
    }

    @Override
    public String printAdapterVersion() {
        return "19.6.0.1";
    }
}
