/*
 * Compile-time build constants: a release build with debug off and a fixed application id.
 */
package com.jason.webrtc;

public final class WebRtcBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.webrtc";
  public static final String BUILD_TYPE = "release";
}
