/*
 * Connects a Flutter engine to the native call manager. On attach it opens a method channel whose
 * calls go to JCMethodChannel along with the application context, and an event channel whose sink
 * is kept while Dart listens. It also registers itself as JCManager's event listener, so each
 * JCEvent is forwarded through JCEventChannel to the current sink. The audio SDK and its log
 * interceptor are set up only on the first attach in the process.
 */
package com.zenrimex.jcmanager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jason.webrtc.WebRTCAudioApi;
import com.jason.webrtc.core.util.logging.Log;
import com.zenrimex.jcmanager.fluttermethod.JCEventChannel;
import com.zenrimex.jcmanager.fluttermethod.JCMethodChannel;
import com.zenrimex.jcmanager.jcinit.JCManager;
import com.zenrimex.jcmanager.jcinit.jcevent.JCEvent;
import com.zenrimex.jcmanager.utils.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * JcmanagerPlugin
 */
public class JcmanagerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler, JCManager.EventChangeListener {

    private MethodChannel methodChannel;
    private EventChannel eventChannel;
    private static final String METHOD_CHANNEL = "zenrimex.com.io/jcmanager";

    private static final String EVENT_CHANNEL = "zenrimex.com.io/jcevent";

    private Context mContext;
    private EventChannel.EventSink eventSink ;
    /**
     * This flag is static, so it outlives plugin instances and engines and limits the SDK setup to
     * one run per process.
     */
    private static boolean mInitialized = false;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        JCMethodChannel.onMethodCall(call,result,mContext);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // onEventTypeChange sends to the stored sink, and each new listen replaces it.
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        // After cancel, events still arrive but are dropped, because sendEvent skips a null sink.
        eventSink = null;
    }

    @Override
    public void onEventTypeChange(final JCEvent event) {
        JCEventChannel.onSendEvent(eventSink,event);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        mContext = flutterPluginBinding.getApplicationContext();
        // The listener is registered before the channels exist; any event that arrives before a
        // Dart listener attaches goes to a null sink and is dropped.
        JCManager.getInstance().setEventChangeListener(this);

        methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_CHANNEL);
        eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(),EVENT_CHANNEL);

        methodChannel.setMethodCallHandler(this);
        eventChannel.setStreamHandler(this);

        // Channels and handlers are set up on every attach before this check; only the SDK setup
        // below is skipped after the first attach.
        if(mInitialized){
            return;
        }
        mInitialized = true;
        WebRTCAudioApi.Companion.initSDK((Application)mContext.getApplicationContext());
        WebRTCAudioApi.Companion.initLogInterceptor((logLevel, tag, throwable) -> {
            // Warnings and errors log the tag and the throwable message joined by a colon. For
            // example, tag "Net" with message "timeout" gives "Net:timeout", and a null tag gives
            // just "timeout". Other levels log only the tag.
            if (logLevel == Log.LogLevel.WARN || logLevel == Log.LogLevel.ERROR) {
                String msg = "";
                if (tag != null) {
                    msg += tag;
                }
                if (throwable != null) {
                    if (!TextUtils.isEmpty(msg)) {
                        msg += ":";
                    }
                    msg += throwable.getMessage();
                }
                LogUtil.e("JCAudio", msg);
            } else {
                LogUtil.i("JCAudio", tag);
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clearing both handlers stops the channels from dispatching to this instance.
        methodChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
    }
}
