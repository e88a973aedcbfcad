/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 */
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

/** An ad format with its size in dp. */
public class MaxAdFormat {

    /**
     * Only the banner and MREC formats exist in this stub, whereas the SDK also defines leader,
     * interstitial, rewarded and native formats.
     */
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat(300, 250);

    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(int width, int height) {
        size = new AppLovinSdkUtils.Size(width, height);
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    /** The screen's width, and 15% of it for the height, kept within the format's height and 90 dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.round(metrics.widthPixels / metrics.density);
        return new AppLovinSdkUtils.Size(
                width, Math.max(size.getHeight(), Math.min(90, Math.round(width * 0.15f))));
    }
}
