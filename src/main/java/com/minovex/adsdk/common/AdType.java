/*
 * The ad formats whose names, in lowercase, form the Amazon slot-id extra keys.
 */
package com.minovex.adsdk.common;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
