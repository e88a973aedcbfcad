/*
 * Starts AppLovin, registering Amazon first when the options carry its key, and turns each ad
 * type's Amazon slot into a sized bid request whose outcome reaches a BidCallback. A load reads
 * its slot with getBidId, calls the matching loadAmazon method and continues from the callback.
 * With no slot, or with no Amazon registration, the callback runs at once through onBidReady, so
 * every load goes on through exactly one callback method.
 */
package maxhelper;

import android.app.Application;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.IInitListener;

import java.util.Locale;
import java.util.Map;

/** Starts the AppLovin SDK and Amazon bidding, and asks Amazon for a bid before each MAX load. */
public class AdBidHelper {

    /** The init option that carries the Amazon app key; without it Amazon bidding stays off. */
    public static final String AMAZON_APP_KEY = "amazon_app_key";

    /** The outcome of a bid request; each load goes on with exactly one of these calls. */
    public interface BidCallback {
        /** There was no bid to wait for. */
        void onBidReady();

        void onSuccess(@NonNull DTBAdResponse response);

        void onFailure(@NonNull AdError error);
    }

    public static void init(
            Application application, Map<String, Object> options, IInitListener initListener) {
        // Null options and a missing key both leave Amazon unregistered. Any non-null value is
        // used through its toString.
        Object appKey = options == null ? null : options.get(AMAZON_APP_KEY);
        if (appKey != null) {
            AdRegistration.getInstance(appKey.toString(), application);
        }
        // Amazon is registered before AppLovin starts, so it is in place by the time initListener
        // runs from AppLovin's initialization callback.
        AppLovinSdk.getInstance(application)
                .initializeSdk(configuration -> initListener.onInitFinished());
    }

    /**
     * The Amazon slot id of this ad type, read from the placement's extras under
     * "amazon_banner_slot_id", "amazon_interstitial_slot_id" or "amazon_rewarded_slot_id".
     */
    public static String getBidId(AdType adType, Map<String, Object> placementLocalExtras) {
        if (placementLocalExtras == null) {
            return null;
        }
        Object slotId =
                placementLocalExtras.get(
                        "amazon_" + adType.name().toLowerCase(Locale.ROOT) + "_slot_id");
        // Any non-null value is turned into a string, so a numeric slot id in the extras works
        // too.
        return slotId == null ? null : slotId.toString();
    }

    public static void loadAmazonBanner(
            String bidId, BannerSize bannerSize, BidCallback callback) {
        // Only HEIGHT_LARGE asks for the 300 by 250 MREC bid; HEIGHT_SMALL and null both ask for
        // 320 by 50.
        boolean mrec = bannerSize == BannerSize.HEIGHT_LARGE;
        requestBid(bidId, new DTBAdSize(mrec ? 300 : 320, mrec ? 250 : 50, bidId), callback);
    }

    public static void loadAmazonInterstitial(String bidId, BidCallback callback) {
        requestBid(bidId, new DTBAdSize.DTBInterstitialAdSize(bidId), callback);
    }

    public static void loadAmazonRewarded(String bidId, BidCallback callback) {
        // Rewarded slots ask for a 320 by 480 video bid.
        requestBid(bidId, new DTBAdSize.DTBVideo(320, 480, bidId), callback);
    }

    private static void requestBid(String bidId, DTBAdSize size, BidCallback callback) {
        // On this path the callback runs before requestBid returns, so a caller must be ready to
        // continue from inside its own load call.
        if (bidId == null || !AdRegistration.isInitialized()) {
            callback.onBidReady();
            return;
        }
        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(size);
        // Both Amazon outcomes pass through unchanged, so the caller sees the Amazon response or
        // error itself.
        request.loadAd(
                new DTBAdCallback() {
                    @Override
                    public void onSuccess(@NonNull DTBAdResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NonNull AdError error) {
                        callback.onFailure(error);
                    }
                });
    }
}
