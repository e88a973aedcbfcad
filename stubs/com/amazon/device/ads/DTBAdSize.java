/*
 * Stand-in for Amazon APS bidding (an ad service, not rebuilt here): only what this project calls.
 * With no bid server here, a size says nothing to anyone.
 */
package com.amazon.device.ads;

public class DTBAdSize {

    public DTBAdSize(int width, int height, String slotUuid) {}

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUuid) {
            super(0, 0, slotUuid);
        }
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUuid) {
            super(width, height, slotUuid);
        }
    }
}
