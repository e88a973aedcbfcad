/*
 * Gathers the resource ids of the native layout's title, body, advertiser, icon, media, options
 * and call-to-action views. Binding code and the tests both find the rendered parts of a native ad
 * by these ids.
 */
package maxhelper;

import com.minovex.adsdk.mediation.applovinmax.R;

/** The views of a native ad layout, as in res/layout/max_native_ad_view.xml. */
public class NativeAdViewIds {
    public static final int titleTextViewId = R.id.native_title;
    public static final int bodyTextViewId = R.id.native_body;
    public static final int advertiserTextViewId = R.id.native_advertiser;
    public static final int iconImageViewId = R.id.native_icon;
    public static final int mediaContentViewGroupId = R.id.native_media;
    public static final int optionsContentViewGroupId = R.id.native_options;
    public static final int callToActionButtonId = R.id.native_call_to_action;
}
