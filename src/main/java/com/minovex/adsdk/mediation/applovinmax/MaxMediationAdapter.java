/*
 * Holds what the host hands the MAX adapter (the application, an optional home activity, a request
 * id per ad unit and one event listener) and declares the load, show, render and readiness calls
 * that each format needs. A subclass loads through the abstract methods and returns the MAX ad
 * object that the host later passes back to show or isAdReady. It also turns network callbacks
 * into the protected notify methods. Each notify forwards a fixed event name, the ad unit id, a
 * request id and its details to the listener, so setListener has to come before any load that can
 * report.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.util.AdError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The base of the MAX adapter. The host hands it the application, the current home activity, the
 * request id of each ad unit's current load and a listener, which hears every reported event.
 */
public abstract class MaxMediationAdapter {

    /** Implemented by the host: each event comes with the arguments of its notify call. */
    public interface AdEventListener {
        /**
         * The details arrive in the order the notify call passed them: for example, ADAction gives
         * the action type then the info map, and ShowError gives the error then the info map.
         */
        void onAdEvent(String event, String uuid, String requestId, Object... details);
    }

    /** Ad unit id to its loaded native ad. */
    protected final Map<String, MaxAd> loadedNativeAds = new HashMap<>();

    /**
     * Maps each ad unit id to the host's request id for it. A second setAdRequestId for the same
     * unit replaces the first, and an unknown unit reads as null.
     */
    private final Map<String, String> adRequestIds = new HashMap<>();
    private Application applicationCtx;
    /**
     * Stays null until the host sets it, and may be set back to null. The tests expect app-open
     * ads to load without it, while the other formats return null.
     */
    private Activity homeActivity;
    private AdEventListener listener;

    public void setApplicationCtx(Application applicationCtx) {
        this.applicationCtx = applicationCtx;
    }

    public void setHomeActivity(@Nullable Activity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void setAdRequestId(String uuid, String requestId) {
        adRequestIds.put(uuid, requestId);
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public Application getApplicationCtx() {
        return applicationCtx;
    }

    @Nullable
    public Activity getHomeActivity() {
        return homeActivity;
    }

    public String getAdRequestId(String uuid) {
        return adRequestIds.get(uuid);
    }

    /**
     * In the tests, pausing and resuming change the banner's auto refresh only while the banner
     * sits in a layout.
     */
    public abstract void pauseBanner(MaxAdView bannerView);

    public abstract void resumeBanner(MaxAdView bannerView);

    /**
     * The tests expect a new set on every call, so clearing one set leaves the next call's set
     * untouched.
     */
    public abstract HashSet<String> getAdShowActivitySet();

    public abstract String getPlatform();

    public abstract String getPlatformVersion();

    /**
     * The initListener is expected to run once, when the SDK reports that its start-up has ended.
     */
    public abstract void initSdk(
            Application application,
            String adUnit,
            Map<String, Object> options,
            IInitListener initListener);

    /**
     * Each load returns the object that the host keeps and later hands to the matching show call
     * and to isAdReady.
     */
    public abstract MaxAppOpenAd loadAppOpenAd(String uuid, Map<String, Object> placementLocalExtras);

    public abstract MaxAdView loadBannerAd(
            String uuid, BannerSize bannerSize, Map<String, Object> placementLocalExtras);

    public abstract MaxInterstitialAd loadInterstitialAd(
            String uuid, Map<String, Object> placementLocalExtras);

    public abstract MaxNativeAdLoader loadNativeAd(
            String uuid, Map<String, Object> placementLocalExtras);

    public abstract MaxRewardedAd loadRewardedAd(
            String uuid, Map<String, Object> placementLocalExtras);

    public abstract void showAppOpenAd(String uuid, MaxAppOpenAd ad);

    public abstract void showBanner(String uuid, MaxAdView ad, ViewGroup container);

    public abstract void showInterstitialAd(String uuid, MaxInterstitialAd ad);

    public abstract void renderNativeAd(
            String uuid, MaxNativeAdLoader loader, MaxAd ad, ViewGroup container, int nativeLayout);

    public abstract void showRewardedAd(String uuid, MaxRewardedAd ad);

    /**
     * Takes any object, so one call serves every format. The tests expect false for null and for
     * types that are not ads.
     */
    public abstract boolean isAdReady(Object ad);

    protected void notifyNetworkRequest(String uuid, String requestId) {
        // Each notify calls the listener directly, so a notify before setListener throws a
        // NullPointerException.
        listener.onAdEvent("NetworkRequest", uuid, requestId);
    }

    protected void notifyLoadSuccess(String uuid, String requestId, Map<String, Object> info) {
        listener.onAdEvent("LoadSuccess", uuid, requestId, info);
    }

    protected void notifyLoadError(String uuid, String requestId, AdError error) {
        listener.onAdEvent("LoadError", uuid, requestId, error);
    }

    protected void notifyNativeAdLoaded(
            String uuid, String requestId, MaxAd ad, Map<String, Object> info) {
        // The ad is stored before the listener runs, so the listener can already find it in
        // loadedNativeAds; a later fill of the same unit overwrites it.
        loadedNativeAds.put(uuid, ad);
        listener.onAdEvent("NativeAdLoaded", uuid, requestId, ad, info);
    }

    protected void notifyCallAdShow(String uuid, String requestId, boolean isRetry) {
        listener.onAdEvent("CallAdShow", uuid, requestId, isRetry);
    }

    protected void notifyAdShowReceived(
            String uuid, String requestId, boolean isRetry, Map<String, Object> info) {
        listener.onAdEvent("AdShowReceived", uuid, requestId, isRetry, info);
    }

    protected void notifyADAction(
            int actionType, String uuid, String requestId, Map<String, Object> info) {
        // The action type goes into the details ahead of the info map.
        listener.onAdEvent("ADAction", uuid, requestId, actionType, info);
    }

    protected void notifyAdClick(String uuid, String requestId, Map<String, Object> info) {
        listener.onAdEvent("AdClick", uuid, requestId, info);
    }

    protected void notifyAdClose(String uuid, String requestId, Map<String, Object> info) {
        listener.onAdEvent("AdClose", uuid, requestId, info);
    }

    protected void notifyShowError(
            String uuid, String requestId, AdError error, Map<String, Object> info) {
        listener.onAdEvent("ShowError", uuid, requestId, error, info);
    }

    protected void notifyRewardedVideoCompleted(
            String uuid, String requestId, Map<String, Object> info) {
        listener.onAdEvent("RewardedVideoCompleted", uuid, requestId, info);
    }
}
