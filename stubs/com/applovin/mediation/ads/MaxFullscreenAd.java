/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 * What the interstitial, rewarded and app open stand-ins share. With no ad server here, a load stays
 * unanswered until a test or the example, playing the network, answers it through the methods at
 * the end.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

abstract class MaxFullscreenAd {

    public final Map<String, String> extraParameters = new HashMap<>();
    public final Map<String, Object> localExtraParameters = new HashMap<>();

    private final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loading;
    private boolean ready;
    MaxAd ad;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loading = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** Displays a loaded ad and pays its revenue, on the main thread once this call is done. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd shown = ad;
        // Display and revenue come from a main-thread post in this stub, and nothing opens on
        // screen as the SDK's full-screen ad activity would.
        new Handler(Looper.getMainLooper())
                .post(
                        () -> {
                            listener.onAdDisplayed(shown);
                            revenueListener.onAdRevenuePaid(shown);
                        });
    }

    /** The network answers the pending load with this ad. */
    public void deliverFill(MaxAd ad) {
        answerLoad();
        this.ad = ad;
        ready = true;
        listener.onAdLoaded(ad);
    }

    public void failLoad(MaxError error) {
        answerLoad();
        listener.onAdLoadFailed(adUnitId, error);
    }

    public void failDisplay(MaxError error) {
        ready = false;
        listener.onAdDisplayFailed(ad, error);
    }

    public void click() {
        listener.onAdClicked(ad);
    }

    public void close() {
        listener.onAdHidden(ad);
    }

    private void answerLoad() {
        if (!loading) {
            throw new IllegalStateException("no load to answer for " + adUnitId);
        }
        loading = false;
    }
}
