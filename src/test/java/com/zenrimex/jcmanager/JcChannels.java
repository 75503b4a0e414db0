/*
 * Runs MainActivity under Robolectric and plays the Dart side of the plugin. Method calls go out
 * through the engine's messenger on the plugin's method channel, and every event from its event
 * channel is kept in arrival order. send only queues a call; answers that need the cloud come when
 * idle drains the main looper, and call does both and asserts that an answer came. signIn builds
 * on initialize, and close ends the client because its state outlives a test.
 */
package com.zenrimex.jcmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.flutter_juscall.DartReply;
import com.example.flutter_juscall.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/** Test helper: starts MainActivity and plays the Dart side of the call plugin's channels. */
class JcChannels {

    /**
     * setup() takes the activity through create, start and resume, so the Flutter engine exists
     * before the messenger is read from it.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Never cleared, so tests reach recent events by counting back from the end.
     */
    final List<Map<?, ?>> events = new ArrayList<>();
    /**
     * This must stay below activity, since field initialisers run in declaration order.
     */
    private final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();

    JcChannels() {
        // Each event is cast to a map, so an event that is not a map would throw here.
        messenger.listen("zenrimex.com.io/jcevent", null, event -> events.add((Map<?, ?>) event));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Reads keys and values two at a time. An odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException, and a key that is not a String throws
        // ClassCastException. A repeated key keeps its last value, and insertion order is kept.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Sends a method call with key, value, ... arguments; the cloud's answers wait for idle(). */
    DartReply send(String method, Object... keysAndValues) {
        // The plugin fills this in when it answers; its answered flag tells whether that has
        // happened yet.
        DartReply reply = new DartReply();
        messenger.invokeMethod("zenrimex.com.io/jcmanager", method, map(keysAndValues), reply);
        return reply;
    }

    void idle() {
        // Runs every task queued on the main looper; the tests rely on this to deliver answers
        // that arrived after the calls were sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reply to a method call once every answer it waits for has come. */
    Object call(String method, Object... keysAndValues) {
        DartReply reply = send(method, keysAndValues);
        idle();
        // The failure message names the method whose reply is still empty after the looper
        // drained.
        assertTrue(method + " answered", reply.answered);
        return reply.value;
    }

    void initialize() {
        call("initialize", "appKey", "app-key", "productName", "juscall");
    }

    /** Initialises and signs a new guest in; returns its user name. */
    String signIn() {
        initialize();
        // nanoTime gives each call a fresh user name, so a sign-in never meets an account left by
        // an earlier test.
        String user = "user" + System.nanoTime();
        call("guestLogin", "userId", user, "password", "pw");
        return user;
    }

    /** Ends the session and the client, which the plugin keeps from one test to the next. */
    void close() {
        // The reply is compared with Boolean.TRUE, so a null or non-Boolean reply counts as not
        // initialised and uninitialize is skipped.
        if (Boolean.TRUE.equals(call("initOk"))) {
            call("uninitialize");
        }
    }

    /** The events of one type, each as its map without the type. */
    List<Map<?, ?>> events(String type) {
        List<Map<?, ?>> found = new ArrayList<>();
        for (Map<?, ?> event : events) {
            // Events with another type, or with no mEventType at all, are skipped.
            if (type.equals(event.get("mEventType"))) {
                // The event is copied so that removing the type leaves the stored event unchanged
                // for later lookups.
                Map<?, ?> fields = new HashMap<>(event);
                fields.remove("mEventType");
                found.add(fields);
            }
        }
        return found;
    }
}
