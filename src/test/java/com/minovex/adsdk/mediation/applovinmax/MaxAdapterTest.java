/*
 * Drives a MaxAdapter under Robolectric, with a fresh activity, container and recording listener
 * for each test. Each test plays network outcomes on the returned ad objects (fills, failures,
 * clicks, closes and expiry) and compares the events recorded. assertEvents turns request ids into
 * #n labels, so a test can check which events share an id without knowing any generated UUIDs.
 * Static flags are reset after each test, because BaseMinovexAd and AdaptiveBannerUtil hold them
 * for the whole process.
 */
package com.minovex.adsdk.mediation.applovinmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.BaseMinovexAd;
import com.minovex.adsdk.common.util.AdaptiveBannerUtil;

import maxhelper.AdBidHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaxAdapterTest {

    /**
     * Records one listener call as received; details keeps the varargs array, so detail can index
     * into it.
     */
    private record Event(String name, String uuid, String requestId, Object[] details) {}

    private final List<Event> events = new ArrayList<>();
    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own adapter
     * and event list.
     */
    private final MaxAdapter adapter = new MaxAdapter();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        adapter.setApplicationCtx(RuntimeEnvironment.getApplication());
        // A home activity is set by default; two tests clear it to check loads without one.
        adapter.setHomeActivity(activity);
        adapter.setListener(
                (name, uuid, requestId, details) ->
                        events.add(new Event(name, uuid, requestId, details)));
    }

    @After
    public void resetFlags() {
        BaseMinovexAd.setTestMode(false);
        AdaptiveBannerUtil.setDisableAdaptiveBanner(false);
    }

    private static MaxAd ad(String placement) {
        // Revenue 0.5 gives a known value for the revenue checks; the null last argument means the
        // ad has no native part.
        return new MaxAd("network", placement, 0.5, "exact", null);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper; the full-screen tests call it after each show,
        // before playing later callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Compares the events so far, each request id written as #n in the order it first came. */
    private void assertEvents(String... expected) {
        Map<String, String> ids = new HashMap<>();
        List<String> actual = new ArrayList<>();
        for (Event e : events) {
            // The label uses the map's size before the new key is added, so the first id gets #1.
            // Example: ids a, b, a become #1, #2, #1.
            String id = ids.computeIfAbsent(e.requestId(), k -> "#" + (ids.size() + 1));
            actual.add(e.name() + " " + e.uuid() + " " + id);
        }
        assertEquals(List.of(expected), actual);
    }

    private Object detail(int event, int index) {
        // Events count from zero in arrival order, and index counts into that event's details. For
        // example, ADAction's details are the action type and then the info map.
        return events.get(event).details()[index];
    }

    @Test
    public void initStartsSdkAndAmazonAndTellsListenerOnce() {
        int[] calls = {0};
        adapter.initSdk(
                RuntimeEnvironment.getApplication(),
                "unit",
                Map.of(AdBidHelper.AMAZON_APP_KEY, "key"),
                () -> calls[0]++);
        // The check runs right after initSdk returns, so the listener is expected to have run
        // exactly once by then.
        assertEquals(1, calls[0]);
        assertTrue(AdRegistration.isInitialized());
    }

    @Test
    public void identifiesPlatformAndVersion() {
        assertEquals("applovinmax", adapter.getPlatform());
        // Pins the exact version string that the adapter reports.
        assertEquals("12.5.0.45530", adapter.getPlatformVersion());
    }

    @Test
    public void adShowActivitySetIsNewOnEachCall() {
        // Clearing the returned set must not reach the set that the next call returns.
        adapter.getAdShowActivitySet().clear();
        assertTrue(adapter.getAdShowActivitySet().contains("com.applovin.mediation.MaxDebuggerActivity"));
    }

    @Test
    public void openMediationDebuggerStartsTheDebugger() {
        MaxAdapter.openMediationDebugger(activity);
        assertEquals(
                "com.applovin.mediation.MaxDebuggerActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerReportsEachFillUnderItsOwnRequestId() {
        MaxAdView banner = adapter.loadBannerAd("banner", BannerSize.HEIGHT_SMALL, null);
        banner.deliverFill(ad("first"));
        // Auto refresh stays off after a fill until showBanner turns it on.
        assertFalse(banner.isAutoRefreshEnabled());

        adapter.showBanner("banner", banner, container);
        banner.click();
        banner.failDisplay(new MaxError(5, "display"));
        banner.deliverFill(ad("second"));
        banner.failLoad(new MaxError(204, "no fill"));

        // The first fill, with its show, click and failed display, shares #1. The second fill
        // arrives while the banner is shown, so it is reported as shown at once under a new #2.
        // The failed load gets #3 after its own NetworkRequest.
        assertEvents(
                "NetworkRequest banner #1", "LoadSuccess banner #1",
                "CallAdShow banner #1", "AdShowReceived banner #1", "ADAction banner #1",
                "AdClick banner #1", "ShowError banner #1",
                "NetworkRequest banner #2", "LoadSuccess banner #2",
                "CallAdShow banner #2", "AdShowReceived banner #2", "ADAction banner #2",
                "NetworkRequest banner #3", "LoadError banner #3");
        // Event 4 is the first ADAction, whose details are the action type then the info map, with
        // revenue 0.5 from ad(). Event 6 is a ShowError with error code 5 in its info. Event 13 is
        // the LoadError, carrying the host's AdError with code 204.
        assertEquals(0.5, ((Map<?, ?>) detail(4, 1)).get("revenue"));
        assertEquals(5, ((Map<?, ?>) detail(6, 1)).get("error_code"));
        assertEquals(204, ((com.minovex.adsdk.common.util.AdError) detail(13, 0)).getCode());
    }

    @Test
    @Config(qualifiers = "w400dp-xhdpi")
    public void bannerSizes() {
        // xhdpi is a density of 2, so pixels are dp times 2: 300 by 250 dp becomes 600 by 500, 50
        // dp becomes 100, and 120 pixels means 60 dp.
        MaxAdView mrec = adapter.loadBannerAd("mrec", BannerSize.HEIGHT_LARGE, null);
        assertEquals(600, mrec.getLayoutParams().width);
        assertEquals(500, mrec.getLayoutParams().height);

        MaxAdView adaptive = adapter.loadBannerAd("adaptive", BannerSize.HEIGHT_SMALL, null);
        assertEquals(120, adaptive.getLayoutParams().height);
        // An adaptive request is marked by the adaptive_banner extra, given as a string.
        assertEquals("true", adaptive.extraParameters.get("adaptive_banner"));

        AdaptiveBannerUtil.setDisableAdaptiveBanner(true);
        MaxAdView standard = adapter.loadBannerAd("standard", BannerSize.HEIGHT_SMALL, null);
        assertEquals(100, standard.getLayoutParams().height);
        // With adaptive banners off, the banner is a fixed 50 dp and the extra is absent.
        assertFalse(standard.extraParameters.containsKey("adaptive_banner"));
    }

    @Test
    public void showBannerMovesItOutOfItsOldParentAndShowsTheContainer() {
        MaxAdView banner = adapter.loadBannerAd("banner", BannerSize.HEIGHT_SMALL, null);
        FrameLayout oldParent = new FrameLayout(activity);
        oldParent.addView(banner);
        // Refresh is stopped first so the test can show that showBanner restarts it.
        banner.stopAutoRefresh();
        container.addView(new View(activity));
        container.setVisibility(View.GONE);

        adapter.showBanner("banner", banner, container);

        // The banner leaves its old parent, the container's earlier child is removed, and the
        // container is made visible.
        assertEquals(0, oldParent.getChildCount());
        assertSame(banner, container.getChildAt(0));
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(banner.isAutoRefreshEnabled());
    }

    @Test
    public void pauseAndResumeOnlyTouchABannerInALayout() {
        MaxAdView banner = adapter.loadBannerAd("banner", BannerSize.HEIGHT_SMALL, null);
        adapter.pauseBanner(banner);
        // Without a parent, pause and resume leave refresh as it is: on stays on, and off stays
        // off.
        assertTrue(banner.isAutoRefreshEnabled());
        banner.stopAutoRefresh();
        adapter.resumeBanner(banner);
        assertFalse(banner.isAutoRefreshEnabled());

        container.addView(banner);
        // Once the banner is in a layout, resume turns refresh on and pause turns it off.
        adapter.resumeBanner(banner);
        assertTrue(banner.isAutoRefreshEnabled());
        adapter.pauseBanner(banner);
        assertFalse(banner.isAutoRefreshEnabled());
    }

    @Test
    public void interstitialLoadsShowsAndReports() {
        // The host id is set before the load and is then reused by every event, including those of
        // the failed reload.
        adapter.setAdRequestId("inter", "request");
        MaxInterstitialAd interstitial = adapter.loadInterstitialAd("inter", null);
        interstitial.deliverFill(ad("p"));
        adapter.showInterstitialAd("inter", interstitial);
        idle();
        interstitial.click();
        interstitial.failDisplay(new MaxError(5, "display"));
        interstitial.close();
        // A reload on the same unit reports NetworkRequest and LoadError under the same host id.
        adapter.loadInterstitialAd("inter", null).failLoad(new MaxError(204, "no fill"));

        assertEvents(
                "NetworkRequest inter #1", "LoadSuccess inter #1", "CallAdShow inter #1",
                "AdShowReceived inter #1", "ADAction inter #1", "AdClick inter #1",
                "ShowError inter #1", "AdClose inter #1",
                "NetworkRequest inter #1", "LoadError inter #1");
        assertEquals("request", events.get(0).requestId());
    }

    @Test
    public void rewardedLoadsShowsRewardsAndReports() {
        adapter.setAdRequestId("reward", "request");
        MaxRewardedAd rewarded = adapter.loadRewardedAd("reward", null);
        rewarded.deliverFill(ad("p"));
        adapter.showRewardedAd("reward", rewarded);
        idle();
        rewarded.reward(new MaxReward());
        rewarded.click();
        rewarded.failDisplay(new MaxError(5, "display"));
        rewarded.close();
        adapter.loadRewardedAd("reward", null).failLoad(new MaxError(204, "no fill"));

        // The reward is reported as RewardedVideoCompleted at the point it happened, before the
        // click.
        assertEvents(
                "NetworkRequest reward #1", "LoadSuccess reward #1", "CallAdShow reward #1",
                "AdShowReceived reward #1", "ADAction reward #1",
                "RewardedVideoCompleted reward #1", "AdClick reward #1",
                "ShowError reward #1", "AdClose reward #1",
                "NetworkRequest reward #1", "LoadError reward #1");
    }

    @Test
    public void appOpenLoadsWithoutHomeActivity() {
        // With no home activity, the app-open ad still loads, shows and reports its whole
        // sequence.
        adapter.setHomeActivity(null);
        adapter.setAdRequestId("open", "request");
        MaxAppOpenAd appOpen = adapter.loadAppOpenAd("open", null);
        appOpen.deliverFill(ad("p"));
        adapter.showAppOpenAd("open", appOpen);
        idle();
        appOpen.click();
        appOpen.failDisplay(new MaxError(5, "display"));
        appOpen.close();

        assertEvents(
                "NetworkRequest open #1", "LoadSuccess open #1", "CallAdShow open #1",
                "AdShowReceived open #1", "ADAction open #1", "AdClick open #1",
                "ShowError open #1", "AdClose open #1");
    }

    @Test
    public void withoutHomeActivityOtherFormatsLoadNothing() {
        adapter.setHomeActivity(null);
        // Each of these loads returns null and reports nothing, not even a NetworkRequest.
        assertNull(adapter.loadBannerAd("banner", BannerSize.HEIGHT_SMALL, null));
        assertNull(adapter.loadInterstitialAd("inter", null));
        assertNull(adapter.loadRewardedAd("reward", null));
        assertNull(adapter.loadNativeAd("native", null));
        assertEvents();
    }

    @Test
    public void testModeReachesBannerInterstitialRewardedOnlyAndRetryOptOutReachesAll() {
        BaseMinovexAd.setTestMode(true);
        // Given as a Boolean true, the opt-out reaches every format's extraParameters as the
        // string true.
        Map<String, Object> extras = Map.of("disable_auto_retries", true);
        MaxAdView banner = adapter.loadBannerAd("banner", BannerSize.HEIGHT_SMALL, extras);
        MaxInterstitialAd interstitial = adapter.loadInterstitialAd("inter", extras);
        MaxRewardedAd rewarded = adapter.loadRewardedAd("retry", extras);
        MaxAppOpenAd appOpen = adapter.loadAppOpenAd("open", extras);
        MaxNativeAdLoader loader = adapter.loadNativeAd("native", extras);

        assertEquals(true, banner.localExtraParameters.get("pm_test_mode"));
        assertEquals(true, interstitial.localExtraParameters.get("pm_test_mode"));
        assertEquals(true, rewarded.localExtraParameters.get("pm_test_mode"));
        // Test mode reaches only banner, interstitial and rewarded loads; the app-open local
        // extras stay empty.
        assertTrue(appOpen.localExtraParameters.isEmpty());
        for (Map<String, String> parameters :
                List.of(banner.extraParameters, interstitial.extraParameters,
                        rewarded.extraParameters, appOpen.extraParameters, loader.extraParameters)) {
            assertEquals("true", parameters.get("disable_auto_retries"));
        }
    }

    @Test
    public void eachBidOutcomeReachesLoadAdWithItsExtra() {
        // Initializing with the key registers Amazon, so requestBid asks for bids instead of going
        // straight to onBidReady.
        adapter.initSdk(
                RuntimeEnvironment.getApplication(),
                "unit",
                Map.of(AdBidHelper.AMAZON_APP_KEY, "key"),
                () -> {});
        Map<String, Object> extras =
                Map.of("amazon_banner_slot_id", "slot", "amazon_interstitial_slot_id", "slot",
                        "amazon_rewarded_slot_id", "slot");
        DTBAdResponse response = new DTBAdResponse();

        // A queued answer serves only the next request. won gets the response, lost gets an Amazon
        // error, and none has no extras, so it has no slot and gets no Amazon extra.
        DTBAdRequest.answerNextRequest(response);
        MaxInterstitialAd won = adapter.loadInterstitialAd("won", extras);
        MaxInterstitialAd lost = adapter.loadInterstitialAd("lost", extras);
        MaxInterstitialAd none = adapter.loadInterstitialAd("none", null);
        assertSame(response, won.localExtraParameters.get("amazon_ad_response"));
        // AdError here is the imported Amazon class; the adapter's own AdError is written with its
        // full name.
        assertTrue(lost.localExtraParameters.get("amazon_ad_error") instanceof AdError);
        assertTrue(none.localExtraParameters.isEmpty());
        // All three loads report a NetworkRequest under the same request id.
        assertEvents("NetworkRequest won #1", "NetworkRequest lost #1", "NetworkRequest none #1");
        for (MaxInterstitialAd interstitial : List.of(won, lost, none)) {
            // A fill must be accepted after each of the three bid outcomes.
            interstitial.deliverFill(ad("p"));
        }

        // The answer is queued again, because the first one was used by won.
        DTBAdRequest.answerNextRequest(response);
        MaxAdView banner = adapter.loadBannerAd("banner", BannerSize.HEIGHT_LARGE, extras);
        assertSame(response, banner.localExtraParameters.get("amazon_ad_response"));
        banner.deliverFill(ad("p"));

        // No answer is queued this time, so the rewarded bid fails, but the load still goes on and
        // carries the error.
        MaxRewardedAd rewarded = adapter.loadRewardedAd("bid", extras);
        assertTrue(rewarded.localExtraParameters.get("amazon_ad_error") instanceof AdError);
        rewarded.deliverFill(ad("p"));
    }

    @Test
    public void nativeAdLoadsRendersIntoOneReusedViewAndReports() {
        adapter.setAdRequestId("native", "request");
        MaxNativeAdLoader loader = adapter.loadNativeAd("native", null);
        MaxAd ad = new MaxAd("network", "p", 0.5, "exact", new MaxNativeAd("Title", "Body", "Brand", null));
        loader.deliverFill(ad);
        // An extra child shows that rendering replaces whatever the container held before.
        container.addView(new View(activity));
        adapter.renderNativeAd("native", loader, ad, container, R.layout.max_native_ad_view);
        idle();
        loader.click(ad);

        assertEvents(
                "NetworkRequest native #1", "NativeAdLoaded native #1", "CallAdShow native #1",
                "AdShowReceived native #1", "ADAction native #1", "AdClick native #1");
        assertEquals(1, container.getChildCount());
        View view = container.getChildAt(0);
        assertEquals("Title", ((TextView) view.findViewById(R.id.native_title)).getText().toString());
        // For this ad, the call-to-action button is expected to read Open.
        assertEquals("Open", ((TextView) view.findViewById(R.id.native_call_to_action)).getText().toString());

        FrameLayout other = new FrameLayout(activity);
        // Rendering again for the same unit reuses the one view, moving it out of the first
        // container.
        adapter.renderNativeAd("native", loader, ad, other, R.layout.max_native_ad_view);
        assertSame(view, other.getChildAt(0));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void expiredNativeAdIsDestroyedDroppedAndReportedAsTimeout() {
        MaxNativeAdLoader loader = adapter.loadNativeAd("native", null);
        MaxAd ad = new MaxAd("network", "p", 0.5, "exact", new MaxNativeAd("Title", "Body", "Brand", "Go"));
        loader.deliverFill(ad);
        adapter.renderNativeAd("native", loader, ad, container, R.layout.max_native_ad_view);
        // Clears the earlier events so that only the expiry's events are checked.
        events.clear();

        loader.expire(ad);

        // After expiry the loader is not ready, rendering is refused, and a LoadError carries the
        // shared AdError.Timeout instance itself.
        assertFalse(adapter.isAdReady(loader));
        assertFalse(loader.render((MaxNativeAdView) container.getChildAt(0), ad));
        assertEvents("LoadError native #1");
        assertSame(com.minovex.adsdk.common.util.AdError.Timeout, detail(0, 0));
    }

    @Test
    public void isAdReadyForEachFormat() {
        MaxInterstitialAd interstitial = adapter.loadInterstitialAd("inter", null);
        MaxRewardedAd rewarded = adapter.loadRewardedAd("ready", null);
        MaxAppOpenAd appOpen = adapter.loadAppOpenAd("open", null);
        MaxNativeAdLoader loader = adapter.loadNativeAd("native", null);
        for (Object ad : List.of(interstitial, rewarded, appOpen, loader)) {
            assertFalse(adapter.isAdReady(ad));
        }
        interstitial.deliverFill(ad("p"));
        rewarded.deliverFill(ad("p"));
        appOpen.deliverFill(ad("p"));
        loader.deliverFill(ad("p"));
        for (Object ad : List.of(interstitial, rewarded, appOpen, loader)) {
            assertTrue(adapter.isAdReady(ad));
        }
        // A banner counts as ready straight after its load, before any fill.
        assertTrue(adapter.isAdReady(adapter.loadBannerAd("banner", BannerSize.HEIGHT_SMALL, null)));
        assertFalse(adapter.isAdReady(new Object()));
        // Unknown types and null give false rather than throwing.
        assertFalse(adapter.isAdReady(null));
    }
}
