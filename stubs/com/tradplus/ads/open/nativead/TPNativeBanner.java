// Stand-in for the ad SDK's native banner view (an ad service, not rebuilt): a native ad in a
// banner's place, which for the plain ads is the banner itself.
package com.tradplus.ads.open.nativead;

import android.content.Context;

import com.tradplus.ads.open.banner.TPBanner;

public class TPNativeBanner extends TPBanner {

    public TPNativeBanner(Context context) {
        super(context);
    }
}
