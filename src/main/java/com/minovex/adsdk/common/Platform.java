/*
 * Maps each mediation platform to the lowercase name that getPlatform reports, here applovinmax.
 */
package com.minovex.adsdk.common;

public enum Platform {
    APPLOVINMAX("applovinmax");

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
