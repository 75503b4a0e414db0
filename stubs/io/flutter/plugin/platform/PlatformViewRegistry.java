// Stand-in for the Flutter engine's platform view registry (a host that is not part of this tree).
// createView plays the Dart side that places a platform view of a registered type.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> factories = new LinkedHashMap<>();

    /** Returns false, keeping the first, when the view type is already registered. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public Set<String> getViewTypes() {
        return factories.keySet();
    }

    /** Dart side: builds a view of a registered type with its creation arguments. */
    public PlatformView createView(String viewTypeId, Context context, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            // Flutter reports an unregistered type with IllegalStateException instead.
            throw new IllegalArgumentException("No factory for view type " + viewTypeId);
        }
        return factory.create(context, viewId, args);
    }
}
