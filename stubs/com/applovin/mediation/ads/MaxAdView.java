/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 * With no ad server here, a load stays unanswered until a test or the example, playing the network,
 * answers it through the methods at the end. A fill is displayed, and its revenue paid, once the
 * banner is on screen.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends RelativeLayout {

    public final Map<String, String> extraParameters = new HashMap<>();
    public final Map<String, Object> localExtraParameters = new HashMap<>();

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;
    private boolean loading;
    private boolean displayed;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    /**
     * The format is ignored here, whereas the SDK uses it to size and request the ad.
     */
    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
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

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loading = true;
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    /**
     * Only a flag changes in this stub, with no refresh timer as the SDK has; once it is off,
     * deliverFill needs a pending loadAd.
     */
    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefresh;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        display();
    }

    private void display() {
        if (ad != null && !displayed && isAttachedToWindow()) {
            displayed = true;
            listener.onAdDisplayed(ad);
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    /** The network answers the pending load, or an auto refresh, with this ad. */
    public void deliverFill(MaxAd ad) {
        answerLoad();
        this.ad = ad;
        displayed = false;
        listener.onAdLoaded(ad);
        display();
    }

    public void failLoad(MaxError error) {
        answerLoad();
        listener.onAdLoadFailed(adUnitId, error);
    }

    public void failDisplay(MaxError error) {
        listener.onAdDisplayFailed(ad, error);
    }

    public void click() {
        listener.onAdClicked(ad);
    }

    private void answerLoad() {
        if (!loading && !(autoRefresh && ad != null)) {
            throw new IllegalStateException("no load or refresh to answer for " + adUnitId);
        }
        loading = false;
    }
}
