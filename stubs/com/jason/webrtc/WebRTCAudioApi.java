// Stand-in for the audio engine's entry point (a device, not part of this tree). The engine is a
// Kotlin class, so Java reaches its functions through the Companion object; here it only keeps the
// application and the log interceptor it is given.
package com.jason.webrtc;

import android.app.Application;

import com.jason.webrtc.core.util.logging.Log;

public final class WebRTCAudioApi {

    public static final Companion Companion = new Companion();

    /** Receives the engine's log lines. */
    public interface LogInterceptor {
        void intercept(Log.LogLevel level, String tag, Throwable throwable);
    }

    public static final class Companion {
        private Application application;
        private LogInterceptor logInterceptor;

        private Companion() {
        }

        public void initSDK(Application application) {
            this.application = application;
        }

        public void initLogInterceptor(LogInterceptor interceptor) {
            logInterceptor = interceptor;
        }
    }
}
