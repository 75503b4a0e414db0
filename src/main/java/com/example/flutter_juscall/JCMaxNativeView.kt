/*
 * Builds the Android view for one native ad that has already loaded, when Flutter embeds a
 * platform view. The creation params give the uuid and the factoryID. The view takes the ad and
 * its loader from the shared JCMaxNativeAd and picks a layout by factoryID. The loader renders the
 * ad into that layout, then parts the ad lacks are hidden and the media aspect ratio may be
 * changed. The view is built lazily on the first getView, so the ad must still be stored at that
 * moment.
 */
package com.example.flutter_juscall

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import io.flutter.plugin.platform.PlatformView

class JCMaxNativeView(context: Context, creationParams: Map<String, Any>, val maxNativeAd: JCMaxNativeAd) : PlatformView {
    /**
     * creationParams must hold uuid and adUnitID as strings and hasVideoContent as a boolean, or
     * the casts throw.
     */
    val nativeAdBean  = JCNativeAdBean(creationParams)

    /**
     * Built once, on the first getView call; it throws if the uuid no longer has an ad or loader.
     */
    private val nativeAdView: MaxNativeAdView by lazy {
        createNativeAd(maxNativeAd.getNativeAd(nativeAdBean), maxNativeAd.getNativeAdLoader(nativeAdBean), context, creationParams["factoryID"] as String)
    }

    override fun getView(): MaxNativeAdView {
        return nativeAdView
    }

    override fun dispose() {

    }

    fun createNativeAd(maxAd: MaxAd, maxAdLoader: MaxNativeAdLoader, context: Context, factoryID: String): MaxNativeAdView {
        // FACTORY_ID_MEDIUM and any unknown id both use the default layout.
        val layoutId = when (factoryID) {
            FACTORY_ID_LAUNCH -> R.layout.max_native_ad_view_launch
            FACTORY_ID_BANNER -> R.layout.max_native_ad_view_banner
            else -> R.layout.max_native_ad_view
        }
        // Each of the three layouts must contain these ids and also native_ad_constraint.
        val binder = MaxNativeAdViewBinder.Builder( layoutId )
            .setTitleTextViewId( R.id.native_ad_title )
            .setBodyTextViewId( R.id.native_ad_body )
            .setIconImageViewId( R.id.native_ad_icon )
            .setMediaContentViewGroupId( R.id.native_ad_media )
            .setCallToActionButtonId( R.id.native_ad_call_to_action )
            .build()
        val nativeAdView = MaxNativeAdView(binder, context)
        // Rendering fills the bound views first, so the visibility checks below act on the
        // finished view.
        maxAdLoader.render(nativeAdView, maxAd)
        val nativeAdLayout = nativeAdView.findViewById<ConstraintLayout>( R.id.native_ad_constraint )

        nativeAdView.titleTextView.isClickable = false
        nativeAdView.bodyTextView.isClickable = false
        nativeAdView.iconImageView.isClickable = false

        val nativeAd = maxAd.nativeAd
        // Set the visibility of the optional ad views
        if (nativeAd!!.body == null) {
            // The body and call-to-action views use INVISIBLE, which keeps their space; a missing
            // icon uses GONE, which collapses it.
            nativeAdView.bodyTextView.visibility = View.INVISIBLE
        }
        if (nativeAd.callToAction == null) {
            nativeAdView.callToActionButton.visibility = View.INVISIBLE
        }
        if (nativeAd.iconView == null) {
            nativeAdView.iconImageView.visibility = View.GONE
        }
        val mediaAspectRatio = nativeAd.mediaContentAspectRatio
        // The launch layout always takes the media's own ratio; for example 1.5 becomes the ratio
        // string "1.5". A ConstraintSet copies the layout's constraints, changes the media view's
        // ratio and applies them back.
        if (factoryID == FACTORY_ID_LAUNCH) {
            val set = ConstraintSet()
            set.clone(nativeAdLayout)
            set.setDimensionRatio(R.id.native_ad_media, mediaAspectRatio.toString())
            set.applyTo(nativeAdLayout)
        } else if (factoryID == FACTORY_ID_MEDIUM) {
            // Only media wider than 16:9, e.g. 2.0, replaces the layout's ratio. A ratio of 1.5
            // keeps the layout's own.
            if (mediaAspectRatio > 16.0 / 9) {
                val set = ConstraintSet()
                set.clone(nativeAdLayout)
                set.setDimensionRatio(R.id.native_ad_media, mediaAspectRatio.toString())
                set.applyTo(nativeAdLayout)
            }
        }
        return nativeAdView
    }

    companion object {
        const val FACTORY_ID_LAUNCH = "JCLaunchNativeAd"
        const val FACTORY_ID_MEDIUM = "JCMediumNativeAd"
        const val FACTORY_ID_BANNER = "JCBannerNativeAd"
    }
}
