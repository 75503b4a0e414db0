// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// Log archive upload.
package com.justalk.cloud.lemon;

public final class MtcAcv {

    /** Answered by MtcAcvCommitOkNotification or MtcAcvCommitDidFailNotification. */
    public static int Mtc_AcvCommitJ(int cookie, String json, boolean privatable) {
        return MtcCloud.commitArchive(cookie, json);
    }
}
