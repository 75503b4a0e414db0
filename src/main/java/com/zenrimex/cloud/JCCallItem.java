/*
 * Holds one call's state, which only code in this package can change: JCCall moves state from 0 to
 * 1 on alerting, to 2 on talking and to 3 when the call ends. userId holds the number that was
 * dialed, and displayName holds the caller's own name.
 */
package com.zenrimex.cloud;

/**
 * One call, sent to Dart as JSON: its fields are the keys.
 */
public class JCCallItem {
    public static final int STATE_INIT = 0;
    public static final int STATE_ALERTING = 1;
    public static final int STATE_TALKING = 2;
    public static final int STATE_OK = 3;

    /** The library's call id, which term, mixVoice and Call_Dtmf take. */
    final int callId;
    final String userId;
    final String displayName;
    int state = STATE_INIT;
    boolean mute;
    boolean record;

    JCCallItem(int callId, String userId, String displayName) {
        this.callId = callId;
        this.userId = userId;
        this.displayName = displayName;
    }

    /** What changed is read from the item itself. */
    public static class ChangeParam {
    }
}
