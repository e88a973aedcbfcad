/*
 * Bridges the SDK's generic ad layer to AppLovin MAX. Each load method builds the MAX object for
 * one ad unit, applies the retry and test-mode extras from the placement extras, attaches
 * listeners that turn MAX callbacks into the inherited notify events, and returns the object for
 * the matching show or render method. Banner, interstitial and rewarded loads wait on an Amazon
 * bid step through AdBidHelper and call loadAd only from its callbacks; app open and native loads
 * start at once. Impressions are reported from revenue callbacks, never from display callbacks.
 * Native views are cached per layout and moved between containers on each render.
 */
package com.minovex.adsdk.mediation.applovinmax;

import maxhelper.AdBidHelper;
import maxhelper.AdBidHelper.BidCallback;
import maxhelper.AdReportHelper;
import maxhelper.NativeAdViewIds;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.BaseMinovexAd;
import com.minovex.adsdk.common.IInitListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdaptiveBannerUtil;
import com.minovex.adsdk.common.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MaxAdapter extends MaxMediationAdapter {

    /**
     * Cache of native ad views keyed by layout resource id, so every render with the same layout
     * reuses one view instance; that view can sit in only one container at a time, which is why
     * renderNativeAd detaches it before adding it elsewhere.
     */
    private Map<Integer, MaxNativeAdView> nativeAdViews = new HashMap<>();

    /**
     * Returns the cached view for nativeLayout or builds one on first use. The binder maps the
     * view ids from NativeAdViewIds onto the given layout, so that layout must contain views with
     * those ids. Example: rendering into two containers with the same layout gives back the same
     * view both times, and the second render takes it away from the first container.
     */
    private MaxNativeAdView getOrCreateNativeAdView(int nativeLayout) {
        MaxNativeAdView nativeAdView = nativeAdViews.get(nativeLayout);
        if (nativeAdView == null) {
            // The timing starts here, so the logged cost covers building the binder only; the view
            // itself is constructed after the log line.
            long startTime = System.currentTimeMillis();

            MaxNativeAdViewBinder binder =
                    new MaxNativeAdViewBinder.Builder(nativeLayout)
                            .setTitleTextViewId(NativeAdViewIds.titleTextViewId)
                            .setBodyTextViewId(NativeAdViewIds.bodyTextViewId)
                            .setAdvertiserTextViewId(NativeAdViewIds.advertiserTextViewId)
                            .setIconImageViewId(NativeAdViewIds.iconImageViewId)
                            .setMediaContentViewGroupId(NativeAdViewIds.mediaContentViewGroupId)
                            .setOptionsContentViewGroupId(
                                    NativeAdViewIds.optionsContentViewGroupId)
                            .setCallToActionButtonId(NativeAdViewIds.callToActionButtonId)
                            .build();

            if (LogUtil.isShowLog()) {
                LogUtil.i(
                        "ADSDK_ApplovinMax",
                        "inflate native ad view cost time:"
                                + (System.currentTimeMillis() - startTime));
            }

            // The view is created with the application context rather than an activity, so the
            // cached view does not hold on to any one activity.
            nativeAdView = new MaxNativeAdView(binder, getApplicationCtx());

            // Stored under the layout id before returning, so the next call with this layout skips
            // the binder step entirely.
            nativeAdViews.put(nativeLayout, nativeAdView);
        }
        return nativeAdView;
    }

    /**
     * Opens the MAX mediation debugger on the SDK instance obtained from the given activity; it is
     * static and touches no adapter state.
     */
    public static void openMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * Stops auto refresh only for a banner that is attached to a parent. An unattached banner
     * needs nothing here: onAdLoaded already stops refresh while it has no parent, and showBanner
     * starts it again.
     */
    @Override
    public void pauseBanner(MaxAdView bannerView) {
        if (bannerView.getParent() == null) {
            return;
        }
        bannerView.stopAutoRefresh();
        LogUtil.i("ADSDK_ApplovinMax", "pauseBanner");
    }

    /**
     * Restarts auto refresh only for an attached banner, mirroring pauseBanner, so a banner that
     * was never shown does not begin refreshing off screen.
     */
    @Override
    public void resumeBanner(MaxAdView bannerView) {
        if (bannerView.getParent() == null) {
            return;
        }
        bannerView.startAutoRefresh();
        LogUtil.i("ADSDK_ApplovinMax", "resumeBanner");
    }

    /**
     * Builds the set of fully qualified activity class names used by the mediated networks and the
     * MAX debuggers to show ads and related screens. A new set is built on every call, so a caller
     * that changes it does not affect later calls. The entries are compared as plain strings, so
     * each must match a class name exactly.
     */
    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> set = new HashSet<>();
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity");
        set.add(
                "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity");
        set.add(
                "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity");
        set.add("com.yandex.mobile.ads.common.AdActivity");
        set.add("com.criteo.publisher.CriteoInterstitialActivity");
        set.add("com.my.target.common.MyTargetActivity");
        set.add("com.inmobi.ads.rendering.InMobiAdActivity");
        set.add("com.ironsource.sdk.controller.ControllerActivity");
        set.add("com.ironsource.sdk.controller.InterstitialActivity");
        set.add("com.ironsource.sdk.controller.OpenUrlActivity");
        set.add("com.vungle.warren.ui.VungleActivity");
        set.add("com.applovin.adview.AppLovinFullscreenActivity");
        set.add("com.applovin.sdk.AppLovinWebViewActivity");

        // Applovin debugger
        set.add("com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity");
        set.add("com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity");
        set.add("com.applovin.mediation.MaxDebuggerActivity");
        set.add("com.applovin.mediation.MaxDebuggerDetailActivity");
        set.add("com.applovin.mediation.MaxDebuggerMultiAdActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitsListActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitDetailActivity");
        set.add("com.applovin.mediation.MaxDebuggerCmpNetworksListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfConsentStatusesListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfInfoListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfStringActivity");
        set.add("com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity");
        set.add("com.applovin.mediation.MaxDebuggerTestModeNetworkActivity");
        set.add("com.applovin.mediation.MaxDebuggerUnifiedFlowActivity");
        set.add("com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity");
        set.add("com.applovin.creative.MaxCreativeDebuggerActivity");
        set.add("com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity");

        // pangle
        set.add("com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageLink2Activity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTDelegateActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity");

        // unity
        set.add("com.unity3d.services.ads.adunit.AdUnitActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitTransparentActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitSoftwareActivity");

        // chartboost
        set.add("com.chartboost.sdk.view.CBImpressionActivity");
        set.add("com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        set.add("com.google.android.gms.common.api.GoogleApiActivity");

        // mobilefuse
        set.add("com.mobilefuse.sdk.MobileFuseFullscreenActivity");
        set.add("com.mobilefuse.sdk.MobileFuseFullscreenTransparentActivity");
        set.add("com.mobilefuse.sdk.experimental.NativeInterstitialActivity");

        // admob
        set.add("com.google.android.gms.ads.AdActivity");
        set.add("com.google.android.gms.ads.OutOfContextTestingActivity");

        // facebook
        set.add("com.facebook.ads.AudienceNetworkActivity");

        // smaato
        set.add("com.smaato.sdk.rewarded.view.RewardedInterstitialAdActivity");
        set.add("com.smaato.sdk.interstitial.view.InterstitialAdActivity");
        set.add("com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity");

        // pubmatic
        set.add("com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity");
        set.add("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity");

        set.add("com.mobilefuse.sdk.ad.rendering.splashad.MobileFuseSplashAdActivity");
        set.add("com.pubmatic.sdk.common.browser.POBInternalBrowserActivity");

        // pubnative
        set.add("net.pubnative.lite.sdk.consent.UserConsentActivity");
        set.add("net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity");
        set.add("net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity");
        set.add("net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity");
        set.add("net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity");
        set.add("net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity");

        //aps
        set.add("com.amazon.device.ads.DTBInterstitialActivity");
        set.add("com.amazon.device.ads.DTBAdActivity");
        set.add("com.amazon.aps.ads.activity.ApsInterstitialActivity");
        // fyber
        set.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        set.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        set.add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");
        //mintegral
        set.add("com.mbridge.msdk.interstitial.view.MBInterstitialActivity");
        set.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
        set.add("com.mbridge.msdk.activity.MBCommonActivity");
        set.add("com.mbridge.msdk.out.LoadingActivity");
        //bidmachine
        set.add("io.bidmachine.nativead.view.VideoPlayerActivity");
        //mraid
        set.add("com.explorestack.iab.mraid.MraidActivity");
        set.add("com.explorestack.iab.mraid.MraidDialogActivity");
        //vast
        set.add("com.explorestack.iab.vast.activity.VastActivity");

        return set;
    }

    /**
     * Reports this adapter's platform through the shared Platform enum, so the name stays in one
     * place.
     */
    @Override
    public String getPlatform() {
        return Platform.APPLOVINMAX.getName();
    }

    /**
     * Initialisation is handed to AdBidHelper with the application, options and listener. The
     * listener is passed straight through, so it is AdBidHelper that decides when the caller hears
     * of completion.
     */
    @Override
    public void initSdk(
            Application application,
            String adUnit,
            Map<String, Object> options,
            IInitListener initListener) {
        AdBidHelper.init(application, options, initListener);
    }

    /**
     * Creates and starts loading an app open ad for uuid with the application context, so unlike
     * the other formats it does not need a home activity. It has no bid step, so bid-related info
     * is built with a null bid id throughout, and loading starts before this method returns.
     */
    @Override
    public MaxAppOpenAd loadAppOpenAd(
            final String uuid, Map<String, Object> placementLocalExtras) {

        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "loadAppOpenAd：" + uuid);
        }

        MaxAppOpenAd appOpenAd = new MaxAppOpenAd(uuid, getApplicationCtx());

        // Set before loadAd so the flag is already present on the very first request; the value is
        // the string "true", not a boolean.
        if (AdReportHelper.isAutoRetryDisabled(placementLocalExtras)) {
            appOpenAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                LogUtil.i("ADSDK_ApplovinMax", "disable app open auto retry, adUnitId:" + uuid);
            }
        }

        // Each paid impression is reported twice, first as a received show with ad info and then
        // as action 1 with revenue info, both under the same request id for uuid. This revenue
        // callback is the only place an app open impression is reported, because onAdDisplayed
        // just logs.
        appOpenAd.setRevenueListener(
                new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax",
                                    "AppOpenAd onAdRevenuePaid "
                                            + uuid
                                            + " adValue："
                                            + ad.getRevenue()
                                            + " Precision："
                                            + ad.getRevenuePrecision());
                        }

                        notifyAdShowReceived(
                                uuid, getAdRequestId(uuid), false, AdReportHelper.buildAdInfo(ad, null));

                        notifyADAction(
                                1,
                                uuid,
                                getAdRequestId(uuid),
                                AdReportHelper.buildRevenueInfo(ad, null));
                    }
                });

        appOpenAd.setListener(
                new MaxAdListener() {
                    @Override
                    public void onAdClicked(@NonNull MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "AppOpenAd onAdClicked " + uuid);
                        }

                        notifyAdClick(uuid, getAdRequestId(uuid), AdReportHelper.buildAdInfo(ad, null));
                    }

                    // A display failure reaches the caller as a show error carrying both the
                    // converted AdError and error info built from the ad and the MaxError.
                    @Override
                    public void onAdDisplayFailed(
                            @NonNull MaxAd ad, @NonNull MaxError maxError) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "AppOpenAd onAdDisplayFailed " + uuid);
                        }

                        notifyShowError(
                                uuid,
                                getAdRequestId(uuid),
                                AdReportHelper.toAdError(maxError),
                                AdReportHelper.buildErrorInfo(ad, null, maxError));
                    }

                    @Override
                    public void onAdDisplayed(@NonNull MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "AppOpenAd onAdDisplayed " + uuid);
                        }
                    }

                    // Closing the ad is reported as notifyAdClose with the ad's info; nothing here
                    // reloads the ad after it closes.
                    @Override
                    public void onAdHidden(@NonNull MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "AppOpenAd onAdHidden " + uuid);
                        }

                        notifyAdClose(uuid, getAdRequestId(uuid), AdReportHelper.buildAdInfo(ad, null));
                    }

                    // The load error is reported under uuid rather than the adUnitId passed in,
                    // matching the id that all other app open events use.
                    @Override
                    public void onAdLoadFailed(
                            @NonNull String adUnitId, @NonNull MaxError maxError) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "AppOpenAd onAdLoadFailed " + uuid);
                        }

                        notifyLoadError(uuid, getAdRequestId(uuid), AdReportHelper.toAdError(maxError));
                    }

                    // The load success carries revenue info from the loaded ad, so the caller sees
                    // the expected value before any show happens.
                    @Override
                    public void onAdLoaded(@NonNull MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax",
                                    "AppOpenAd onAdLoaded "
                                            + uuid
                                            + " adValue："
                                            + ad.getRevenue()
                                            + " precision："
                                            + ad.getRevenuePrecision());
                        }

                        notifyLoadSuccess(
                                uuid, getAdRequestId(uuid), AdReportHelper.buildRevenueInfo(ad, null));
                    }
                });

        appOpenAd.loadAd();

        // The network request is reported right after loadAd is issued, before any load callback,
        // so it always comes ahead of the matching load success or error.
        notifyNetworkRequest(uuid, getAdRequestId(uuid));

        return appOpenAd;
    }

    /**
     * Builds a MAX banner or MREC view for uuid and starts its load once the Amazon bid step
     * finishes. Returns null without creating anything when getHomeActivity gives no activity. The
     * returned view is not yet attached; showBanner places it in a container later.
     */
    @Override
    public MaxAdView loadBannerAd(
            final String uuid, BannerSize bannerSize, Map<String, Object> placementLocalExtras) {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "loadBannerAd：" + uuid);
        }
        Activity activity = getHomeActivity();
        if (activity == null) {
            return null;
        }

        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "loadBannerAd：" + activity.getLocalClassName());
        }

        MaxAdView bannerView;
        int height;
        // HEIGHT_LARGE selects the MREC format at a fixed 300 by 250 dp, converted to pixels; on a
        // screen of density 3 that is 900 by 750 px. Every other BannerSize takes the standard
        // banner path below.
        if (bannerSize == BannerSize.HEIGHT_LARGE) {
            bannerView = new MaxAdView(uuid, MaxAdFormat.MREC, activity);
            bannerView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            AppLovinSdkUtils.dpToPx(activity, 300),
                            AppLovinSdkUtils.dpToPx(activity, 250)));
        } else {
            bannerView = new MaxAdView(uuid, activity);
            // With adaptive banners disabled the fixed banner height is used, otherwise the
            // adaptive height for this activity's width, and the view is flagged adaptive so MAX
            // serves a matching creative. Either way the height is in dp, so a 50 dp banner
            // becomes 100 px at density 2 after dpToPx, with width filling the parent.
            if (AdaptiveBannerUtil.isDisableAdaptiveBanner()) {
                height = MaxAdFormat.BANNER.getSize().getHeight();
            } else {
                height = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
                bannerView.setExtraParameter("adaptive_banner", "true");
            }
            height = AppLovinSdkUtils.dpToPx(activity, height);
            bannerView.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        }

        // Centres the creative inside the view, which matters when the view is wider than the ad,
        // as with match_parent width.
        bannerView.setGravity(Gravity.CENTER);

        if (AdReportHelper.isAutoRetryDisabled(placementLocalExtras)) {
            bannerView.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                LogUtil.i("ADSDK_ApplovinMax", "disable banner auto retry, adUnitId:" + uuid);
            }
        }

        // Test mode is passed down as a local extra before loading, so it applies to this view's
        // load requests.
        if (BaseMinovexAd.isTestMode()) {
            bannerView.setLocalExtraParameter("pm_test_mode", true);
        }

        // The bid id is read once from the placement extras and captured by every listener below,
        // so revenue, click and error info all carry the same id.
        String bidId = AdBidHelper.getBidId(AdType.BANNER, placementLocalExtras);

        // A banner is never passed through a showAd call, so this revenue callback reports the
        // show call, the received show and action 1 together. The request id comes from the
        // network placement, so every refreshed impression is reported under the id of the
        // placement that served it.
        bannerView.setRevenueListener(
                new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax",
                                    "Banner onAdRevenuePaid "
                                            + uuid
                                            + "adValue："
                                            + ad.getRevenue()
                                            + " Precision："
                                            + ad.getRevenuePrecision());
                        }

                        String requestId =
                                AdReportHelper.getRequestId(uuid, ad.getNetworkPlacement());

                        notifyCallAdShow(uuid, requestId, false);

                        notifyAdShowReceived(
                                uuid, requestId, false, AdReportHelper.buildAdInfo(ad, bidId));

                        notifyADAction(
                                1,
                                uuid,
                                requestId,
                                AdReportHelper.buildRevenueInfo(ad, bidId));
                    }
                });

        // MAX calls onAdLoaded again on every auto refresh, so load reporting lives here rather
        // than after loadAd. Expand, collapse, hidden and displayed events are ignored for
        // banners.
        bannerView.setListener(
                new MaxAdViewAdListener() {
                    @Override
                    public void onAdExpanded(MaxAd ad) {}

                    @Override
                    public void onAdCollapsed(MaxAd ad) {}

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // a banner that is not attached yet should not keep refreshing
                        if (bannerView.getParent() == null) {
                            bannerView.stopAutoRefresh();
                        }

                        // The loaded placement is recorded for this ad unit, then the request id
                        // for the same unit and placement is looked up; the click, revenue and
                        // display-failure callbacks use that same lookup, so a banner's events
                        // share one id per placement.
                        AdReportHelper.recordLoadedPlacement(uuid, ad.getNetworkPlacement());

                        String requestId =
                                AdReportHelper.getRequestId(uuid, ad.getNetworkPlacement());

                        // Network request and load success are reported together for each load,
                        // both under the placement-based id, instead of once when the load starts.
                        notifyNetworkRequest(uuid, requestId);

                        notifyLoadSuccess(
                                uuid,
                                requestId,
                                AdReportHelper.buildRevenueInfo(ad, bidId));

                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "Banner onLoad " + uuid);
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "Banner onAdClicked " + uuid);
                        }

                        notifyAdClick(
                                uuid,
                                AdReportHelper.getRequestId(uuid, ad.getNetworkPlacement()),
                                AdReportHelper.buildAdInfo(ad, bidId));
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {}

                    @Override
                    public void onAdDisplayed(MaxAd ad) {}

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "Banner onAdLoadFailed " + maxError);
                        }

                        // A failed load has no ad and no network placement, so a fresh request id
                        // is created and both the network request and the load error are reported
                        // under it, keyed by the adUnitId MAX passes in.
                        String requestId = AdReportHelper.createRequestId();

                        notifyNetworkRequest(adUnitId, requestId);

                        notifyLoadError(adUnitId, requestId, AdReportHelper.toAdError(maxError));
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "Banner onAdDisplayFailed " + uuid);
                        }

                        notifyShowError(
                                uuid,
                                AdReportHelper.getRequestId(uuid, ad.getNetworkPlacement()),
                                AdReportHelper.toAdError(maxError),
                                AdReportHelper.buildErrorInfo(ad, bidId, maxError));
                    }
                });

        // loadAd is called from each of the three outcomes of the Amazon bid step, so the banner
        // starts loading only once AdBidHelper calls back. A bid response or error is attached as
        // a local extra before loading, letting MAX take it into account; onBidReady loads with
        // neither attached.
        AdBidHelper.loadAmazonBanner(
                bidId,
                bannerSize,
                new BidCallback() {
                    @Override
                    public void onBidReady() {
                        bannerView.loadAd();
                    }

                    @Override
                    public void onSuccess(@NonNull DTBAdResponse response) {
                        bannerView.setLocalExtraParameter("amazon_ad_response", response);

                        bannerView.loadAd();
                    }

                    @Override
                    public void onFailure(@NonNull AdError error) {
                        bannerView.setLocalExtraParameter("amazon_ad_error", error);

                        bannerView.loadAd();
                    }
                });

        return bannerView;
    }

    /**
     * Builds an interstitial for uuid with the home activity and loads it after the Amazon bid
     * step. Returns null when there is no home activity. Unlike banners, every event is reported
     * under the single id from getAdRequestId.
     */
    @Override
    public MaxInterstitialAd loadInterstitialAd(
            final String uuid, Map<String, Object> placementLocalExtras) {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "loadInterAd：" + uuid);
        }
        Activity activity = getHomeActivity();
        if (activity == null) {
            return null;
        }

        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "loadInterAd：" + activity.getLocalClassName());
        }

        // Read once and captured by all listeners, so every ad and revenue info built for this
        // interstitial carries the same bid id.
        final String bidId = AdBidHelper.getBidId(AdType.INTERSTITIAL, placementLocalExtras);

        // A new interstitial instance is created on every call, so listeners set below belong only
        // to this load.
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(uuid, activity);

        if (AdReportHelper.isAutoRetryDisabled(placementLocalExtras)) {
            interstitialAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                LogUtil.i("ADSDK_ApplovinMax", "disable inter auto retry, adUnitId:" + uuid);
            }
        }

        if (BaseMinovexAd.isTestMode()) {
            interstitialAd.setLocalExtraParameter("pm_test_mode", true);
        }

        // The impression is reported here as a received show and action 1, since onAdDisplayed
        // only logs; the show call itself is reported from showInterstitialAd.
        interstitialAd.setRevenueListener(
                new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax",
                                    "InterstitialAd onAdRevenuePaid "
                                            + uuid
                                            + " adValue："
                                            + ad.getRevenue()
                                            + " Precision："
                                            + ad.getRevenuePrecision());
                        }

                        notifyAdShowReceived(
                                uuid,
                                getAdRequestId(uuid),
                                false,
                                AdReportHelper.buildAdInfo(ad, bidId));

                        notifyADAction(
                                1,
                                uuid,
                                getAdRequestId(uuid),
                                AdReportHelper.buildRevenueInfo(ad, bidId));
                    }
                });

        interstitialAd.setListener(
                new MaxAdListener() {
                    // Load success carries revenue info built with the bid id, so the reported
                    // value can be linked to the Amazon bid.
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax",
                                    "InterstitialAd onAdLoaded "
                                            + uuid
                                            + " adValue："
                                            + ad.getRevenue()
                                            + " precision："
                                            + ad.getRevenuePrecision());
                        }

                        notifyLoadSuccess(
                                uuid,
                                getAdRequestId(uuid),
                                AdReportHelper.buildRevenueInfo(ad, bidId));
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax", "InterstitialAd onAdDisplayed " + uuid);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "InterstitialAd onAdHidden " + uuid);
                        }

                        notifyAdClose(uuid, getAdRequestId(uuid), AdReportHelper.buildAdInfo(ad, bidId));
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "InterstitialAd onAdClicked " + uuid);
                        }

                        notifyAdClick(uuid, getAdRequestId(uuid), AdReportHelper.buildAdInfo(ad, bidId));
                    }

                    // The load error and its request id are keyed by the adUnitId MAX passes back,
                    // not by the captured uuid.
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax", "InterstitialAd onAdLoadFailed " + adUnitId);
                        }

                        notifyLoadError(adUnitId, getAdRequestId(adUnitId), AdReportHelper.toAdError(maxError));
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax", "InterstitialAd onAdDisplayFailed " + uuid);
                        }

                        notifyShowError(
                                uuid,
                                getAdRequestId(uuid),
                                AdReportHelper.toAdError(maxError),
                                AdReportHelper.buildErrorInfo(ad, bidId, maxError));
                    }
                });

        // All three bid outcomes call loadAd and then report the network request, so the request
        // is reported only after the bid step finishes and loading really starts. A success
        // attaches the bid response and a failure attaches the error as local extras before
        // loading.
        AdBidHelper.loadAmazonInterstitial(
                bidId,
                new BidCallback() {
                    @Override
                    public void onBidReady() {
                        interstitialAd.loadAd();

                        notifyNetworkRequest(uuid, getAdRequestId(uuid));
                    }

                    @Override
                    public void onSuccess(@NonNull DTBAdResponse response) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_response", response);

                        interstitialAd.loadAd();

                        notifyNetworkRequest(uuid, getAdRequestId(uuid));
                    }

                    @Override
                    public void onFailure(@NonNull AdError error) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_error", error);

                        interstitialAd.loadAd();

                        notifyNetworkRequest(uuid, getAdRequestId(uuid));
                    }
                });

        return interstitialAd;
    }

    /**
     * Creates a native ad loader for uuid with the home activity and starts loading at once, with
     * no bid step, so bid-related info uses a null bid id. Returns null when there is no home
     * activity. The loaded ad is handed to the caller through notifyNativeAdLoaded and drawn later
     * by renderNativeAd.
     */
    @Override
    public MaxNativeAdLoader loadNativeAd(
            final String uuid, Map<String, Object> placementLocalExtras) {
        Activity activity = getHomeActivity();
        if (activity == null) {
            return null;
        }
        MaxNativeAdLoader loader = new MaxNativeAdLoader(uuid, activity);

        if (AdReportHelper.isAutoRetryDisabled(placementLocalExtras)) {
            loader.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                LogUtil.i("ADSDK_ApplovinMax", "disable native auto retry, adUnitId:" + uuid);
            }
        }

        // Native impressions are reported only from revenue, as a received show followed by action
        // 1, both under one request id fetched once per call.
        loader.setRevenueListener(
                new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax",
                                    "Native onAdRevenuePaid "
                                            + uuid
                                            + "adValue："
                                            + ad.getRevenue()
                                            + " Precision："
                                            + ad.getRevenuePrecision());
                        }

                        String requestId = getAdRequestId(uuid);

                        notifyAdShowReceived(uuid, requestId, false, AdReportHelper.buildAdInfo(ad, null));

                        notifyADAction(
                                1,
                                uuid,
                                requestId,
                                AdReportHelper.buildRevenueInfo(ad, null));
                    }
                });

        loader.setNativeAdListener(
                new MaxNativeAdListener() {
                    // loadAd is called without a view, so the nativeAdView argument is not used
                    // here; the MaxAd itself is passed on, and renderNativeAd later draws it into
                    // a cached view.
                    @Override
                    public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "native onNativeAdLoaded " + uuid);
                        }

                        notifyNativeAdLoaded(uuid, getAdRequestId(uuid), ad, AdReportHelper.buildRevenueInfo(ad, null));
                    }

                    // The failure is reported under the captured uuid, so it matches the ids of
                    // this loader's other events.
                    @Override
                    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "native onNativeAdLoadFailed " + uuid);
                        }

                        notifyLoadError(uuid, getAdRequestId(uuid), AdReportHelper.toAdError(error));
                    }

                    @Override
                    public void onNativeAdClicked(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "native onAdClicked " + uuid);
                        }

                        notifyAdClick(uuid, getAdRequestId(uuid), AdReportHelper.buildAdInfo(ad, null));
                    }

                    // An expired ad is destroyed through its loader and dropped from
                    // loadedNativeAds, so isAdReady reports false for this ad unit afterwards. The
                    // expiry is then reported as a load error with the Timeout code, which lets
                    // the caller treat it like a failed load.
                    @Override
                    public void onNativeAdExpired(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "native onNativeAdExpired " + uuid);
                        }
                        loader.destroy(ad);
                        loadedNativeAds.remove(uuid);
                        notifyLoadError(uuid, getAdRequestId(uuid), com.minovex.adsdk.common.util.AdError.Timeout);
                    }
                });

        // The load starts here and the network request is reported straight after, so the request
        // event always comes before the load callback's event.
        loader.loadAd();

        notifyNetworkRequest(uuid, getAdRequestId(uuid));

        return loader;
    }

    /**
     * Loads a rewarded ad for uuid after the Amazon bid step, returning null when there is no home
     * activity. The flow matches loadInterstitialAd, with one extra event: a reward is reported
     * through notifyRewardedVideoCompleted.
     */
    @Override
    public MaxRewardedAd loadRewardedAd(
            final String uuid, Map<String, Object> placementLocalExtras) {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "loadRewardAd：" + uuid);
        }
        Activity activity = getHomeActivity();
        if (activity == null) {
            return null;
        }

        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "loadRewardAd：" + activity.getLocalClassName());
        }

        final String bidId = AdBidHelper.getBidId(AdType.REWARDED, placementLocalExtras);

        // getInstance hands back the SDK's instance for this ad unit, so listeners set below
        // replace any set by an earlier call with the same uuid instead of adding to them.
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(uuid, activity);

        if (AdReportHelper.isAutoRetryDisabled(placementLocalExtras)) {
            rewardedAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                LogUtil.i("ADSDK_ApplovinMax", "disable reward auto retry, adUnitId:" + uuid);
            }
        }

        if (BaseMinovexAd.isTestMode()) {
            rewardedAd.setLocalExtraParameter("pm_test_mode", true);
        }

        // The impression is reported from revenue as a received show plus action 1, both carrying
        // the bid id.
        rewardedAd.setRevenueListener(
                new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax",
                                    "RewardedAd onAdRevenuePaid "
                                            + uuid
                                            + " adValue："
                                            + ad.getRevenue()
                                            + " Precision："
                                            + ad.getRevenuePrecision());
                        }

                        notifyAdShowReceived(
                                uuid,
                                getAdRequestId(uuid),
                                false,
                                AdReportHelper.buildAdInfo(ad, bidId));

                        notifyADAction(
                                1,
                                uuid,
                                getAdRequestId(uuid),
                                AdReportHelper.buildRevenueInfo(ad, bidId));
                    }
                });

        rewardedAd.setListener(
                new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax",
                                    "RewardedAd onAdLoaded "
                                            + uuid
                                            + " adValue："
                                            + ad.getRevenue()
                                            + " precision："
                                            + ad.getRevenuePrecision());
                        }

                        notifyLoadSuccess(
                                uuid,
                                getAdRequestId(uuid),
                                AdReportHelper.buildRevenueInfo(ad, bidId));
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "RewardedAd onAdDisplayed " + uuid);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "RewardedAd onAdHidden " + uuid);
                        }

                        notifyAdClose(uuid, getAdRequestId(uuid), AdReportHelper.buildAdInfo(ad, bidId));
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "RewardedAd onAdClicked " + uuid);
                        }

                        notifyAdClick(uuid, getAdRequestId(uuid), AdReportHelper.buildAdInfo(ad, bidId));
                    }

                    // Like the interstitial, the load error is keyed by the adUnitId MAX passes
                    // back.
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "RewardedAd onAdLoadFailed " + adUnitId);
                        }

                        notifyLoadError(adUnitId, getAdRequestId(adUnitId), AdReportHelper.toAdError(maxError));
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i(
                                    "ADSDK_ApplovinMax", "RewardedAd onAdDisplayFailed " + uuid);
                        }

                        notifyShowError(
                                uuid,
                                getAdRequestId(uuid),
                                AdReportHelper.toAdError(maxError),
                                AdReportHelper.buildErrorInfo(ad, bidId, maxError));
                    }

                    // Reward completion is reported from onUserRewarded with ad info, not from the
                    // video start and complete callbacks, which are left empty.
                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                        if (LogUtil.isShowLog()) {
                            LogUtil.i("ADSDK_ApplovinMax", "RewardedAd onUserRewarded " + uuid);
                        }

                        notifyRewardedVideoCompleted(
                                uuid, getAdRequestId(uuid), AdReportHelper.buildAdInfo(ad, bidId));
                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {}

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {}
                });

        // Each bid outcome calls loadAd and then reports the network request, so nothing loads
        // until AdBidHelper calls back; a response or error is attached as a local extra first.
        AdBidHelper.loadAmazonRewarded(
                bidId,
                new BidCallback() {
                    @Override
                    public void onBidReady() {
                        rewardedAd.loadAd();

                        notifyNetworkRequest(uuid, getAdRequestId(uuid));
                    }

                    @Override
                    public void onSuccess(@NonNull DTBAdResponse response) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_response", response);

                        rewardedAd.loadAd();

                        notifyNetworkRequest(uuid, getAdRequestId(uuid));
                    }

                    @Override
                    public void onFailure(@NonNull AdError error) {
                        rewardedAd.setLocalExtraParameter("amazon_ad_error", error);

                        rewardedAd.loadAd();

                        notifyNetworkRequest(uuid, getAdRequestId(uuid));
                    }
                });

        return rewardedAd;
    }

    /**
     * showAd is issued, then the show call is reported straight away; whether the ad really
     * displays arrives later through onAdDisplayed, onAdDisplayFailed or the revenue callback.
     */
    @Override
    public void showAppOpenAd(final String uuid, MaxAppOpenAd ad) {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "showAppOpenAd: " + uuid);
        }

        ad.showAd();

        notifyCallAdShow(uuid, getAdRequestId(uuid), false);
    }

    /**
     * Puts the banner into container and restarts auto refresh, undoing the stop applied in
     * onAdLoaded while the view had no parent. No show event is reported here; for banners that
     * comes from the revenue callback.
     */
    @Override
    public void showBanner(final String uuid, MaxAdView ad, ViewGroup container) {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "showBanner: " + uuid);
        }

        ad.setVisibility(View.VISIBLE);
        ad.startAutoRefresh();

        // The container is made visible before anything is added, so a container hidden earlier
        // shows the banner once it is added.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Clearing the container first also detaches the banner if this same container already
        // held it, so the parent check below then finds no parent and skips.
        container.removeAllViews();

        // These layout params are what addView applies, so the banner fills the container's width,
        // takes its height from its content and is centred.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);

        // When the banner still sits in another container, that whole container is cleared, not
        // only the banner, so that addView does not fail on a view that already has a parent.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeAllViews();
        }

        container.addView(ad, layoutParams);
    }

    /**
     * Shows the interstitial and reports the show call under the request id for uuid; display
     * success or failure comes through the listener set at load time.
     */
    @Override
    public void showInterstitialAd(final String uuid, MaxInterstitialAd ad) {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "showInterAd: " + uuid);
        }

        ad.showAd();

        notifyCallAdShow(uuid, getAdRequestId(uuid), false);
    }

    /**
     * Draws the loaded native ad into the view cached for nativeLayout and places that view in
     * container. As the view is shared per layout, rendering a second ad with the same layout into
     * another container moves the view there. The show call is reported once the view is added.
     */
    @Override
    public void renderNativeAd(
            final String uuid,
            MaxNativeAdLoader loader,
            MaxAd ad,
            ViewGroup container,
            int nativeLayout) {
        MaxNativeAdView nativeAdView = getOrCreateNativeAdView(nativeLayout);

        // Timing starts after the view is fetched or built, so the logged cost covers
        // loader.render only.
        long startTime = System.currentTimeMillis();

        loader.render(nativeAdView, ad);

        if (LogUtil.isShowLog()) {
            LogUtil.i(
                    "ADSDK_ApplovinMax",
                    "render native ad cost time:" + (System.currentTimeMillis() - startTime));
        }

        // Whatever the container held is dropped before the rendered view is added, and the view
        // is taken out of the container of an earlier render, as addView fails for a view that
        // still has a parent.
        container.removeAllViews();
        if (nativeAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        // The container is made visible right before the view is added, so a container hidden
        // earlier shows the ad.
        container.setVisibility(View.VISIBLE);
        container.addView(nativeAdView);

        notifyCallAdShow(uuid, getAdRequestId(uuid), false);
    }

    /**
     * Shows the rewarded ad and reports the show call under the request id for uuid; the reward
     * itself is reported later from onUserRewarded.
     */
    @Override
    public void showRewardedAd(final String uuid, MaxRewardedAd ad) {
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_ApplovinMax", "showRewardAd: " + uuid);
        }

        ad.showAd();

        notifyCallAdShow(uuid, getAdRequestId(uuid), false);
    }

    /**
     * Checks readiness by the object's MAX type. Interstitial, rewarded and app open ads answer
     * through isReady. A native loader counts as ready only while loadedNativeAds holds its ad
     * unit id, which onNativeAdExpired removes. A banner view always counts as ready, and any
     * other object, null included, gives false.
     */
    @Override
    public boolean isAdReady(Object ad) {
        if (ad instanceof MaxInterstitialAd) {
            return ((MaxInterstitialAd) ad).isReady();
        } else if (ad instanceof MaxRewardedAd) {
            return ((MaxRewardedAd) ad).isReady();
        } else if (ad instanceof MaxNativeAdLoader) {
            return loadedNativeAds.containsKey(((MaxNativeAdLoader) ad).getAdUnitId());
        } else if (ad instanceof MaxAppOpenAd) {
            return ((MaxAppOpenAd) ad).isReady();
        } else if (ad instanceof MaxAdView) {
            return true;
        }

        return false;
    }

    /**
     * Returns a fixed version string for this platform; it is not read from the AppLovin SDK at
     * run time.
     */
    @Override
    public String getPlatformVersion() {
        return "12.5.0.45530";
    }
}
