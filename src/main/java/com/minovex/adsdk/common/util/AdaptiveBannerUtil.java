/*
 * A process-wide switch for adaptive banners. When it is set, small banners load at a fixed 50 dp
 * and carry no adaptive_banner extra.
 */
package com.minovex.adsdk.common.util;

public class AdaptiveBannerUtil {

    private static boolean disableAdaptiveBanner;

    public static boolean isDisableAdaptiveBanner() {
        return disableAdaptiveBanner;
    }

    public static void setDisableAdaptiveBanner(boolean disableAdaptiveBanner) {
        AdaptiveBannerUtil.disableAdaptiveBanner = disableAdaptiveBanner;
    }
}
