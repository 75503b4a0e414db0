/*
 * Turns a JCEvent into a plain map and pushes it to a Flutter event sink. The event type string
 * selects the concrete class to cast to. The object is then serialized to JSON with Gson and
 * parsed back into Map<String, Object>, using a Gson that has MapTypeAdapter registered for that
 * map type. The map is sent through sendEvent, and an unrecognized event type still sends an empty
 * map.
 */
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

        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        // A new Gson is built on every call; the adapter is registered for the same Map<String,
        // Object> type that the fromJson calls below request.
        final Gson gson = new GsonBuilder().registerTypeAdapter(type, new MapTypeAdapter()).create();

        String eventType = jcEvent.getEventType();
        // Each case string must match the event's concrete class, or the cast throws
        // ClassCastException; a null type string makes the switch itself throw
        // NullPointerException.
        switch (eventType) {
            case "CLIENT_STATE_CHANGE":
                JCClientStateChangeEvent clientStateChangeEvent = (JCClientStateChangeEvent) jcEvent;
                // The JSON round trip turns the event's fields into map entries keyed by their
                // serialized names, a form the event channel's codec can carry.
                savedEvents = gson.fromJson(gson.toJson(clientStateChangeEvent), new TypeToken<Map<String, Object>>(){}.getType());
                break;
            case "JC_CALL_ITEM_REMOVE":
                JCCallItemRemove callItemRemove = (JCCallItemRemove) jcEvent;
                savedEvents = gson.fromJson(gson.toJson(callItemRemove), new TypeToken<Map<String, Object>>(){}.getType());
                break;
            case "JC_CALL_ITEM_UPDATE":
                JCCallItemEvent callItemEvent = (JCCallItemEvent) jcEvent;
                savedEvents = gson.fromJson(gson.toJson(callItemEvent), new TypeToken<Map<String, Object>>(){}.getType());
                break;
            case "JC_MTC_NOTIFY":
                JCMtcNotifyEvent mtcNotifyEvent = (JCMtcNotifyEvent) jcEvent;
                savedEvents = gson.fromJson(gson.toJson(mtcNotifyEvent),new TypeToken<Map<String, Object>>(){}.getType());
                break;
            case "LOGOUT":
                JCLogoutEvent logoutEvent = (JCLogoutEvent) jcEvent;
                savedEvents = gson.fromJson(gson.toJson(logoutEvent),new TypeToken<Map<String, Object>>(){}.getType());
                break;

            case "JC_AUDIO_TYPE_CHANGE":
                JCAudioTypeChangEvent audioTypeChangEvent = (JCAudioTypeChangEvent) jcEvent;
                savedEvents = gson.fromJson(gson.toJson(audioTypeChangEvent),new TypeToken<Map<String, Object>>(){}.getType());
                break;
            // An unknown type leaves the map empty, and that empty map is still sent.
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
        // A null sink means no Dart side is listening, so the data is dropped without any error.
        if (sink != null) sink.success(data);
    }

}
