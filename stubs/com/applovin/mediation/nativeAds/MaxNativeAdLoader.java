/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 * With no ad server here, a load stays unanswered until a test or the example, playing the network,
 * answers it through the methods at the end. Rendering an ad is its impression.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MaxNativeAdLoader {

    public final Map<String, String> extraParameters = new HashMap<>();

    private final String adUnitId;
    private final Set<MaxAd> loadedAds = new HashSet<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loading;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loading = true;
    }

    /**
     * Puts a loaded ad into the view, and pays its revenue on the main thread once this call is done;
     * false for an ad that this loader has not loaded or has destroyed.
     */
    public boolean render(MaxNativeAdView nativeAdView, MaxAd ad) {
        if (!loadedAds.contains(ad)) {
            return false;
        }
        nativeAdView.bind(ad.getNativeAd());
        new Handler(Looper.getMainLooper()).post(() -> revenueListener.onAdRevenuePaid(ad));
        return true;
    }

    public void destroy(MaxAd ad) {
        loadedAds.remove(ad);
    }

    /** The network answers the pending load with this ad. */
    public void deliverFill(MaxAd ad) {
        answerLoad();
        loadedAds.add(ad);
        listener.onNativeAdLoaded(null, ad);
    }

    public void failLoad(MaxError error) {
        answerLoad();
        listener.onNativeAdLoadFailed(adUnitId, error);
    }

    public void click(MaxAd ad) {
        listener.onNativeAdClicked(ad);
    }

    public void expire(MaxAd ad) {
        listener.onNativeAdExpired(ad);
    }

    private void answerLoad() {
        if (!loading) {
            throw new IllegalStateException("no load to answer for " + adUnitId);
        }
        loading = false;
    }
}
