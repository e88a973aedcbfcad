/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 */
package com.applovin.mediation.nativeAds;

import androidx.annotation.Nullable;

/** The texts of a native ad; a null call to action leaves the layout's own word on the button. */
public class MaxNativeAd {

    private final String title;
    private final String body;
    private final String advertiser;
    private final String callToAction;

    /**
     * The SDK's native ad also carries icon, media and options views, which this stub does not
     * have.
     */
    public MaxNativeAd(
            String title, String body, String advertiser, @Nullable String callToAction) {
        this.title = title;
        this.body = body;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    @Nullable
    public String getCallToAction() {
        return callToAction;
    }
}
