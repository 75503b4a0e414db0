/*
 * Loads AdMob native ads and destroys them on request from Dart over a method channel, and pushes
 * click and impression events over an event channel. Each loaded ad is kept in nativeAdMap under a
 * random UUID, and the JSON of its JCNativeAdBean is returned to Dart as the ad's handle. Dart
 * passes that bean back later, either in platform-view creation params (see getNativeAd) or in a
 * destroyAd call, and it is used to find the ad. An ad must finish loading before a view asks for
 * it, and it stays in the map until destroyAd removes it.
 */
package com.example.flutter_juscall

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.gson.Gson
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.UUID

class JCAdmobNativeAd(
    private val context: Context
) : MethodChannel.MethodCallHandler,
    EventChannel.StreamHandler {

    companion object {
        const val METHOD_LOAD_AD = "loadAd"
        const val METHOD_DESTROY_AD = "destroyAd"
    }

    private var events: EventChannel.EventSink? = null

    /**
     * Keyed by the UUID created in loadAd; only destroy removes entries, so ads that are never
     * destroyed stay here.
     */
    private val nativeAdMap: MutableMap<String, NativeAd> = mutableMapOf()

    private fun loadAd(
        adUnitID: String,
        onAdLoaded: (JCNativeAdBean) -> Unit,
        onAdFailedToLoad: (code: Int, message: String) -> Unit
    ) {
        // One UUID per load call; it is the only link between the Dart-side bean and the stored
        // NativeAd.
        val uuid = UUID.randomUUID().toString()
        //because admob loaded is executed asnyc,so we have to store JCNativeAdBean to send after loaded
        var nativeAdBean: JCNativeAdBean? = null
        AdLoader.Builder(context, adUnitID)
            .forNativeAd {
                // hasVideoContent falls back to false when the ad has no media content.
                nativeAdBean = JCNativeAdBean(
                    uuid, adUnitID, it.mediaContent?.hasVideoContent() ?: false
                )
                nativeAdMap[uuid] = it

                // Completes the pending method-channel result, so Dart gets the bean only after
                // the ad is stored in the map.
                onAdLoaded(nativeAdBean!!)
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    // Events that fire before forNativeAd has set the bean are dropped, because
                    // the bean is still null.
                    nativeAdBean?.let {
                        sendEvent(
                            "onAdClicked",
                            it
                        )
                    }
                }

                override fun onAdImpression() {
                    nativeAdBean?.let {
                        sendEvent(
                            "onAdImpression",
                            it
                        )
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    onAdFailedToLoad(error.code, error.message)
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun destroy(nativeAdBean: JCNativeAdBean) {
        // An unknown or already removed UUID is a no-op, so repeated destroyAd calls still
        // succeed.
        nativeAdMap.remove(nativeAdBean.uuid)?.destroy()
    }

    fun getNativeAd(nativeAdBean: JCNativeAdBean): NativeAd {
        // Throws a NullPointerException if the ad was never loaded or has already been destroyed.
        return nativeAdMap[nativeAdBean.uuid]!!
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_LOAD_AD -> {
                // A missing adUnitID argument throws here before any load starts.
                val adUnitID = call.argument<String>("adUnitID")!!

                loadAd(
                    adUnitID,
                    {
                        result.success(Gson().toJson(it))
                    },
                    { code, message ->
                        result.error(code.toString(), message, "onAdFailedToLoad:$adUnitID")
                    }
                )
            }

            METHOD_DESTROY_AD -> {
                // Rebuilds the bean from the call arguments; only its uuid matters for the lookup.
                destroy(JCNativeAdBean(call))

                result.success(true)
            }

            else -> result.notImplemented()
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        // Only one sink is kept; a new listener replaces the previous one.
        this.events = events
    }

    override fun onCancel(arguments: Any?) {
        events = null
    }

    class JCNativeAdListener(
        private val action: String,
        nativeAdBean: JCNativeAdBean
    ) {
        private val nativeAd: String = Gson().toJson(nativeAdBean)
    }

    /**
     * Does nothing while no Dart listener is attached; otherwise it sends a map holding the action
     * name and the bean as JSON.
     */
    fun sendEvent(action: String, nativeAdBean: JCNativeAdBean) {
        events?.let {
            it.success(
                mapOf(
                    "action" to action,
                    "nativeAd" to Gson().toJson(nativeAdBean)
                )
            )
        }
    }
}
