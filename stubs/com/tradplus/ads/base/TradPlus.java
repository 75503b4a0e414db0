// Stand-in for the ad SDK's version class (an ad service, not rebuilt): its name and the SDK
// level that the test tools require.
package com.tradplus.ads.base;

public class TradPlus {

    public static String getTradPlusName() {
        return "TradPlus";
    }

    public static String getTradPlusVersion() {
        return "9.0.0.1";
    }
}
