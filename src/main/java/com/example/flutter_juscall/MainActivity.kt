/*
 * Wires the Flutter engine to native code when the engine is configured: it calls
 * AudienceNetworkInitializeHelper.initialize, adds JcmanagerPlugin, then sets up two native ad
 * kinds the same way. For each kind, one object serves as the method-call handler, the
 * event-stream handler and the backing of the platform-view factory. Calls from Dart, events sent
 * back and the views shown therefore all share that object's state.
 */
package com.example.flutter_juscall

import com.zenrimex.jcmanager.JcmanagerPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {

    companion object {
        const val ADMOB_METHOD_CHANNEL = "zenrimex.com.io/jcadmob"
        const val ADMOB_EVENT_CHANNEL = "zenrimex.com.io/jcadmobevent"
        const val ADMOB_VIEW_TYPE = "zenrimex.com.io/jcadmobview"
        const val MAX_METHOD_CHANNEL = "zenrimex.com.io/jcmax"
        const val MAX_EVENT_CHANNEL = "zenrimex.com.io/jcmaxevent"
        const val MAX_VIEW_TYPE = "zenrimex.com.io/jcmaxview"
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        val registry = flutterEngine.platformViewsController.registry

        AudienceNetworkInitializeHelper.initialize(this)
        flutterEngine.plugins.add(JcmanagerPlugin())

        val admobNativeAd = JCAdmobNativeAd(this)
        // Registering on this engine's binary messenger ties the channel to this engine, and the
        // Dart side must use the same channel name.
        MethodChannel(messenger, ADMOB_METHOD_CHANNEL).setMethodCallHandler(admobNativeAd)
        EventChannel(messenger, ADMOB_EVENT_CHANNEL).setStreamHandler(admobNativeAd)
        registry.registerViewFactory(ADMOB_VIEW_TYPE, JCAdmobNativeViewFactory(admobNativeAd))

        val maxNativeAd = JCMaxNativeAd(this)
        MethodChannel(messenger, MAX_METHOD_CHANNEL).setMethodCallHandler(maxNativeAd)
        EventChannel(messenger, MAX_EVENT_CHANNEL).setStreamHandler(maxNativeAd)
        registry.registerViewFactory(MAX_VIEW_TYPE, JCMaxNativeViewFactory(maxNativeAd))
    }
}
