/*
 * Builds a fully set-up MainActivity through Robolectric and plays the Dart end of one ad handler:
 * it listens on the event channel, sends method calls over the engine's messenger, and creates
 * platform views from the engine's registry. Every event the handler emits is appended to events
 * in arrival order, so lastAction and lastUuid read the newest one. call drains the main looper
 * before it returns, so replies and events posted there are already recorded. The usual order is
 * load or loadBean, then createView with those params, then assertions on events.
 */
package com.example.flutter_juscall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

/** Test helper: starts MainActivity and plays the Dart side of one ad handler's channels. */
class AdChannels {

    /**
     * Field initialisers run in order before the constructor body, so messenger on the line below
     * can already read this activity's engine.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final List<Map<?, ?>> events = new ArrayList<>();
    private final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();
    private final String methodChannel;
    private final String viewType;

    AdChannels(String methodChannel, String eventChannel, String viewType) {
        this.methodChannel = methodChannel;
        this.viewType = viewType;
        // Registering the listener before any call means no event is missed; each event is cast to
        // a Map, so a non-map event would throw ClassCastException inside the listener.
        messenger.listen(eventChannel, null, event -> events.add((Map<?, ?>) event));
    }

    DartReply call(String method, Map<String, Object> arguments) {
        DartReply reply = new DartReply();
        messenger.invokeMethod(methodChannel, method, arguments, reply);
        // Idling the main looper runs the work the handler posted, so by return the reply and any
        // events it caused are in place; without it the reply could still be unanswered.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    DartReply load(String adUnitId) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("adUnitID", adUnitId);
        return call("loadAd", arguments);
    }

    /** Loads an ad and returns its bean as the creation params Dart gives a platform view. */
    Map<String, Object> loadBean(String adUnitId) throws Exception {
        // The load reply's value is read as JSON text, and only the three fields a platform view
        // needs are copied into the params.
        JSONObject bean = new JSONObject((String) load(adUnitId).value);
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", bean.getString("uuid"));
        params.put("adUnitID", bean.getString("adUnitID"));
        params.put("hasVideoContent", bean.getBoolean("hasVideoContent"));
        return params;
    }

    PlatformView createView(Map<String, Object> params) {
        // The id 1 is the view id handed to the factory; viewType picks which registered factory
        // builds the view.
        return activity.getFlutterEngine().getPlatformViewsController().getRegistry()
                .createView(viewType, activity, 1, params);
    }

    /** The dimension ratio the media view of an ad view is laid out with. */
    static String mediaRatio(View adView) {
        View media = adView.findViewById(R.id.native_ad_media);
        return ((ConstraintLayout.LayoutParams) media.getLayoutParams()).dimensionRatio;
    }

    String lastAction() {
        // Throws IndexOutOfBoundsException when no event has arrived yet, since size() - 1 is then
        // -1.
        return (String) events.get(events.size() - 1).get("action");
    }

    String lastUuid() throws Exception {
        // The nativeAd entry of the newest event holds the ad bean as JSON text; its uuid ties the
        // event to the ad that loadBean loaded.
        return new JSONObject((String) events.get(events.size() - 1).get("nativeAd")).getString("uuid");
    }
}
