/*
 * Stand-in for Amazon APS bidding (an ad service, not rebuilt here): only what this project calls.
 * With no bid server here, a request fails with no fill, unless a test or the example, playing the
 * network, has called answerNextRequest.
 */
package com.amazon.device.ads;

public class DTBAdRequest {

    private static DTBAdResponse nextResponse;

    /** Plays the network: the next bid request gets this response. */
    public static void answerNextRequest(DTBAdResponse response) {
        nextResponse = response;
    }

    public void setSizes(DTBAdSize... sizes) {}

    /**
     * The callback runs before loadAd returns in this stub, while the SDK answers later, after its
     * network request.
     */
    public void loadAd(DTBAdCallback callback) {
        DTBAdResponse response = nextResponse;
        nextResponse = null;
        if (response == null) {
            callback.onFailure(new AdError("no fill"));
        } else {
            callback.onSuccess(response);
        }
    }
}
