package com.zenrimex.jcmanager.fluttermethod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenrimex.jcmanager.jcinit.jcevent.JCAudioTypeChangEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCCallItemEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCCallItemRemove;
import com.zenrimex.jcmanager.jcinit.jcevent.JCClientStateChangeEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCLogoutEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCMtcNotifyEvent;
import com.zenrimex.jcmanager.utils.MapTypeAdapter;

import io.flutter.plugin.common.EventChannel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JCEventChannel {

    public static void onSendEvent(EventChannel.EventSink eventSink, JCEvent jcEvent) {

        Map<String, Object> savedEvents = new HashMap<>();

        // The adapter is registered for exactly Map<String, Object>, so the fromJson calls below
        // go through MapTypeAdapter.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        final Gson gson = new GsonBuilder().registerTypeAdapter(type, new MapTypeAdapter()).create();

        String eventType = jcEvent.getEventType();
        // Each event goes object to JSON to map, so the sink receives only map, list and primitive
        // values. A null event type throws here.
        switch (eventType) {
            case "CLIENT_STATE_CHANGE":
                JCClientStateChangeEvent clientStateChangeEvent = (JCClientStateChangeEvent) jcEvent;
                String json = gson.toJson(clientStateChangeEvent);
                savedEvents = gson.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());
                break;
            case "JC_CALL_ITEM_REMOVE":
                JCCallItemRemove callItemRemove = (JCCallItemRemove) jcEvent;
                String json2 = gson.toJson(callItemRemove);
                savedEvents = gson.fromJson(json2, new TypeToken<Map<String, Object>>(){}.getType());
                break;
            case "JC_CALL_ITEM_UPDATE":
                JCCallItemEvent callItemEvent = (JCCallItemEvent) jcEvent;
                String json3 = gson.toJson(callItemEvent);
                savedEvents = gson.fromJson(json3, new TypeToken<Map<String, Object>>(){}.getType());
                break;
            case "JC_MTC_NOTIFY":
                JCMtcNotifyEvent mtcNotifyEvent = (JCMtcNotifyEvent) jcEvent;
                String json4 = gson.toJson(mtcNotifyEvent);
                savedEvents = gson.fromJson(json4,new TypeToken<Map<String, Object>>(){}.getType());
                break;
            case "LOGOUT":
                JCLogoutEvent logoutEvent = (JCLogoutEvent) jcEvent;
                String json5 = gson.toJson(logoutEvent);
                savedEvents = gson.fromJson(json5,new TypeToken<Map<String, Object>>(){}.getType());
                break;

            case "JC_AUDIO_TYPE_CHANGE":
                JCAudioTypeChangEvent audioTypeChangEvent = (JCAudioTypeChangEvent) jcEvent;
                String json6 = gson.toJson(audioTypeChangEvent);
                savedEvents = gson.fromJson(json6,new TypeToken<Map<String, Object>>(){}.getType());
                break;
            // Unknown event types still send, but as an empty map.
            default:
                break;

        }
        sendEvent(eventSink,savedEvents);
        savedEvents.clear();
    }

    /**
     * 事件发送
     * @param sink
     * @param data
     */
    private static void sendEvent(EventChannel.EventSink sink, Object data) {
        // A null sink means no Dart listener, and the event is dropped.
        if (sink != null) sink.success(data);
    }

}
