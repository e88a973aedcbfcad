/*
 * Acts as the host for one run through every format. It builds a Robolectric activity and a
 * container, wires the adapter with a listener that prints each event, and starts the SDK with an
 * Amazon key. It then loads, fills, shows and interacts with a banner, an interstitial, a rewarded
 * ad, an app-open ad and a native ad, printing readiness along the way. The printed event lines
 * follow the same order that MaxAdapterTest asserts. It ends by printing hasBlockingAncestor for
 * an always-blocking frame and a plain child inside it.
 */
package com.minovex.adsdk.mediation.applovinmax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.BlockingView;
import app.ui.ViewTreeUtilsKt;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.minovex.adsdk.common.BannerSize;

import maxhelper.AdBidHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/**
 * The host's part, run by the README's example command: hands the adapter an application, an
 * activity, request ids and a listener that prints each event, then loads, answers (as the network,
 * through the stand-ins), shows and checks one ad of each format.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

    /**
     * Always reports blocking, so the final check has a known blocking parent.
     */
    static class BlockingFrame extends FrameLayout implements BlockingView {
        BlockingFrame(Activity activity) {
            super(activity);
        }

        @Override
        public boolean isBlocking() {
            return true;
        }
    }

    @Test
    public void run() {
        Application application = RuntimeEnvironment.getApplication();
        // The activity is taken through its setup so it can hold views and serve as the home
        // activity. Without one, the tests expect banner, interstitial, rewarded and native loads
        // to return null.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        MaxAdapter adapter = new MaxAdapter();
        adapter.setApplicationCtx(application);
        adapter.setHomeActivity(activity);
        // Printing the details array shows each event's extra values, such as the info maps with
        // revenue.
        adapter.setListener(
                (event, uuid, requestId, details) ->
                        System.out.println(
                                event + " " + uuid + " " + requestId + " " + Arrays.toString(details)));
        // Passing the Amazon key registers Amazon, which requestBid needs before it will ask for
        // the banner's bid.
        adapter.initSdk(
                application,
                "app",
                Map.of(AdBidHelper.AMAZON_APP_KEY, "amazon-key"),
                () -> System.out.println("initialised: " + adapter.getPlatform() + " " + adapter.getPlatformVersion()));

        // Queues one bid answer, which the banner's bid request uses; the later loads pass no
        // Amazon slot extras.
        DTBAdRequest.answerNextRequest(new DTBAdResponse());
        MaxAdView banner =
                adapter.loadBannerAd("banner", BannerSize.HEIGHT_SMALL, Map.of("amazon_banner_slot_id", "slot"));
        // Plays the network's fill: network name, placement, revenue 0.002 with exact precision,
        // and no native part.
        banner.deliverFill(new MaxAd("NetworkA", "banner-1", 0.002, "exact", null));
        // In the tests, showing moves the banner into the container and restarts its refresh,
        // which stays off after a fill until it is shown.
        adapter.showBanner("banner", banner, container);
        banner.click();
        // The tests expect banners to count as ready even before a fill.
        System.out.println("isAdReady: " + adapter.isAdReady(banner));

        // The request id is set before the load, so every event of this unit carries req-inter.
        adapter.setAdRequestId("inter", "req-inter");
        MaxInterstitialAd interstitial = adapter.loadInterstitialAd("inter", null);
        interstitial.deliverFill(new MaxAd("NetworkB", "inter-1", 0.03, "estimated", null));
        System.out.println("isAdReady: " + adapter.isAdReady(interstitial));
        adapter.showInterstitialAd("inter", interstitial);
        // Runs what the show queued on the main looper, so the show events come before close.
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.close();

        adapter.setAdRequestId("reward", "req-reward");
        MaxRewardedAd rewarded = adapter.loadRewardedAd("reward", null);
        rewarded.deliverFill(new MaxAd("NetworkC", "reward-1", 0.05, "exact", null));
        System.out.println("isAdReady: " + adapter.isAdReady(rewarded));
        adapter.showRewardedAd("reward", rewarded);
        shadowOf(Looper.getMainLooper()).idle();
        // Reward comes before close, in the order the rewarded test expects RewardedVideoCompleted
        // to appear.
        rewarded.reward(new MaxReward());
        rewarded.close();

        adapter.setAdRequestId("open", "req-open");
        // App-open loads need no home activity, unlike the other formats.
        MaxAppOpenAd appOpen = adapter.loadAppOpenAd("open", null);
        appOpen.deliverFill(new MaxAd("NetworkD", "open-1", 0.01, "exact", null));
        System.out.println("isAdReady: " + adapter.isAdReady(appOpen));
        adapter.showAppOpenAd("open", appOpen);
        shadowOf(Looper.getMainLooper()).idle();
        appOpen.close();

        adapter.setAdRequestId("native", "req-native");
        MaxNativeAdLoader loader = adapter.loadNativeAd("native", null);
        MaxAd nativeAd =
                new MaxAd("NetworkE", "native-1", 0.004, "exact", new MaxNativeAd("A title", "A body", "An advertiser", null));
        loader.deliverFill(nativeAd);
        System.out.println("isAdReady: " + adapter.isAdReady(loader));
        // The layout holds the views whose ids NativeAdViewIds lists.
        adapter.renderNativeAd("native", loader, nativeAd, container, R.layout.max_native_ad_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The rendered views are looked up after the idle, once the render has run.
        TextView title = container.findViewById(R.id.native_title);
        TextView button = container.findViewById(R.id.native_call_to_action);
        System.out.println("rendered native ad: title=" + title.getText() + ", button=" + button.getText());
        // Clicking the native ad should report an AdClick event for the native unit.
        loader.click(nativeAd);

        BlockingFrame blocking = new BlockingFrame(activity);
        View plain = new View(activity);
        blocking.addView(plain);
        // Prints the result both for the blocking frame itself and for a plain view one level
        // inside it.
        System.out.println("hasBlockingAncestor: blocking view " + ViewTreeUtilsKt.hasBlockingAncestor(blocking)
                + ", plain view inside it " + ViewTreeUtilsKt.hasBlockingAncestor(plain));
    }
}
