/*
 * No-op RewardedCallback that AdController passes when no callback is given, so the outcome of the
 * ad is discarded.
 */
package com.peldafen.sdk.ads;

public class RewardedIntersitialCallback implements RewardedCallback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
