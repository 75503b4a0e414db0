// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// The client: start-up, sign-in and device id.
package com.justalk.cloud.lemon;

public final class MtcCli {

    /** Opens the profile folder, which holds the log folder and the device id. */
    public static int Mtc_CliInit(String profileDir) {
        return MtcCloud.init(profileDir);
    }

    public static void Mtc_CliDestroy() {
        MtcCloud.destroy();
    }

    /**
     * Signs in with an account of the given type; create makes a user name's account on first
     * use (a guest). The answer is MtcCliServerLoginOkNotification or
     * MtcCliServerLoginDidFailNotification with MtcCliStatusCodeKey.
     */
    public static int Mtc_CliLogin(String type, String account, String password, boolean create) {
        return MtcCloud.login(type, account, password, create);
    }

    /** Answered by MtcCliServerDidLogoutNotification with MtcCliStatusCodeKey 0. */
    public static int Mtc_CliLogout() {
        return MtcCloud.logout(0);
    }

    public static void Mtc_CliSetForeground(boolean foreground) {
        MtcCloud.foreground = foreground;
    }

    public static String Mtc_CliGetDevId() {
        return MtcCloud.deviceId;
    }

    public static String Mtc_CliGetDevIdX() {
        return MtcCloud.deviceId;
    }
}
