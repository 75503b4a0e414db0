// Stand-in for the ad SDK's holder of the app context (an ad service, not rebuilt).
package com.tradplus.ads.base;

import android.app.ActivityThread;
import android.content.Context;

public class GlobalTradPlus {
    private static final GlobalTradPlus instance = new GlobalTradPlus();
    private Context context;

    public static GlobalTradPlus getInstance() {
        return instance;
    }

    public void refreshContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context last given, or the running application before any was given.
     */
    public Context getContext() {
        return context != null ? context : ActivityThread.currentApplication();
    }
}
