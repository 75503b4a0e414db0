/*
 * Holds one in-memory flag in a lazily made singleton; it starts false and is lost when the
 * process ends, since nothing stores it.
 */
package com.tradplus.meditaiton.utils;

/**
 * Keeps the tools' test-mode flag, set by the tools screen's checkbox.
 */
public class ToolsDataManager {
    private static ToolsDataManager instance;
    private boolean checkTestMode;

    public static ToolsDataManager getInstance() {
        if (instance == null) {
            instance = new ToolsDataManager();
        }
        return instance;
    }

    public boolean isCheckTestMode() {
        return checkTestMode;
    }

    public void setCheckTestMode(boolean checkTestMode) {
        this.checkTestMode = checkTestMode;
    }
}
