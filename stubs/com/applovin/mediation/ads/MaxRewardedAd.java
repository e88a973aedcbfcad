/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /** One shared instance per ad unit id. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    /** The network rewards the user for the ad being shown. */
    public void reward(MaxReward reward) {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, reward);
    }
}
