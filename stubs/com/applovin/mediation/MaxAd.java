/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 * A test or the example, playing the network, makes the ads that it delivers.
 */
package com.applovin.mediation;

import androidx.annotation.Nullable;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/**
 * MaxAd is an interface in the MAX SDK, which builds its ads itself, whereas here it is a plain
 * class with a public constructor.
 */
public class MaxAd {

    private final String networkName;
    private final String networkPlacement;
    private final double revenue;
    private final String revenuePrecision;
    private final MaxNativeAd nativeAd;

    public MaxAd(
            String networkName,
            String networkPlacement,
            double revenue,
            String revenuePrecision,
            @Nullable MaxNativeAd nativeAd) {
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
        this.nativeAd = nativeAd;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    @Nullable
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
