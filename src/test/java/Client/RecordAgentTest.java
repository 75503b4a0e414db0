/*
 * Tests RecordAgent in two ways: against the real PaymentRecordServer with a fresh user, and
 * against ScriptedAgent, which returns a scripted code for each send and counts the sends. The
 * scripted runs pin down how many times getUserCredit sends and what it returns for each mix of
 * codes, on both the blocking path and the async one.
 */
package Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Common.AgentAsync;
import Common.CallError;
import Common.CallParams;
import Common.Holder;
import Common.IputStream;
import Common.ObjectAgent;
import Common.OputStream;
import Common.StrStrMap;
import Common.VerList;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

/** RecordAgent's request and reply encoding and its resend rules. */
public class RecordAgentTest {

    /** Answers each send with the next scripted code and the reply of getUserCredit: true, {}. */
    private static class ScriptedAgent extends ObjectAgent {
        private final int[] codes;
        int sends;
        VerList versions;
        /**
         * -99 marks that no request has been sent yet, so reading 0 later proves the version was
         * written.
         */
        short sentVersion = -99;

        ScriptedAgent(int... codes) {
            super(null);
            this.codes = codes;
        }

        private IputStream next(OputStream request) {
            IputStream header = new IputStream(request.toByteArray());
            // Every request must start with the short 1 followed by the version, and this is
            // checked on each send.
            assertEquals(1, header.readShort());
            sentVersion = header.readShort();
            OputStream reply = new OputStream();
            reply.write(true);
            StrStrMap.__write(reply, null);
            return new IputStream(reply.toByteArray());
        }

        @Override
        public VerList verList(String cmd) {
            return versions;
        }

        @Override
        public int ex_sync(String cmd, OputStream request, IputStream.Holder reply, CallParams params,
                           CallError.Holder error) {
            reply.value = next(request);
            // Set on every send; among the checks it shows up as the reason only after the -1
            // code.
            error.value = new CallError("link down");
            return codes[sends++];
        }

        @Override
        public void ex_async(AgentAsync cb, String cmd, OputStream request, CallParams params, Object cookie) {
            IputStream reply = next(request);
            // The callback runs before ex_async returns, so creditAsync can read its result
            // straight away.
            cb.cmdResult(codes[sends++], reply, cookie);
        }
    }

    private static boolean credit(ScriptedAgent agent) {
        return RecordAgent.getUserCredit(agent, null, new StrStrMap.Holder(), null);
    }

    private static boolean creditAsync(ScriptedAgent agent) {
        // An array so the anonymous callback can write the result.
        boolean[] result = {false};
        RecordAgent.getUserCredit_begin(agent, new AgentAsync() {
            @Override
            public void cmdResult(int ret, IputStream stream, Object cookie) {
                result[0] = RecordAgent.getUserCredit_end(ret, stream, new StrStrMap.Holder());
            }
        }, null, null, null);
        return result[0];
    }

    @Test
    public void requestsAndRepliesGoThroughTheBillingInTheirFixedOrder() {
        // A nanoTime suffix keeps the user new, so credit set by another run does not leak in.
        String user = "payer" + System.nanoTime();
        RecordAgent agent = new RecordAgent(new Client(user));
        Map<String, String> props = Collections.singletonMap("amount", "5");
        Holder.Int credit = new Holder.Int();
        Holder.Float amount = new Holder.Float();
        StrStrMap.Holder info = new StrStrMap.Holder();

        // With no credit set, both calls fail and leave info null, with "unpaid" as the reason.
        assertFalse(agent.recordPayment(props, credit, amount, null));
        assertFalse(agent.payment("token", props, info, null));
        assertNull(info.value);
        assertEquals("unpaid", ObjectAgent.getLastReason());

        PaymentRecordServer.setCredit(user, 12.5f);
        assertTrue(agent.recordPayment(props, credit, amount, null));
        // The int credit holds the whole part, 12, while the float amount keeps 12.5.
        assertEquals(12, credit.value);
        assertEquals(12.5f, amount.value, 0f);
        assertTrue(agent.payment("token", props, info, null));
        assertEquals("token", info.value.get("authinfo"));
        assertEquals("5", info.value.get("amount"));
        assertTrue(creditAsync(new ScriptedAgent(0)));
    }

    /** Runs getUserCredit against scripted reply codes; checks the result and how often it was sent. */
    private static void assertCredit(boolean async, boolean ok, int sends, int... codes) {
        ScriptedAgent agent = new ScriptedAgent(codes);
        assertEquals(ok, async ? creditAsync(agent) : credit(agent));
        assertEquals(sends, agent.sends);
    }

    @Test
    public void blockingCallsResendOnAnyVersionStatusUpToThreeSends() {
        // 0x10000 and 0x20000 are version statuses 1 and 2; the blocking call resends on both and
        // succeeds on the third send.
        assertCredit(false, true, 3, 0x10000, 0x20000, 0);
        // The trailing 0 would let a fourth send succeed, so false after three sends shows the
        // limit.
        assertCredit(false, false, 3, 0x10000, 0x10000, 0x10000, 0);
        assertEquals("version error: getUserCredit.Record.Payment", ObjectAgent.getLastReason());
        // A plain failure code such as 5 is not resent.
        assertCredit(false, false, 1, 5);
        assertCredit(false, false, 1, -1);
        assertEquals("link down", ObjectAgent.getLastReason());

        // A newer version is sent as 0; an older one is not sent at all.
        ScriptedAgent agent = new ScriptedAgent(0);
        agent.versions = new VerList((short) 0, (short) 3);
        assertTrue(credit(agent));
        assertEquals(0, agent.sentVersion);
        agent = new ScriptedAgent(0);
        agent.versions = new VerList((short) -1);
        assertFalse(credit(agent));
        assertEquals(0, agent.sends);
    }

    @Test
    public void asyncCallsResendOnlyOnVersionStatusOne() {
        assertCredit(true, true, 3, 0x10000, 0x10000, 0);
        assertCredit(true, false, 3, 0x10000, 0x10000, 0x10000, 0);
        assertEquals("version error: getUserCredit.Record.Payment", ObjectAgent.getLastReason());
        // Status 2 ends the async call at once, so the scripted 0 is never reached.
        assertCredit(true, false, 1, 0x20000, 0);
    }
}
