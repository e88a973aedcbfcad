/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 */
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends MaxFullscreenAd {

    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
