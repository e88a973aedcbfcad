/*
 * Holds one process-wide test-mode flag, so setting it affects every later load in the process.
 */
package com.minovex.adsdk.common;

public class BaseMinovexAd {

    private static boolean testMode;

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        BaseMinovexAd.testMode = testMode;
    }
}
