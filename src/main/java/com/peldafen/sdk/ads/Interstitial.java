/*
 * Requests one interstitial ad, shows the first result and forwards its events to the supplied
 * AdInsertActionListener. Load errors and empty results are both reported through onAdRenderFail
 * with code 0. Unlike Feed, it does not switch threads before calling the listener.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

public class Interstitial {
    private Activity activity;
    private MMInterstitialAd.AdInsertActionListener listener;
    private String codeid;
    private MMAdInterstitial mInterstitialAd;

    public Interstitial(MMInterstitialAd.AdInsertActionListener listener, String codeid, Activity activity) {
        this.listener = listener;
        this.codeid = codeid;
        this.activity = activity;
    }

    /**
     * Creates a new MMAdInterstitial on every call, with the application context, and asks for
     * 1080x1920 images in a 450x300 view hosted by the activity.
     */
    public void load() {
        mInterstitialAd = new MMAdInterstitial(activity.getApplication(), codeid);
        mInterstitialAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        adConfig.setInsertActivity(activity);
        mInterstitialAd.load(adConfig, new MMAdInterstitial.InsertAdListener() {
            /**
             * 插屏广告加载回调方法
             *
             * @param list 插屏广告对象
             */
            @Override
            public void onInsertAdLoaded(List<MMInterstitialAd> list) {
                if (list != null && list.size() > 0) {
                    MMInterstitialAd mmInterstitialAd = list.get(0);
                    mmInterstitialAd.show(listener);
                } else {
                    // An empty or null result is reported as a render failure with the message "no
                    // ads".
                    listener.onAdRenderFail(0, "no ads");
                }

            }

            /**
             * 插屏广告加载失败的回调方法
             *
             * @param mmAdError 广告错误信息
             */
            @Override
            public void onInsertAdLoadError(MMAdError mmAdError) {
                listener.onAdRenderFail(0, mmAdError.errorMessage);
            }
        });

    }
}
