/*
 * Stand-in for Amazon APS bidding (an ad service, not rebuilt here): only what this project calls.
 */
package com.amazon.device.ads;

import androidx.annotation.NonNull;

public interface DTBAdCallback {
    void onSuccess(@NonNull DTBAdResponse response);

    void onFailure(@NonNull AdError error);
}
