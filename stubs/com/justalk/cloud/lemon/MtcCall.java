// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// Calls. A call is answered by MtcCallAlertedNotification, MtcCallTalkingNotification and, once
// ended, MtcCallTermedNotification, each with MtcCallIdKey.
package com.justalk.cloud.lemon;

public final class MtcCall {

    /** Returns the new call's id, or -1 when no user is signed in or the peer is empty. */
    public static int Mtc_Call(String peer, String info, String userData) {
        return MtcCloud.call(peer);
    }

    public static int Mtc_CallTerm(int callId, int reason, String description) {
        return MtcCloud.term(callId, reason);
    }

    public static int Mtc_CallMuteMic(int callId, boolean mute) {
        return MtcCloud.calls.containsKey(callId) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_CallMixVoice(int callId, boolean enable) {
        return MtcCloud.calls.containsKey(callId) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_CallRecStart(int callId, String path) {
        return MtcCloud.recordStart(callId, path);
    }

    public static int Mtc_CallRecStop(int callId) {
        return MtcCloud.recordStop(callId);
    }

    /** Sends one DTMF tone, type 0 to 15 (0-9, *, #, A-D). */
    public static int Mtc_CallDtmf(int callId, int type, boolean inband) {
        return MtcCloud.calls.containsKey(callId) && type >= 0 && type <= 15 ? Mtc.ZOK : Mtc.ZFAILED;
    }
}
