/*
 * Logs each message twice, to logcat and appended to a file, and the file is written under a
 * class-wide lock so lines from different threads never interleave.
 */
package com.zenrimex.cloud;

import android.util.Log;

import com.justalk.cloud.lemon.MtcCliCfg;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK log: each line goes to logcat and to jc.log in the client's log folder, which uploadLog
 * archives.
 */
public class JCLog {
    private static final String FILE_NAME = "jc.log";

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        // The folder is requested from the library for every line; if it reports none, only logcat
        // gets the line.
        String dir = MtcCliCfg.Mtc_CliCfgGetLogDir();
        if (dir.isEmpty()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, FILE_NAME), true)) {
            // Each line holds a timestamp, the level letter, the tag and the message, like "<time>
            // E JCClient: no package info, ...".
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + level + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write goes only to logcat, so logging never throws to its caller.
            Log.e("JCLog", "write fail, " + e.getMessage());
        }
    }
}
