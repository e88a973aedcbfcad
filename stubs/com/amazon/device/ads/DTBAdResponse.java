/*
 * Stand-in for Amazon APS bidding (an ad service, not rebuilt here): only what this project calls.
 */
package com.amazon.device.ads;

/** A bid; the project only hands it on to MAX. */
public class DTBAdResponse {}
