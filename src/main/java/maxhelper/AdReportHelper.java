/*
 * Static helpers that turn MaxAd and MaxError data into the info maps and AdError values that the
 * notify methods send. They also read the retry opt-out from placement extras and keep a
 * process-wide request id for each filled placement. buildRevenueInfo and buildErrorInfo both
 * extend buildAdInfo, so every map starts with network_name and network_placement.
 */
package maxhelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.minovex.adsdk.common.util.AdError;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Builds what the adapter reports to the host, and the request ids of banner fills. */
public class AdReportHelper {

    /** The placement extra that asks MAX not to retry a failed load. */
    public static final String DISABLE_AUTO_RETRIES = "disable_auto_retries";

    /** The request id of the latest fill of each ad unit and network placement. */
    private static final Map<String, String> placementRequestIds = new HashMap<>();

    public static boolean isAutoRetryDisabled(Map<String, Object> placementLocalExtras) {
        // Example: a Boolean true or the string TRUE gives true. A missing key becomes the string
        // null through String.valueOf, and parses as false. A null map also gives false.
        return placementLocalExtras != null
                && Boolean.parseBoolean(String.valueOf(placementLocalExtras.get(DISABLE_AUTO_RETRIES)));
    }

    public static Map<String, Object> buildAdInfo(MaxAd ad, String bidId) {
        // A LinkedHashMap keeps the keys in the order they are put, so the host receives them in
        // that order.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("network_name", ad.getNetworkName());
        info.put("network_placement", ad.getNetworkPlacement());
        // bid_id appears only when a bid id is given, so its absence tells the host that no Amazon
        // slot was used.
        if (bidId != null) {
            info.put("bid_id", bidId);
        }
        return info;
    }

    public static Map<String, Object> buildRevenueInfo(MaxAd ad, String bidId) {
        Map<String, Object> info = buildAdInfo(ad, bidId);
        info.put("revenue", ad.getRevenue());
        info.put("revenue_precision", ad.getRevenuePrecision());
        return info;
    }

    public static Map<String, Object> buildErrorInfo(MaxAd ad, String bidId, MaxError maxError) {
        Map<String, Object> info = buildAdInfo(ad, bidId);
        info.put("error_code", maxError.getCode());
        info.put("error_message", maxError.getMessage());
        return info;
    }

    public static AdError toAdError(MaxError maxError) {
        return new AdError(maxError.getCode(), maxError.getMessage());
    }

    public static String createRequestId() {
        // A random UUID, so ids from different loads do not repeat in practice.
        return UUID.randomUUID().toString();
    }

    /** Gives this fill a new request id, which replaces the one of an earlier fill of the placement. */
    public static void recordLoadedPlacement(String uuid, String networkPlacement) {
        // Example: unit banner filled by placement first is stored under banner/first. A later
        // fill of the same pair gets a new UUID, which overwrites the old one.
        placementRequestIds.put(placementKey(uuid, networkPlacement), createRequestId());
    }

    public static String getRequestId(String uuid, String networkPlacement) {
        // Returns null until recordLoadedPlacement has run for this unit and placement.
        return placementRequestIds.get(placementKey(uuid, networkPlacement));
    }

    private static String placementKey(String uuid, String networkPlacement) {
        return uuid + "/" + networkPlacement;
    }
}
