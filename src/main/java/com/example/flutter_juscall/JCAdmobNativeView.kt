/*
 * Renders a native ad that JCAdmobNativeAd has already loaded as a Flutter platform view. The
 * creation params carry the ad's bean plus a factory ID and click flags. The view is built lazily
 * on the first getView call: it looks up the ad, inflates the layout chosen by the factory ID,
 * fills or hides each asset view, and registers only the views that should be clickable. It binds
 * the ad to the view last. Video start and end events are forwarded through the shared sendEvent.
 */
package com.example.flutter_juscall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugin.platform.PlatformView

class JCAdmobNativeView(
    context: Context,
    creationParams: Map<String, Any?>,
    val admobNativeAd: JCAdmobNativeAd
) : PlatformView {

    companion object {
        const val FACTORY_ID_MEDIUM = "JCMediumNativeAd"
        const val FACTORY_ID_BANNER = "JCBannerNativeAd"
        const val FACTORY_ID_LAUNCH = "JCLaunchNativeAd"
    }

    /**
     * Parsed from the same creation params; its uuid must match an ad still in JCAdmobNativeAd's
     * map.
     */
    val nativeAdBean: JCNativeAdBean = JCNativeAdBean(creationParams)

    override fun getView(): View {
        return nativeAdView
    }

    /**
     * Does nothing; the ad is released only when Dart calls destroyAd.
     */
    override fun dispose() {

    }

    /**
     * Lazy, so the lookup and inflation happen on the first getView call. A missing or non-Boolean
     * flag makes its cast throw.
     */
    private val nativeAdView: NativeAdView by lazy {
        val factoryID = creationParams["factoryID"] as String
        val disableFBLaunchAdClick = creationParams["disableFBLaunchAdClick"] as Boolean
        val disableAdmobClick = creationParams["disableAdmobClick"] as Boolean
        val enableAdmobNonCTAClick = creationParams["enableAdmobNonCTAClick"] as Boolean

        val nativeAd = admobNativeAd.getNativeAd(nativeAdBean)

        val inflater = LayoutInflater.from(context)
        createNativeAd(
            nativeAd,
            inflater,
            factoryID,
            disableFBLaunchAdClick,
            disableAdmobClick,
            enableAdmobNonCTAClick
        )
    }

    fun createNativeAd(
        nativeAd: NativeAd, layoutInflater: LayoutInflater,
        factoryID: String,
        disableFacebookAdClick: Boolean,
        disableAdmobClick: Boolean,
        enableAdmobNonCTAClick: Boolean
    ): NativeAdView {
        // The launch ID selects the launch layout and the banner ID selects the banner layout; any
        // other ID, including the medium ID, uses the default layout.
        val layoutId = if (factoryID == FACTORY_ID_LAUNCH) {
            R.layout.native_ad_view_launch
        } else if (factoryID == FACTORY_ID_BANNER) {
            R.layout.native_ad_view_banner
        } else
            R.layout.native_ad_view


        val adView = layoutInflater.inflate(layoutId, null) as NativeAdView

        val constraintLayout = adView.findViewById<ConstraintLayout>(
            R.id.native_ad_constraint
        )
        val iconView = adView.findViewById<ImageView>(
            R.id.native_ad_icon
        )
        val headlineView = adView.findViewById<TextView>(R.id.native_ad_title)
        val bodyView = adView.findViewById<TextView>(R.id.native_ad_body)
        val mediaView = adView.findViewById<MediaView>(R.id.native_ad_media)
        val callToActionView = adView.findViewById<TextView>(R.id.native_ad_call_to_action)

        // Detection relies on the mediation adapter class name, because Facebook-mediated ads show
        // the advertiser instead of the headline.
        val isFBNativeAd = isFacebookAd(nativeAd)
        if (!isFBNativeAd) {
            headlineView.text = nativeAd.headline
        }

        mediaView.setMediaContent(nativeAd.mediaContent)

        nativeAd.mediaContent?.let {
            if (it.hasVideoContent()) {
                // Registered only for video ads, so image ads never emit onVideoStart or
                // onVideoEnd.
                it.videoController?.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                    override fun onVideoStart() {
                        admobNativeAd.sendEvent("onVideoStart", nativeAdBean)
                    }

                    override fun onVideoEnd() {
                        admobNativeAd.sendEvent("onVideoEnd", nativeAdBean)
                    }
                })
            }
        }

        if (nativeAd.body == null) {
            // INVISIBLE keeps the body's space in the layout, unlike the icon below, which uses
            // GONE and collapses.
            bodyView.visibility = View.INVISIBLE
        } else {
            bodyView.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            callToActionView.visibility = View.INVISIBLE
        } else {
            callToActionView.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.setImageDrawable(nativeAd.icon!!.drawable)
        }

        //for Facebook mediated ads the headline view shows the advertiser
        if (isFBNativeAd) {
            if (nativeAd.advertiser == null) {
                headlineView.visibility = View.INVISIBLE
            } else {
                headlineView.text = nativeAd.advertiser
            }
        }

        // Null when the ad has no media content; the launch layout then keeps its own ratio.
        val mediaAspectRatio = nativeAd.mediaContent?.aspectRatio

        // The ratio is passed to ConstraintSet as a plain float string. For example, 16:9 media
        // gives about 1.7777778, which is read as width over height, so the media view's height
        // follows its width.
        if (factoryID == FACTORY_ID_LAUNCH && mediaAspectRatio != null) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.setDimensionRatio(R.id.native_ad_media, mediaAspectRatio.toString())
            constraintSet.applyTo(constraintLayout)
        }

        // In the Native Ads SDK, views assigned as asset views receive clicks. Facebook ads expose
        // only media and the call to action. AdMob ads also expose the headline, icon and body
        // when enableAdmobNonCTAClick is set.
        if (isFBNativeAd) {
            adView.mediaView = mediaView
            if (!disableFacebookAdClick)
                adView.callToActionView = callToActionView
        } else {
            if (enableAdmobNonCTAClick) {
                adView.headlineView = headlineView
                adView.iconView = iconView
                adView.bodyView = bodyView
            }
            adView.mediaView = mediaView
            if (!disableAdmobClick)
                adView.callToActionView = callToActionView
        }

        // This must come after the asset views are assigned, because setting nativeAd is the point
        // at which the SDK registers them.
        adView.nativeAd = nativeAd

        return adView
    }

    /**
     * Returns false when either the response info or the adapter class name is null.
     */
    private fun isFacebookAd(nativeAd: NativeAd): Boolean {
        return nativeAd.responseInfo?.mediationAdapterClassName?.contains(
            "facebook",
            ignoreCase = true
        ) ?: false
    }
}
