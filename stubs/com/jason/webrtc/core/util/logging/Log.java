// Stand-in for the audio engine's logging (a device, not part of this tree): its log levels.
package com.jason.webrtc.core.util.logging;

public final class Log {

    public enum LogLevel { INFO, WARN, ERROR }
}
