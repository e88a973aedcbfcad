/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what this project calls.
 * With no ad server here, initialisation ends at once.
 */
package com.applovin.sdk;

import android.content.Context;
import android.content.Intent;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private final Context context;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new instance in this stub, whereas the SDK returns one shared instance.
     */
    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk(context);
    }

    public void initializeSdk(SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public void showMediationDebugger() {
        context.startActivity(
                new Intent()
                        .setClassName(context, "com.applovin.mediation.MaxDebuggerActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
