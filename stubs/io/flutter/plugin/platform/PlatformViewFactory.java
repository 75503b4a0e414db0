// Stand-in for the Flutter engine's platform view factory (a host that is not part of this tree).
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {

    /**
     * Ignores the codec, so creation arguments arrive undecoded.
     */
    protected PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
