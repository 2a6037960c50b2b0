/*
 * Runs one rewarded-video attempt per show() call. It clears the reward flag, has XiaomiInitTools
 * make sure the ad SDK is initialised, then builds a VideoController and loads it, and the
 * listener shows the ad once loading finishes. The reward and full-playback callbacks set the
 * flag, and on close the flag picks the inherited success() or the error() path. An init failure,
 * a load exception, an ad error or a skip each go to error() through showNext().
 */
package com.peldafen.sdk.ads;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardedVideo extends AbstractReward {
    private VideoController controller;

    public static final String TAG = "XIAOMI_REWARD_VIDEO";

    /**
     * Read when the ad closes; show() clears it so a reward from an earlier attempt cannot count
     * for this one.
     */
    private boolean success;

    private VideoListener adListener = new VideoListener() {
        @Override
        public void onAdClicked(MMRewardVideoAd ad) {

        }

        @Override
        public void onAdClosed(MMRewardVideoAd ad) {
            Log.e(TAG, "new video onAdDismissed:" + success);
            if (success) {
                success();
            } else {
                showNext();
            }
        }

        @Override
        public void onAdError(MMRewardVideoAd ad, MMAdError error) {
            Log.e(TAG, "new video onAdFailed:" + error);
            showNext();
        }

        @Override
        public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
            success = true;
        }

        @Override
        public void onAdShown(MMRewardVideoAd ad) {

        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd ad) {
            success = true;
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd ad) {
            // A skip takes the failure path at once, whatever success holds.
            showNext();
        }

        @Override
        public void onAdLoaded() {
            // Display waits for this load callback on the controller built in showVideo().
            controller.show();
        }

    };

    public RewardedVideo(RewardedCallback callback, String appid, String codeid, Activity activity) {
        super(callback, appid, codeid, activity);

    }

    public void showNext() {
        error();
    }

    private void showVideo() {
        try {
            controller = new VideoController(adListener, activity, codeid);
            controller.load();

            Log.e(TAG, "new video  ok");
        } catch (Exception e) {
            Log.e(TAG, "new video  e:" + e.getMessage());
            e.printStackTrace();
            showNext();
        }

    }

    public void show() {
        success = false;
        XiaomiInitTools.init(activity, appid, new IMediationConfigInitListener() {

            @Override
            public void onSuccess() {
                showVideo();
            }


            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG, "new video   onSdkInitFailed:" + errorCode);
                showNext();
            }

        });

    }
}
