package com.peldafen.sdk.ads;

/**
 * Result of a rewarded ad chain, always delivered on the UI thread.
 */
public interface RewardedCallback {
    /**
     * Called once the chain has shown an ad.
     */
    void onSuccess();

    /**
     * Reported once per request, when no step of the chain shows an ad.
     */
    void onError();
}
