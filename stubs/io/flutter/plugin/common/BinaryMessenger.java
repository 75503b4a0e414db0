// Stand-in for the Flutter engine's messenger (a host that is not part of this tree). It joins the
// platform side's channel handlers to the Dart side, which runs and tests play through the
// invokeMethod, listen and cancel calls below.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new LinkedHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new LinkedHashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    /** Channel names that have a method call handler. */
    public Set<String> getMethodChannels() {
        return methodHandlers.keySet();
    }

    /** Channel names that have a stream handler. */
    public Set<String> getEventChannels() {
        return streamHandlers.keySet();
    }

    /** Dart side: calls a method on a channel; a channel without handler answers not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        // The handler runs at once on the caller's thread, while through Flutter's engine the call
        // arrives later as a platform message.
        handler.onMethodCall(new MethodCall(method, copy(arguments)), reply);
    }

    /** Dart side: listens on an event channel; each event reaches the sink as a copy taken when sent. */
    public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No stream handler on " + channel);
        }
        handler.onListen(copy(arguments), event -> sink.success(copy(event)));
    }

    /** Dart side: stops listening on an event channel. */
    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) {
            handler.onCancel(copy(arguments));
        }
    }

    /** Messages cross the engine encoded, so neither side sees later changes to the other's maps and lists. */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(copy(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }
}
