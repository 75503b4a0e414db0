// Stand-in for the ad SDK's device and app data (an ad service, not rebuilt).
package com.tradplus.ads.base.common;

import com.tradplus.ads.base.GlobalTradPlus;

public class TPDataManager {
    private static final TPDataManager instance = new TPDataManager();

    public static TPDataManager getInstance() {
        return instance;
    }

    public String getAppPackageName() {
        return GlobalTradPlus.getInstance().getContext().getPackageName();
    }

    /**
     * The advertising id comes from a device service that is not here, so there is none.
     */
    public String getGaidValue() {
        return "";
    }
}
