// Stand-in for the ad SDK's ad information (an ad service, not rebuilt): the unit id and the
// source that filled the ad.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adUnitId;
    public String adSourceName;

    public TPAdInfo(String adUnitId, String adSourceName) {
        this.adUnitId = adUnitId;
        this.adSourceName = adSourceName;
    }
}
