/*
 * Loads AppLovin MAX native ads when Flutter asks over the method channel, and files each loaded
 * ad and its loader under a fresh random UUID. A load call answers once through its MethodChannel
 * result, with the JSON of a JCNativeAdBean or with an error. Later clicks and expiries go out
 * through the event channel, but only while a listener is attached. JCMaxNativeView reads the two
 * public maps by that UUID, so a load must succeed before a view for it is built, and destroyAd
 * removes both entries.
 */
package com.example.flutter_juscall

import android.content.Context
import com.applovin.applovin_max.AppLovinMAX
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.gson.Gson
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.UUID

class JCMaxNativeAd(private val context: Context) : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * Set by onListen and cleared by onCancel; while it is null, sendEvent drops events without
     * reporting them.
     */
    private var events: EventChannel.EventSink? = null
    /**
     * Both maps use the same uuid key and gain entries only on a successful load; expiry or
     * destroy removes the entry from both.
     */
    val nativeAdMap: MutableMap<String, MaxAd> = mutableMapOf()
    val nativeAdLoaderMap: MutableMap<String, MaxNativeAdLoader> = mutableMapOf()

    private fun loadAd(
        adUnitID: String,
        onAdLoaded: (JCNativeAdBean) -> Unit,
        onAdFailedToLoad: (Int, String) -> Unit
    ) {
        // Created before loading so that the listener can capture it; it becomes the handle
        // Flutter passes back for views and destroy.
        val uuid: String  = UUID.randomUUID().toString()
        // Stays null until the load succeeds, so a click or expiry before that sends no event.
        var nativeAdBean: JCNativeAdBean? = null
        var loader = MaxNativeAdLoader(adUnitID, AppLovinMAX.getInstance().sdk, context)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                nativeAdBean = JCNativeAdBean(
                    uuid = uuid,
                    adUnitID = ad.adUnitId,
                    hasVideoContent = false
                )
                // Both maps are filled before replying, so Flutter can build a view for the uuid
                // as soon as it gets the result.
                nativeAdMap[uuid] = ad
                nativeAdLoaderMap[uuid] = loader
                onAdLoaded(nativeAdBean!!)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // A failed load keeps no ad, so its loader is released here.
                loader.destroy()
                onAdFailedToLoad(error.code, error.message)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                nativeAdBean?.let { sendEvent("onAdClicked", it) }
            }

            override fun onNativeAdExpired(nativeAd: MaxAd) {
                // Iterate over a snapshot so entries can be removed from the map
                nativeAdMap.entries.toList().forEach {
                    if (it.value == nativeAd) {
                        nativeAdMap.remove(it.key)
                        nativeAdLoaderMap.remove(it.key)?.destroy(it.value)
                    }
                }
                nativeAdBean?.let { sendEvent("onAdExpired", it) }
            }
        })
        loader.loadAd()
    }

    /**
     * A uuid not in the map does nothing; a match is removed from both maps and its loader
     * destroys the ad.
     */
    private fun destroy(nativeAdBean: JCNativeAdBean) {
        nativeAdMap.entries.forEach {
            if (it.key == nativeAdBean.uuid) {
                nativeAdMap.remove(it.key)
                nativeAdLoaderMap.remove(it.key)?.destroy(it.value)
                return
            }
        }
    }

    /**
     * The event payload is a map with the action name and the bean encoded as a JSON string under
     * "nativeAd".
     */
    fun sendEvent(action: String, nativeAdBean: JCNativeAdBean) {
        events?.success(
            mapOf(
                "action" to action,
                "nativeAd" to Gson().toJson(nativeAdBean)
            )
        )
    }

    /**
     * Throws NullPointerException when the uuid has no stored ad, as after expiry, destroy or a
     * failed load.
     */
    fun getNativeAd(nativeAdBean: JCNativeAdBean): MaxAd {
        return nativeAdMap[nativeAdBean.uuid]!!
    }

    fun getNativeAdLoader(nativeAdBean: JCNativeAdBean): MaxNativeAdLoader {
        return nativeAdLoaderMap[nativeAdBean.uuid]!!
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_LOAD_AD -> {
                // A missing adUnitID argument throws here, before any loader is created.
                val adUnitID: String  = call.argument<String>("adUnitID")!!
                loadAd(
                    adUnitID,
                    onAdLoaded = { result.success(Gson().toJson(it)) },
                    onAdFailedToLoad = { code, msg -> result.error(code.toString(), msg, "onAdFailedToLoad:$adUnitID") }
                )
            }
            METHOD_DESTROY_AD -> {
                destroy(JCNativeAdBean(call))
                // Answers true even when the uuid matched no stored ad.
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        this.events = events
    }

    override fun onCancel(arguments: Any?) {
        events = null
    }

    companion object {
        const val METHOD_LOAD_AD = "loadAd"
        const val METHOD_DESTROY_AD = "destroyAd"
    }
}
