/*
 * Registers a headset-plug receiver on creation and unregisters it on destroy; at most one
 * instance is registered, since create destroys the one before.
 */
package com.zenrimex.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Audio output: the speaker, and the wired headset, whose plugging in and out it reports.
 */
public class JCMediaDevice {
    private static JCMediaDevice sMediaDevice;

    private final Context context;
    private final AudioManager audioManager;
    private final BroadcastReceiver headsetReceiver;

    private JCMediaDevice(Context context, final JCMediaDeviceCallback callback) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The plug broadcast's state extra is 1 when plugged in and 0 when unplugged; a
                // missing extra counts as unplugged.
                callback.onAudioOutputTypeChange(intent.getIntExtra("state", 0) == 1);
            }
        };
        // ACTION_HEADSET_PLUG is sticky, so the callback can fire right after registering,
        // carrying the current headset state.
        context.registerReceiver(headsetReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
    }

    public static JCMediaDevice create(JCClient client, JCMediaDeviceCallback callback) {
        destroy();
        sMediaDevice = new JCMediaDevice(client.context, callback);
        return sMediaDevice;
    }

    public static void destroy() {
        if (sMediaDevice != null) {
            // Unregistered on the same context it was registered with, as Android requires.
            sMediaDevice.context.unregisterReceiver(sMediaDevice.headsetReceiver);
            sMediaDevice = null;
        }
    }

    public void enableSpeaker(boolean enable) {
        audioManager.setSpeakerphoneOn(enable);
    }
}
