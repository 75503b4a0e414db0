// Stand-in for the call cloud's client library (a service that can't be had); see MtcCloud.
package com.justalk.cloud.lemon;

public final class MtcConstants {

    public static final int ZOK = Mtc.ZOK;
}
