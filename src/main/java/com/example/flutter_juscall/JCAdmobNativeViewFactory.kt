/*
 * Creates one JCAdmobNativeView for each Flutter platform-view request and passes every view the
 * same JCAdmobNativeAd, so each view can look up ads that instance loaded.
 */
package com.example.flutter_juscall

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class JCAdmobNativeViewFactory(
    private val admobNativeAd: JCAdmobNativeAd
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // The args are decoded by StandardMessageCodec and must be a map, or this cast throws.
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as Map<String, Any?>

        return JCAdmobNativeView(context, creationParams, admobNativeAd)
    }
}
