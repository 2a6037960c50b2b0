/*
 * Loads a mediation banner and places it either inside a RelativeLayout found by reflection or in
 * a separate application window. show() waits 30 s, showWindow() initialises the SDK, and
 * showBanner() inflates and positions the layout and then loads the ad into its container.
 * success() resizes the view and, in window mode, makes it touchable; error() and dismiss() tear
 * it down. The fields view, nestView, wm, params and added carry state between these steps, and
 * dismiss() uses nestView to pick the parent to remove from.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.peldafen.sdk.util.BigTools;
import com.peldafen.sdk.util.ViewUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom or top banner that is placed in a host layout when one is found, or otherwise in its own
 * window. Every dismiss schedules a new Banner 90 seconds later, so the cycle runs until the
 * activity is destroyed.
 */
public class Banner {
    private static final String TAG = "peldafen_banner";
    /**
     * Set once the view is attached; dismiss() removes the view only while it is true, so a second
     * call does not remove it twice.
     */
    private boolean added;
    private Activity activity;
    private View view;
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private String codeid;
    private String appid;

    private ViewGroup container;
    private MMBannerAd mBannerAd;
    private MMAdBanner mAdBanner;
    private RelativeLayout nestView;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the Banner.
     */
    private Handler handler;
    private boolean top;
    private String signText;
    /**
     * Orientation captured at construction; all later layout choices use this snapshot rather than
     * the current configuration.
     */
    private int ori;

    public Banner(String appid, String codeid, Activity activity, boolean top) {
        this.appid = appid;
        this.codeid = codeid;
        this.activity = activity;
        this.top = top;
        this.ori = activity.getResources().getConfiguration().orientation;
        handler = new Handler();
    }

    /**
     * Destroys the loaded banner ad, if any, and swallows exceptions so that dismiss() can go on
     * to remove the view.
     */
    public void recyle() {
        try {
            if (mBannerAd != null) {
                mBannerAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the public static map LAYOUTS from com.ttgames.UnityTools and returns the
     * RelativeLayout stored for this activity. It returns null when the class, the field or the
     * entry is absent, which sends showBanner into window mode.
     */
    private RelativeLayout getUnityView(Activity activity) {
        RelativeLayout view = null;
        if (view == null) {
            try {
                Class<?> utoolsClass = Class.forName("com.ttgames.UnityTools");
                Field field = utoolsClass.getField("LAYOUTS");
                HashMap<Activity, RelativeLayout> map = (HashMap<Activity, RelativeLayout>) field.get(null);
                view = map.get(activity);
                Log.e(TAG, activity + "-map:" + view);
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "getView：" + e.getMessage());
            }
        }
        return view;
    }

    /**
     * Goes on to showBanner only when SDK init succeeds; on failure nothing is shown and dismiss
     * is not called, so this path schedules no later Banner.
     */
    protected void showWindow() throws Throwable {
        XiaomiInitTools.init(activity, appid, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                showBanner();
            }

            @Override
            public void onFailed(int i) {

            }
        });


    }

