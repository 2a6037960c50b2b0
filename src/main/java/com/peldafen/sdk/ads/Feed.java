/*
 * Loads one template feed ad into a caller-supplied container and reports every outcome through
 * the caller's TemplateAdInteractionListener. Both the loaded and the failed callbacks are
 * switched to the UI thread before the listener runs. Callers construct a Feed with its container
 * and then call load(); recycle() does nothing.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class Feed {

    private Activity activity;
    private ViewGroup container;
    private MMTemplateAd.TemplateAdInteractionListener adListener;
    private MMAdTemplate mAdTemplate;
    private String codeid;
    private MMTemplateAd ad;
    private Object obj;
    private boolean news;

    public Feed(Activity activity, ViewGroup container, String codeid, MMTemplateAd.TemplateAdInteractionListener adListener) {
        this.adListener = adListener;
        this.activity = activity;
        this.container = container;
        this.codeid = codeid;
    }

    public void recycle() {

    }

    /**
     * Creates a new MMAdTemplate on every call, with the application context rather than the
     * activity, and asks for 1080x1920 images.
     */
    public void load() {

        mAdTemplate = new MMAdTemplate(activity.getApplication(), codeid);
        mAdTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(container);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            /**
             * 模板信息流加载回调方法
             *
             * @param list 模板广告对象
             */
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result is reported as an MMAdError with code -100, so
                        // the listener takes its normal failure path.
                        if (list == null || list.size() <= 0) {
                            adListener.onError(new MMAdError(-100));
                        } else {
                            // Only the first ad is kept in the ad field and shown, with the
                            // caller's listener receiving its events.
                            ad = list.get(0);
                            ad.showAd(adListener);
                        }
                    }

                });
            }

            /**
             * 广告加载失败的回调方法
             *
             * @param mmAdError 广告错误信息
             */
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onError(mmAdError);
                    }

                });
            }
        });
    }

}
