/*
 * Told true when a wired headset is plugged in, false when it is removed.
 */
package com.zenrimex.cloud;

public interface JCMediaDeviceCallback {
    void onAudioOutputTypeChange(boolean outputTypeisWiredHeadset);
}
