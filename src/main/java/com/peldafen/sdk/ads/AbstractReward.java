/*
 * Base for the rewarded-ad flows: it keeps the callback, app ID, placement ID and host activity
 * that subclasses use, and reports outcomes through error() and success(). Both hop to the UI
 * thread before calling the RewardedCallback. The added and showed flags are set and cleared only
 * by subclasses.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public abstract class AbstractReward {
    private static final String TAG = "XIAOMI_REWARD";
    protected Activity activity;
    protected String appid;
    protected String codeid;
    protected RewardedCallback callback;
    protected boolean added;
    protected boolean showed;

    public AbstractReward(RewardedCallback callback, String appid, String codeid, Activity activity) {
        this.callback = callback;
        this.appid = appid;
        this.codeid = codeid;
        this.activity = activity;
    }

    /**
     * Posts the toast through runOnUiThread, so it may be called from a background SDK callback.
     */
    public void toast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a long toast first, then calls callback.onError on the UI thread; anything the
     * callback throws is caught and printed so it cannot escape the runnable.
     */
    protected void error() {
        toast("未获取到广告，请稍后重试！");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "error:");
                    callback.onError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same UI-thread hop as error(), calling onSuccess and showing no toast.
     */
    protected void success() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "success:");
                    callback.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
