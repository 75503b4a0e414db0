// Stand-in for the ad SDK's settings (an ad service, not rebuilt). Its plain ads never load again
// by themselves, so the autoload switch is only kept.
package com.tradplus.ads.base.network;

public class TPSettingManager {
    private static final TPSettingManager instance = new TPSettingManager();
    private boolean globalCloseAutoload;

    public static TPSettingManager getInstance() {
        return instance;
    }

    public void setGlobalCloseAutoload(boolean closeAutoload) {
        globalCloseAutoload = closeAutoload;
    }
}
