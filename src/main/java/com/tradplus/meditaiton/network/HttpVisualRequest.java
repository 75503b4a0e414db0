/*
 * Reads the Visual service address from a JVM system property each time getVisaulURL is called, so
 * no value is cached.
 */
package com.tradplus.meditaiton.network;

/**
 * Where the Visual config service is. The address is a setting, the system property
 * "tradplus.tools.visual.url"; without it the request fails and reports an error.
 */
public class HttpVisualRequest {
    public static final String VISUAL_URL_PROPERTY = "tradplus.tools.visual.url";

    public static String getVisaulURL() {
        return System.getProperty(VISUAL_URL_PROPERTY, "");
    }
}
