// Stand-in for the ad SDK's request manager (an ad service, not rebuilt): it fetches the test
// tools' visual config from the address it is given, over real HTTP.
package com.tradplus.ads.base.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class TPRequestManager {
    private static final TPRequestManager instance = new TPRequestManager();

    public static TPRequestManager getInstance() {
        return instance;
    }

    /**
     * GETs the config at url, for one network when networkId is not empty; the body reaches
     * loadSuccess as a String.
     */
    public void requestVisual(Context context, final String url, final String networkId, BaseHttpRequest.OnHttpLoaderListener listener) {
        new BaseHttpRequest() {
            @Override
            protected Map<String, String> addHeaders() {
                return null;
            }

            @Override
            protected String generateURL() {
                return TextUtils.isEmpty(networkId) ? url
                        : Uri.parse(url).buildUpon().appendQueryParameter("networkid", networkId).build().toString();
            }

            @Override
            protected Object parseResult(String result) {
                return result;
            }

            @Override
            protected int requestType() {
                return 0;
            }

            @Override
            protected byte[] postContent() {
                return null;
            }
        }.request(listener);
    }
}
