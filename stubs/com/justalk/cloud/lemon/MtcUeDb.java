// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// The profile's last sign-in.
package com.justalk.cloud.lemon;

public final class MtcUeDb {

    public static String Mtc_UeDbGetUserName() {
        return MtcCloud.dbUserName;
    }

    public static String Mtc_UeDbGetAccountId() {
        return MtcCloud.dbAccountId;
    }

    public static String Mtc_UeDbGetPassword() {
        return MtcCloud.dbPassword;
    }
}
