// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
// User URIs, written "type:id".
package com.justalk.cloud.lemon;

public final class MtcUser {

    public static String Mtc_UserFormUriX(String idType, String id) {
        return idType + ":" + id;
    }

    public static String Mtc_UserGetId(String uri) {
        return uri == null ? "" : uri.substring(uri.indexOf(':') + 1);
    }
}
