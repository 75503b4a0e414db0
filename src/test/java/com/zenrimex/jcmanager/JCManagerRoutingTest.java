/*
 * Checks how answers from the cloud reach the Dart calls waiting for them, going through
 * MainActivity's real method and event channels. Each test queues several calls with send before
 * running the main looper once, so all the requests are pending together. The answers, and the
 * events sent with them, are then matched against the requests in the order they were sent. The
 * After hook shuts the client down because the plugin keeps it from one test to the next.
 */
package com.zenrimex.jcmanager;

import static com.zenrimex.jcmanager.JcChannels.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.flutter_juscall.DartReply;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** How JCManager routes the cloud's answers to the requests waiting for them. */
@RunWith(RobolectricTestRunner.class)
public class JCManagerRoutingTest {

    /**
     * JUnit builds a new test object for each test method, so each test starts its own
     * MainActivity and its own event log.
     */
    private final JcChannels dart = new JcChannels();

    @After
    public void close() {
        // Uninitialises only if the client is still up, so the next test always starts from an
        // uninitialised client.
        dart.close();
    }

    @Test
    public void answersReachTheRequestOfTheirCookieOnce() {
        String user = dart.signIn();
        // All three requests are still pending when send returns; none of their replies is filled
        // in before idle runs.
        DartReply found = dart.send("fetchPassword", "accountType", "username", "account", user);
        DartReply missing = dart.send("fetchPassword", "accountType", "username", "account", "nobody");
        DartReply bound = dart.send("bindAccount", "accountType", "phone", "account", "+1" + System.nanoTime());
        dart.idle();
        assertEquals(map("result", true, "data", "pw"), found.value);
        assertEquals(map("result", false, "reason", 1), missing.value);
        assertEquals(map("result", true), bound.value);

        // Every answer is also an event, with the cookie of its request.
        List<Map<?, ?>> notified = dart.events("JC_MTC_NOTIFY");
        // The last three notifications are taken to be the answers to these three requests. The
        // test expects the later one's cookie to be one below the earlier one's: if first carries
        // 7, second must carry 6.
        Map<?, ?> first = notified.get(notified.size() - 3);
        Map<?, ?> second = notified.get(notified.size() - 2);
        assertEquals("MtcUeFetchPasswordOkNotification", first.get("name"));
        assertEquals((Integer) first.get("cookie") - 1, second.get("cookie"));
    }

    @Test
    public void queryAnswersGoToTheOneQuerySlotNotByCookie() {
        String user = dart.signIn();
        // The first query is still pending when the second is sent, so the two compete for the
        // same waiting slot.
        DartReply first = dart.send("mtcQueryAccount", "account", "nobody", "accountType", "username");
        DartReply second = dart.send("mtcQueryAccount", "account", user, "accountType", "username");
        dart.idle();
        // The second query took the slot, so it gets the first answer and the first query none.
        assertFalse(first.answered);
        // Result false with reason 1 is the answer to the query for "nobody", which was sent first
        // but is delivered to the second query.
        assertEquals(false, ((Map<?, ?>) second.value).get("result"));
        assertEquals(1, ((Map<?, ?>) second.value).get("reason"));
    }

    @Test
    public void requestsThatCannotBeSentAreAnsweredAtOnce() {
        // The client is initialised but not signed in. Every reply below is read without idle, so
        // each refusal must be given before send returns.
        dart.initialize();
        assertEquals(map("result", false), dart.send("deleteUser").value);
        assertEquals(map("result", false), dart.send("getAllRelations").value);
        // The refusal differs by method: no reason, reason -1, or reason -1 with empty data. Each
        // shape is checked separately.
        assertEquals(map("result", false, "reason", -1, "data", ""),
                dart.send("mtcQueryAccount", "account", "a", "accountType", "username").value);
        assertEquals(map("result", false, "reason", -1), dart.send("setAccountProperty", "key", "k", "value", "v").value);
        assertEquals(map("result", false, "reason", -1), dart.send("logout").value);
    }
}
