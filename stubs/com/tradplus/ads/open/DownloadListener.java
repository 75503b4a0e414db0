// Stand-in for the ad SDK's listener of an app download started from an ad (an ad service, not rebuilt).
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdInfo;

public interface DownloadListener {
    void onDownloadStart(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName, int progress);

    void onDownloadPause(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFail(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(TPAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);
}
