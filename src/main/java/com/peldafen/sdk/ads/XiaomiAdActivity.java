/*
 * Splash screen that shows a template feed ad and then hands over to the app's real launcher
 * activity. onCreate loads the layout by resource name, queues a 7-second fallback to go() and
 * initialises the SDK; on success showFeed() loads the feed into the container. A feed failure
 * calls showNext(), which loads an interstitial once and queues a second 7-second go(). Dismissal,
 * the close button or a timer then calls jump(), whose guards let only the first call launch the
 * target.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.peldafen.sdk.util.BigTools;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class XiaomiAdActivity extends Activity {
    private static final String TAG = "XiaomiAdActivity";
    private Feed feed;
    private Interstitial inter;
    /**
     * Set once showNext() has run; go() then jumps instead of trying another ad.
     */
    private boolean nexted;
    private boolean jumped;
    private boolean clickAd;
    private ViewGroup container;
    private View closeView;
    /**
     * Static, so while an instance that has launched the target activity is alive, every other
     * instance skips the launch in jump(). Cleared when that instance is destroyed.
     */
    private static boolean STARTED;
    private Handler handler;

    /**
     * Feed callbacks: showing marks success and reveals the close button, dismissal jumps, and
     * errors free the feed and fall back to the interstitial.
     */
    private MMTemplateAd.TemplateAdInteractionListener adListener = new MMTemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdDismissed() {
            recyle();
            jump();
        }

        @Override
        public void onAdClicked() {
            click();
        }

        @Override
        public void onAdShow() {
            success();
            // The close button appears 2000 ms after the ad is shown, so a feed shown 1 s after
            // launch becomes closable at 3 s.
            XiaomiAdActivity.this.handler.postDelayed(new Runnable() {
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, 2000);
        }

        @Override
        public void onError(MMAdError error) {
            Log.e(TAG, "fe error：" + error.errorMessage + ",code:" + error.errorCode + ",error:" + error);
            recyle();
            showNext();

        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdRenderFailed() {
            Log.e(TAG, "fe error render：");
            recyle();
            showNext();
        }
    };

    private boolean success = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getResources().getIdentifier("peldafen_splashad", "layout", getPackageName()));
        this.handler = new Handler();
        // 出现异常情况，7秒后去加载下一张
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                go();
            }
        }, 7000);
        XiaomiInitTools.init(this, Constants.APPID, new IMediationConfigInitListener() {

            @Override
            public void onSuccess() {
                showFeed();
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG, "SPLASH INIT FAILED:" + errorCode);
                showNext();
            }
        });

    }

    /**
     * Timer target. Example: the feed never shows, so at 7 s nexted and success are both false and
     * showNext() queues another go(); at 14 s nexted is true and jump() runs whether or not the
     * interstitial appeared. If a feed error already called showNext() before 7 s, the first timer
     * jumps.
     */
    private void go() {
        if (nexted) {
            Log.e(TAG, "nexted go");
            jump();
        } else {
            if (success) {
                Log.e(TAG, "fe sss");
                jump();
            } else {
                Log.e(TAG, "fe nnn");
                showNext();
            }
        }
    }

    /**
     * Interstitial callbacks: a render failure jumps directly, as there is no further ad to try
     * after the interstitial.
     */
    private MMInterstitialAd.AdInsertActionListener interAdListener = new MMInterstitialAd.AdInsertActionListener() {
        @Override
        public void onAdDismissed() {
            jump();
        }

        @Override
        public void onAdClicked() {
            click();
        }

        @Override
        public void onAdShow() {
            success();
        }

        @Override
        public void onAdRenderFail(int i, String s) {
            Log.e("DUDU", "fe error render：");
            jump();
        }
    };

    private void showFeed() {
        // Posted to the UI thread because it looks up and changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    container = findViewById(getResources().getIdentifier("peldafen_container", "id", getPackageName()));
                    closeView = findViewById(getResources().getIdentifier("peldafen_close", "id", getPackageName()));
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            jump();
                        }
                    });
                    // Hidden until onAdShow() reveals it, so the screen cannot be closed while the
                    // ad is still loading.
                    closeView.setVisibility(View.GONE);
                    feed = new Feed(XiaomiAdActivity.this, container, Constants.SPLASH_FEED, adListener);
                    feed.load();
                    Log.e(TAG, "splash feed loadad");
                } catch (Exception e) {
                    Log.e(TAG, "splash feed e:" + e.getMessage());
                    e.printStackTrace();
                    showNext();
                }
            }
        });
    }

    /**
     * Exceptions from recycle() are swallowed so the caller still goes on to jump() or showNext().
     */
    private void recyle() {
        if (feed != null) {
            try {
                feed.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void success() {
        success = true;
    }

    public void click() {
        clickAd = true;
    }

    public void jump() {
        // Both guards make the launch happen at most once: jumped per instance, STARTED among the
        // live instances.
        if (STARTED) return;
        if (jumped) return;
        jumped = true;
        STARTED = true;
        // BigTools starts the target and finishes this activity, so the call runs on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BigTools.startOriginalActivity(XiaomiAdActivity.this);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The 7-second timers must not reach a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (jumped) {
            STARTED = false;
        }
    }

    private void showNext() {
        // Keeps to one interstitial load and one extra timer, even when several feed failures
        // arrive.
        if (nexted) return;
        nexted = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                go();
            }
        }, 7000);
        inter = new Interstitial(interAdListener, Constants.SPLASH_INTERSITIAL, this);
        inter.load();
    }

}
