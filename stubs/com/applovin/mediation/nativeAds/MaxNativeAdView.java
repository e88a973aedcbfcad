/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 * It inflates the binder's layout into itself; the loader's render fills in the ad's texts.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {

    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void bind(MaxNativeAd nativeAd) {
        setText(binder.titleTextViewId, nativeAd.getTitle());
        setText(binder.bodyTextViewId, nativeAd.getBody());
        setText(binder.advertiserTextViewId, nativeAd.getAdvertiser());
        if (nativeAd.getCallToAction() != null) {
            setText(binder.callToActionButtonId, nativeAd.getCallToAction());
        }
    }

    private void setText(int viewId, String text) {
        TextView view = findViewById(viewId);
        if (view != null) {
            view.setText(text);
        }
    }
}