    private void showBanner() {
        try {
            // Reset so that the branches below set top to true only for a top placement; the value
            // is then passed on to the next Banner.
            top = false;
            nestView = getUnityView(activity);
            if (nestView != null) {
                Log.e(TAG, "nestView");
                // Clears the children of a previously inflated view before a new layout replaces
                // the reference.
                if (view != null) {
                    ViewGroup vp = (ViewGroup) view;
                    vp.removeAllViews();
                }
                view = LayoutInflater.from(activity).inflate(BigTools.getLayoutId(activity, "peldafen_banner"), null);
                container = view.findViewById(BigTools.getId(activity, "peldafen_container"));
                int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // Landscape limits the width to a scaled 650 units; portrait keeps WRAP_CONTENT.
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    width = ViewUtils.getScaleSize(650, activity);
                }
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // A signText prefix forces the position: "987" puts the banner at the bottom and
                // "745" at the top. Otherwise portrait gives bottom and any other orientation top.
                if (null != signText && signText.trim().startsWith("987")) {
                    rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else if (null != signText && signText.trim().startsWith("745")) {
                    rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    top = true;
                } else {
                    if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else {
                        rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        top = true;
                    }
                }
                // The close button starts hidden and is wired to dismiss; success() hides it again
                // after the ad shows.
                view.findViewById(BigTools.getId(activity, "peldafen_close")).setVisibility(View.GONE);
                view.findViewById(BigTools.getId(activity, "peldafen_close")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                Log.e("AAA", "bottom height");
                // Fixed height of scaled 130 + 32 units; success() may replace it with the
                // measured height of the ad.
                rp.height = ViewUtils.getScaleSize(130 + 32, activity);
                rp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                nestView.addView(view, rp);
            } else {
                // Window mode, used when no host layout is found.
                wm = activity.getWindowManager();
                params = new WindowManager.LayoutParams();
                view = LayoutInflater.from(activity).inflate(BigTools.getLayoutId(activity, "peldafen_banner"), null);
                ViewUtils.relayoutViewHierarchy(view, ViewUtils.SCALE);

                // Same placement rule as the host-layout branch above, expressed as window
                // gravity.
                if (null != signText && signText.trim().startsWith("987")) {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                } else if (null != signText && signText.trim().startsWith("745")) {
                    params.gravity = Gravity.TOP | Gravity.CENTER;
                    top = true;
                } else {
                    if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    } else {
                        params.gravity = Gravity.TOP | Gravity.CENTER;
                        top = true;
                    }
                }
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                // The window starts untouchable and unfocusable so it takes no input before an ad
                // is shown; success() later drops FLAG_NOT_TOUCHABLE.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // Portrait gives full width by a scaled 125 units; landscape gives a scaled 650 by
                // 160.
                if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewUtils.getScaleSize(125, activity);
                } else {
                    params.width = ViewUtils.getScaleSize(650, activity);
                    params.height = ViewUtils.getScaleSize(160, activity);
                }

                params.format = PixelFormat.RGBA_8888;
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                // A bottom placement also sets translucent navigation on both the banner window
                // and the activity's own window.
                if (!top) {
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
                wm.addView(view, params);
                container = view.findViewById(BigTools.getId(activity, "peldafen_container"));
                view.findViewById(BigTools.getId(activity, "peldafen_close")).setVisibility(View.GONE);
                view.findViewById(BigTools.getId(activity, "peldafen_close")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            // Set before the ad request so that a failed load, routed through dismiss, still
            // removes the attached view.
            added = true;

            // Asks for deeplink support, 640x320 images and a 600x90 view rendered into container.
            mAdBanner = new MMAdBanner(activity, codeid);
            mAdBanner.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 640;
            adConfig.imageHeight = 320;
            adConfig.viewWidth = 600;
            adConfig.viewHeight = 90;
            adConfig.setBannerContainer(container);
            adConfig.setBannerActivity(activity);
            mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoaded(List<MMBannerAd> list) {
                    // Only the first ad is used; a null or empty list goes through error() and so
                    // through dismiss().
                    if (list != null && list.size() > 0) {
                        mBannerAd = list.get(0);
                        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                            @Override
                            public void onAdShow() {
                                success();
                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                dismiss();
                            }

                            @Override
                            public void onAdRenderFail(int code, String msg) {
                                error(msg);
                            }
                        });
                    } else {
                        error("no ad");
                    }
                }

                @Override
                public void onBannerAdLoadError(MMAdError mmAdError) {
                    error(mmAdError.errorMessage);
                }
            });
            Log.e(TAG, "show:");
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }

    }

    /**
     * Returns the height of the container's first child's first child, or -1 when that chain is
     * missing or not made of ViewGroups; callers treat a non-positive value as unknown.
     */
    private int getBannerHeight() {
        try {
            ViewGroup vg = (ViewGroup) container.getChildAt(0);
            vg = (ViewGroup) vg.getChildAt(0);
            Log.e(TAG, "height:" + vg.getHeight());
            return vg.getHeight();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "e:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Routes every load or render failure to dismiss, so a failure also schedules the next
     * attempt.
     */
    public void error(String msg) {
        Log.e(TAG, "msg：" + msg);
        dismiss();
    }

    /**
     * If the measured ad height is positive, for example 180 px, the banner view's height becomes
     * 180; otherwise the height set in showBanner stays.
     */
    public void success() {
        int height = getBannerHeight();
        if (height > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);
        }
        view.findViewById(BigTools.getId(activity, "peldafen_close")).setVisibility(View.GONE);
        Log.e(TAG, "success:");

        // 切换成可以点击的
        if (nestView == null) {
            try {
                // The flags are rewritten without FLAG_NOT_TOUCHABLE; a bottom placement keeps the
                // translucent navigation flag it was given in showBanner.
                if (!top) {
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                } else {
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                wm.updateViewLayout(view, params);
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }
        }
    }


    /**
     * Removes the view from whichever parent showBanner used. The successor is scheduled outside
     * the added check, so a call made when nothing is attached still queues another Banner.
     */
    public void dismiss() {
        try {
            if (added) {
                Log.e(TAG, "dismiss:");
                recyle();
                if (nestView != null) {
                    nestView.removeView(view);
                } else {
                    wm.removeView(view);
                }
                added = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the cycle once the host activity is destroyed.
                if (activity.isDestroyed()) {
                    return;
                }
                // The successor takes its IDs from Constants rather than this instance's appid and
                // codeid, and inherits the current top value.
                new Banner(Constants.APPID, Constants.BANNERID, activity, top).show();
            }
        }, 90000);
    }

    /**
     * Waits 30000 ms before initialising the SDK; anything showWindow throws is printed and stops
     * this attempt.
     */
    public void show() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    showWindow();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 30000);
    }
}
