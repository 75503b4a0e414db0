// Stand-in for the ad SDK's test-device switches (an ad service, not rebuilt): they are kept; its
// plain ads are the same in every mode.
package com.tradplus.ads.base.util;

public class TestDeviceUtil {
    private static final TestDeviceUtil instance = new TestDeviceUtil();
    private boolean tools;
    private boolean testDevice;

    public static TestDeviceUtil getInstance() {
        return instance;
    }

    public void setTools(boolean tools) {
        this.tools = tools;
    }

    public void setTestDevice(boolean testDevice) {
        this.testDevice = testDevice;
    }
}
