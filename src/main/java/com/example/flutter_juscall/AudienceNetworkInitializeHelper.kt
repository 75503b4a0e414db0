/*
 * Initializes the Audience Network SDK at most once per check: initialize returns early if the SDK
 * already reports itself initialized, otherwise it starts initialization with this class as a
 * listener that ignores the result.
 */
package com.example.flutter_juscall

import android.content.Context
import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInitializeHelper : AudienceNetworkAds.InitListener {

    companion object {
        fun initialize(context: Context) {
            if (AudienceNetworkAds.isInitialized(context)) {
                return
            }

            AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(AudienceNetworkInitializeHelper())
                .initialize()
        }
    }

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {}
}
