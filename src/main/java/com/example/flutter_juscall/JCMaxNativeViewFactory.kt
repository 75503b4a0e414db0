/*
 * Creates one JCMaxNativeView for each Flutter platform view request and decodes arguments with
 * the standard codec; every view shares one JCMaxNativeAd and its ad maps.
 */
package com.example.flutter_juscall

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class JCMaxNativeViewFactory(private val maxNativeAd: JCMaxNativeAd) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return JCMaxNativeView(context, args as Map<String, Any>, maxNativeAd)
    }
}
