// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// The client's settings.
package com.justalk.cloud.lemon;

public final class MtcCliCfg {

    public static int Mtc_CliCfgSetAppKey(String appKey) {
        MtcCloud.appKey = appKey == null ? "" : appKey;
        return Mtc.ZOK;
    }

    public static int Mtc_CliCfgSetServerAddress(String address) {
        MtcCloud.serverAddress = address == null ? "" : address;
        return Mtc.ZOK;
    }

    public static void Mtc_CliCfgSetAppVer(String version) {
        MtcCloud.appVersion = version;
    }

    public static String Mtc_CliCfgGetAppVer() {
        return MtcCloud.appVersion;
    }

    public static String Mtc_CliCfgGetLogDir() {
        return MtcCloud.logDir == null ? "" : MtcCloud.logDir.getPath();
    }
}
