/*
 * Wraps one Handler bound to the main looper, created when the class loads; post can be called
 * from any thread and runs the Runnable later on the main thread.
 */
package com.zenrimex.cloud;

import android.os.Handler;
import android.os.Looper;

/**
 * The thread the client's notifications are handled on (the main thread); work posted here runs
 * after the notifications already queued.
 */
class JCClientThreadImpl {

    private static final JCClientThreadImpl INSTANCE = new JCClientThreadImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());

    static JCClientThreadImpl getInstance() {
        return INSTANCE;
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
