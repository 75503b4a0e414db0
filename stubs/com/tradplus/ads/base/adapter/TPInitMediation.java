// Stand-in for the ad SDK's base of a network adapter's initialiser (an ad service, not rebuilt).
// The adapters are the app's: each one that the app bundles reports its versions.
package com.tradplus.ads.base.adapter;

public abstract class TPInitMediation {

    public abstract String getNetworkVersionName();

    public abstract String getAdapterVersionCode();

    public abstract String getNetworkVersionCode();

    public abstract String printAdapterVersion();
}
