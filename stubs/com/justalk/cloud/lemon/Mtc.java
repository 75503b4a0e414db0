// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// Result codes and the one notification entry.
package com.justalk.cloud.lemon;

public final class Mtc {

    public static final int ZOK = 0;
    public static final int ZFAILED = 1;

    /** Receives every notification: its name, the cookie of the request, and its info as JSON. */
    public interface NotifyCallback {
        void onNotify(String name, int cookie, String info);
    }

    public static void Mtc_SetNotifyCallback(NotifyCallback callback) {
        MtcCloud.callback = callback;
    }
}
