/*
 * Stand-in for Amazon APS bidding (an ad service, not rebuilt here): only what this project calls.
 */
package com.amazon.device.ads;

/** Why a bid request brought no bid. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}
