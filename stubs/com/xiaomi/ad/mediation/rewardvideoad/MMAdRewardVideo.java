/*
 * Stand-in for the ad service (com.xiaomi.ad.mediation), which no registry here serves: only the
 * members that the plug-in calls, answering from their input. No network.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

public class MMAdRewardVideo {
    private final String codeid;

    public MMAdRewardVideo(Context context, String codeid) {
        this.codeid = codeid;
    }

    public void onCreate() {
    }

    /**
     * Answers before returning, unlike the real, networked load.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = Placeholder.loadError(codeid);
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
