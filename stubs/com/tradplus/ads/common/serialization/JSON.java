// Stand-in for the ad SDK's JSON helper (an ad service, not rebuilt): it hands on to Gson, which
// reads and writes bean fields by their names.
package com.tradplus.ads.common.serialization;

import com.google.gson.Gson;

public class JSON {
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String text, Class<T> clazz) {
        return GSON.fromJson(text, clazz);
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }
}
