/*
 * Routes info and error logs to JCLog once JCManager reports a successful init, and to Android's
 * Log before that, with the same tag and message.
 */
package com.zenrimex.jcmanager.utils;

import android.util.Log;

import com.zenrimex.cloud.JCLog;
import com.zenrimex.jcmanager.jcinit.JCManager;

public class LogUtil {
    public static void i(String tag, String msg) {
        if (JCManager.getInstance().initOK()) {
            JCLog.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (JCManager.getInstance().initOK()) {
            JCLog.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
