/*
 * The banner sizes a banner load takes, each mapped to its bid size.
 */
package com.minovex.adsdk.common;

public enum BannerSize {
    /** The standard banner: adaptive height, or 50 dp when adaptive banners are off. */
    HEIGHT_SMALL,
    /** The 300 by 250 dp MREC slot. */
    HEIGHT_LARGE
}
