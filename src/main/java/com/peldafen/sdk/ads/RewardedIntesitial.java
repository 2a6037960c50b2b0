/*
 * Second step of the rewarded fallback chain. It initialises the SDK, loads an interstitial
 * through Interstitial and reports success when the ad shows. On an init, load or render failure
 * it passes the same callback to RewardedVideo with the IDs from Constants. It adds no window of
 * its own, and dismiss does nothing.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class RewardedIntesitial extends AbstractReward {
    private static final String TAG = "XIAOMI_REWARD_Inte";
    private Interstitial interstitial;
    /**
     * Interstitial reports load errors and empty results through onAdRenderFail as well, so every
     * asynchronous failure reaches showNext here.
     */
    private MMInterstitialAd.AdInsertActionListener adListener = new MMInterstitialAd.AdInsertActionListener() {
        /**
         * 插屏广告被关闭的回调方法
         */
        @Override
        public void onAdDismissed() {

        }

        /**
         * 插屏广告被点击的回调方法
         */
        @Override
        public void onAdClicked() {
            dismiss();
        }

        /**
         * 插屏广告渲染失败的回调方法
         */
        @Override
        public void onAdRenderFail(int code, String msg) {
            Log.e(TAG, "inte:" + msg);
            showNext();
        }

        /**
         * 插屏广告打开的回调方法
         */
        @Override
        public void onAdShow() {
            success();
        }
    };

    public RewardedIntesitial(RewardedCallback callback, String appid, String codeid, Activity activity) {
        super(callback, appid, codeid, activity);
    }

    /**
     * Has no added check; each call starts a new SDK init and ad load.
     */
    public void show() {
        XiaomiInitTools.init(activity, appid, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                showInter();
            }

            @Override
            public void onFailed(int i) {
                showNext();
            }
        });
    }

    public void dismiss() {

    }

    /**
     * Only exceptions thrown synchronously while creating or starting the load are caught here;
     * failures that arrive later come through adListener.
     */
    private void showInter() {
        try {
            interstitial = new Interstitial(adListener, codeid, activity);
            interstitial.load();
            Log.e(TAG, "inter  ok");
        } catch (Exception e) {
            Log.e(TAG, "inter  e:" + e.getMessage());
            e.printStackTrace();
            showNext();
        }
    }

    /**
     * Always builds RewardedVideo with Constants.APPID and Constants.REW_VIDEO rather than this
     * instance's IDs, and starts it on the UI thread.
     */
    private void showNext() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedVideo video = new RewardedVideo(callback, Constants.APPID, Constants.REW_VIDEO, activity);
                video.show();
            }
        });

    }

}
