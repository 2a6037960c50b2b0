/*
 * Wraps the mediation SDK's rewarded video for one ad id. load() creates and starts the SDK loader
 * with the activity, then reports through the listener: onAdLoaded with the ad kept in a field, or
 * onAdError with a null ad. Call show() only after onAdLoaded, because ad stays null until then.
 * show() attaches the same listener for playback events and plays the ad on the activity.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Loads one rewarded video ad and plays it on show(), handing every SDK event to the listener.
 */
public class VideoController {
    private VideoListener listener;
    private Activity activity;
    private String codeid;
    private MMAdRewardVideo mAdRewardVideo;
    private MMRewardVideoAd ad;

    public VideoController(VideoListener listener, Activity activity, String codeid) {
        this.listener = listener;
        this.activity = activity;
        this.codeid = codeid;
    }

    public void load() {
        mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), codeid);
        mAdRewardVideo.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setRewardVideoActivity(activity);
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                // A successful callback that carries no ad is reported as a load error with code
                // -100, so the listener handles a single failure path.
                if (rewardVideoAd == null) {
                    listener.onAdError(null, new MMAdError(-100));
                    return;
                }
                ad = rewardVideoAd;
                listener.onAdLoaded();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                listener.onAdError(null, mmAdError);
            }
        });
    }

    public void show() {
        // The listener given at construction also gets the play events, because VideoListener
        // extends the SDK's interaction listener.
        ad.setInteractionListener(listener);
        ad.showAd(activity);
    }
}
