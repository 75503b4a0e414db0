/*
 * Checks that starting MainActivity initialises the Audience Network SDK and that both ad method
 * channels answer an unknown method with notImplemented. The reply is read right after
 * invokeMethod, without idling the looper, so the answer is expected to arrive synchronously.
 */
package com.example.flutter_juscall;

import static org.junit.Assert.assertTrue;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInitialisesAudienceNetworkAndAdChannelsRefuseUnknownMethods() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();

        assertTrue(AudienceNetworkAds.isInitialized(activity));
        for (String channel : new String[]{MainActivity.ADMOB_METHOD_CHANNEL, MainActivity.MAX_METHOD_CHANNEL}) {
            DartReply reply = new DartReply();
            messenger.invokeMethod(channel, "showAd", Collections.emptyMap(), reply);
            // The channel name is the assertion message, so a failure names the channel that
            // answered otherwise.
            assertTrue(channel, reply.notImplemented);
        }
    }
}
