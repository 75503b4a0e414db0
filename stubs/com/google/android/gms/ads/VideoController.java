// Stand-in for AdMob's video controller (an ad service, not rebuilt): a video plays once shown,
// for VIDEO_MILLIS on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class VideoController {

    public static final long VIDEO_MILLIS = 15_000;

    private VideoLifecycleCallbacks callbacks = new VideoLifecycleCallbacks() {
    };

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Called by the ad view when the ad is shown. */
    public void play() {
        callbacks.onVideoStart();
        // The end is reported after a fixed VIDEO_MILLIS here, while the public controller reports
        // it when playback ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> callbacks.onVideoEnd(), VIDEO_MILLIS);
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoEnd() {
        }
    }
}
