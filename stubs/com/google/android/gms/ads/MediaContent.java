// Stand-in for AdMob's media content (an ad service, not rebuilt): an aspect ratio and, for video,
// a controller.
package com.google.android.gms.ads;

public class MediaContent {

    private final float aspectRatio;
    private final VideoController videoController;

    public MediaContent(float aspectRatio, boolean hasVideoContent) {
        this.aspectRatio = aspectRatio;
        this.videoController = hasVideoContent ? new VideoController() : null;
    }

    public boolean hasVideoContent() {
        return videoController != null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
