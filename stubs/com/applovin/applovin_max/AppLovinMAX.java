// Stand-in for AppLovin MAX's Flutter plugin (an ad service, not rebuilt): the plugin instance
// with its initialized SDK, as the host app holds it once the plugin is attached.
package com.applovin.applovin_max;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinMAX {

    private static final AppLovinMAX INSTANCE = new AppLovinMAX();

    private final AppLovinSdk sdk = new AppLovinSdk();

    public static AppLovinMAX getInstance() {
        return INSTANCE;
    }

    public AppLovinSdk getSdk() {
        return sdk;
    }
}
