/*
 * The callback carries no arguments, so the host learns no result from it.
 */
package com.minovex.adsdk.common;

/** Handed to an adapter's initSdk by the host, and told once that the initialisation ended. */
public interface IInitListener {
    void onInitFinished();
}
