/*
 * Checks, without Android or a running engine, how JCEventChannel.onSendEvent turns each kind of
 * event into a map for the sink: the type under mEventType plus each field under its own name. The
 * sink copies each map into a list as soon as it is given, so later changes by the sender can't
 * alter what was recorded. A null sink is passed as well, and the test expects nothing to be sent
 * and no exception.
 */
package com.zenrimex.jcmanager.fluttermethod;

import static org.junit.Assert.assertEquals;

import com.zenrimex.jcmanager.jcinit.jcevent.JCAudioTypeChangEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCClientStateChangeEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCLogoutEvent;
import com.zenrimex.jcmanager.jcinit.jcevent.JCMtcNotifyEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;

/** JCEventChannel's event maps. */
public class JCEventChannelTest {

    /**
     * A HashMap, so comparisons ignore key order.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void eachEventIsSentAsAMapOfItsFieldsWithWholeNumbersKept() {
        List<Object> sent = new ArrayList<>();
        // Takes what it is given at once, as the engine's sink does.
        EventChannel.EventSink sink = event -> sent.add(new HashMap<>((Map<?, ?>) event));

        JCEventChannel.onSendEvent(sink, new JCClientStateChangeEvent(3, 2));
        // A cookie near Integer.MAX_VALUE must come out as the same Integer rather than a floating
        // number. info stays text even though it holds JSON with a fraction.
        JCEventChannel.onSendEvent(sink, new JCMtcNotifyEvent(Integer.MAX_VALUE - 1, "MtcX", "{\"a\":1.5}"));
        JCEventChannel.onSendEvent(sink, new JCLogoutEvent(4));
        JCEventChannel.onSendEvent(sink, new JCAudioTypeChangEvent(true));
        // A plain JCEvent of a type not listed is expected to be sent as an empty map, without
        // even its type.
        JCEventChannel.onSendEvent(sink, new JCEvent("OTHER"));
        // With a null sink nothing is added, so the count stays at five.
        JCEventChannel.onSendEvent(null, new JCLogoutEvent(1));

        assertEquals(map("mEventType", "CLIENT_STATE_CHANGE", "state", 3, "oldState", 2), sent.get(0));
        assertEquals(map("mEventType", "JC_MTC_NOTIFY", "cookie", Integer.MAX_VALUE - 1, "name", "MtcX",
                "info", "{\"a\":1.5}"), sent.get(1));
        assertEquals(map("mEventType", "LOGOUT", "reason", 4), sent.get(2));
        assertEquals(map("mEventType", "JC_AUDIO_TYPE_CHANGE", "speakerOn", true), sent.get(3));
        assertEquals(map(), sent.get(4));
        assertEquals(5, sent.size());
    }
}
