/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 * The project reads nothing from it.
 */
package com.applovin.sdk;

/**
 * Empty in this stub, whereas the SDK's configuration reports values such as the user's country
 * code.
 */
public class AppLovinSdkConfiguration {}
