/*
 * Shows a template feed ad in a centred application window as the first step of a rewarded
 * fallback chain. show() initialises the SDK, showFeed() adds the window and starts a Feed load,
 * and adListener reacts to the ad's events. Once an ad shows, the window becomes touchable, the
 * close button appears after 2 s and success is reported. Any init, load or render failure removes
 * the window and hands the same callback to RewardedIntesitial. The inherited added and showed
 * flags track the window and whether an ad is on screen.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.peldafen.sdk.util.BigTools;
import com.peldafen.sdk.util.ViewUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class RewardedFeed extends AbstractReward {
    private static final String TAG = "XIAOMI_REWARD_FEED";
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private View view;
    private ViewGroup container;
    private Handler handler;
    private Feed newsFeed;
    /**
     * Feed posts its events to the UI thread, so the window updates in these handlers run there.
     */
    private MMTemplateAd.TemplateAdInteractionListener adListener = new MMTemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdShow() {
            showed = true;
            // Dropping FLAG_NOT_TOUCHABLE lets the ad receive taps once it is on screen.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            wm.updateViewLayout(view, params);
            // Reveals the close button after 2000 ms only if showed is still true, so a dismiss in
            // the meantime, which clears showed, keeps it hidden.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showed) {
                        view.findViewById(BigTools.getId(activity, "peldafen_close")).setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
            success();
            Log.e(TAG, "onAdPresent:");
        }

        @Override
        public void onError(MMAdError error) {
            Log.e(TAG, "onAdFailed:" + error);
            showNext();
        }

        @Override
        public void onAdDismissed() {
            dismiss();
        }

        // A click closes the window just as a dismissal does; success was already reported in
        // onAdShow.
        @Override
        public void onAdClicked() {
            dismiss();
        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdRenderFailed() {
            Log.e(TAG, "onAdFailed render:");
            showNext();
        }
    };

    /**
     * Only wm is captured here; params, view and handler are created later in showFeed.
     */
    public RewardedFeed(RewardedCallback callback, String appid, String codeid, Activity activity) {
        super(callback, appid, codeid, activity);
        wm = activity.getWindowManager();
    }

    /**
     * Returns at once while the window is attached. The first call goes through SDK init; later
     * calls on the same instance reuse the inflated view and params, add the window again and
     * reload the feed.
     */
    public void show() {
        if (added) {
            Log.e(TAG, "fe added");
            return;
        }
        if (newsFeed == null || view == null) {
            XiaomiInitTools.init(activity, appid, new IMediationConfigInitListener() {
                @Override
                public void onSuccess() {
                    showFeed();
                }

                @Override
                public void onFailed(int i) {
                    Log.e(TAG, "onSdkInitFailed");
                    showNext();
                }
            });
        } else {
            try {
                // The window is added back untouchable with the close button hidden, the same
                // state as the first show, until the next onAdShow.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                view.findViewById(BigTools.getId(activity, "peldafen_close")).setVisibility(View.GONE);
                wm.addView(view, params);
                added = true;
                newsFeed.recycle();
                newsFeed.load();
            } catch (Exception e) {
                Log.e(TAG, "s2s2 e:" + e.getMessage());
                e.printStackTrace();
                showNext();
            }
        }
    }



    private void showFeed() {
        try {
            // The layout is scaled through ViewUtils and shown centred at its wrapped size.
            view = LayoutInflater.from(activity).inflate(BigTools.getLayoutId(activity, "peldafen_feeds"), null);
            ViewUtils.relayoutViewHierarchy(view, ViewUtils.SCALE);
            params = new WindowManager.LayoutParams();
            params.gravity = Gravity.CENTER;

            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Untouchable and unfocusable until onAdShow changes the flags.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            params.format = PixelFormat.RGBA_8888;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wm.addView(view, params);
            added = true;
            container = view.findViewById(BigTools.getId(activity, "peldafen_container"));
            view.findViewById(BigTools.getId(activity, "peldafen_close")).setVisibility(View.GONE);
            view.findViewById(BigTools.getId(activity, "peldafen_close")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Created lazily here because onAdShow's delayed reveal needs it; the reuse branch of
            // show relies on it already existing from this first call.
            if (handler == null) {
                handler = new Handler();
            }
            newsFeed = new Feed(activity, container, codeid, adListener);
            newsFeed.recycle();
            newsFeed.load();
            Log.e(TAG, "sssss:");
        } catch (Exception e) {
            Log.e(TAG, "e:" + e.getMessage());
            e.printStackTrace();
            showNext();
        }
    }


    /**
     * The window is removed on the UI thread and only while added is true, so repeated calls
     * remove it once; showed is cleared on the calling thread, before that runnable runs.
     */
    public void dismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!added) {
                        return;
                    }
                    wm.removeViewImmediate(view);

                    added = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("VIVI", "eL:" + e.getMessage());
                }
            }
        });
        showed = false;

    }

    /**
     * Next step of the fallback chain, using the interstitial ID from Constants rather than this
     * instance's codeid. The feed's window, if added, is removed first.
     */
    private void showNext() {
        dismiss();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedIntesitial intesitial = new RewardedIntesitial(callback, Constants.APPID, Constants.REW_INTERSITIAL, activity);
                intesitial.show();
            }
        });

    }
}
