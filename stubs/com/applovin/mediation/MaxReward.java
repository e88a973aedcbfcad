/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 * The project reads nothing from a reward.
 */
package com.applovin.mediation;

/**
 * Empty in this stub, whereas the SDK's reward reports a label and an amount.
 */
public class MaxReward {}
