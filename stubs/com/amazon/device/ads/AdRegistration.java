/*
 * Stand-in for Amazon APS bidding (an ad service, not rebuilt here): only what this project calls.
 */
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {

    private static String appKey;

    public static AdRegistration getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        return new AdRegistration();
    }

    public static boolean isInitialized() {
        return appKey != null;
    }
}
