/*
 * Points the base HTTP request at a fixed address, with no extra headers and an empty request
 * body.
 */
package com.tradplus.meditaiton.network;

import com.tradplus.ads.base.network.BaseHttpRequest;

import java.util.Map;

public class HttpIPRequest extends BaseHttpRequest {

    @Override
    protected Map<String, String> addHeaders() {
        return null;
    }

    @Override
    protected String generateURL() {
        return "https://api.myip.com";
    }

    @Override
    protected Object parseResult(String result) {
        // The response text is returned unparsed, so callers receive the raw body as a String.
        return result;
    }

    @Override
    protected int requestType() {
        return 2;
    }

    @Override
    protected byte[] postContent() {
        return new byte[0];
    }

}
