// Stand-in for AdMob's native ad options (an ad service, not rebuilt): it carries nothing.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
