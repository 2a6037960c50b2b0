package com.peldafen.sdk.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Events of one rewarded video: the SDK's play events, plus onAdLoaded once the ad can be shown.
 * A failed load arrives as onAdError with a null ad.
 */
public interface VideoListener extends MMRewardVideoAd.RewardVideoAdInteractionListener {
    /**
     * Fires after load has stored the ad; show() may be called from then on.
     */
    void onAdLoaded();
}
