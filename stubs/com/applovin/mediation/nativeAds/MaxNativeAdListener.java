/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 */
package com.applovin.mediation.nativeAds;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public interface MaxNativeAdListener {
    void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad);

    void onNativeAdLoadFailed(String adUnitId, MaxError error);

    void onNativeAdClicked(MaxAd ad);

    void onNativeAdExpired(MaxAd ad);
}
