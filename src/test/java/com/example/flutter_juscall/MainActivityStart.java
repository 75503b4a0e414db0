/*
 * Starts MainActivity under Robolectric and prints what the Flutter engine registered instead of
 * asserting it: its method and event channel names, its platform view types, and the class of the
 * content view and of its first child.
 */
package com.example.flutter_juscall;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's start under Robolectric (see README): launches MainActivity and prints what it
 * registered and shows. Surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        View content = activity.findViewById(android.R.id.content);
        System.out.println("MainActivity started");
        System.out.println("method channels: " + engine.getDartExecutor().getMethodChannels());
        System.out.println("event channels:  " + engine.getDartExecutor().getEventChannels());
        System.out.println("platform views:  " + engine.getPlatformViewsController().getRegistry().getViewTypes());
        // The cast and getChildAt(0) expect the content view to be a ViewGroup with at least one
        // child; otherwise this line throws.
        System.out.println("shows:           " + content.getClass().getSimpleName() + " holding "
                + ((ViewGroup) content).getChildAt(0).getClass().getSimpleName());
    }
}
