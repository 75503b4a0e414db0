// Stand-in for the Flutter engine's platform view (a host that is not part of this tree).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
