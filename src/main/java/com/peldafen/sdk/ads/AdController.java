/*
 * Static entry points that build a fresh RewardedFeed or RewardedIntesitial on each call, using
 * the IDs in Constants and the shared activity field. That field must be set before any call. The
 * overloads without a callback pass a RewardedIntersitialCallback, whose methods do nothing.
 */
package com.peldafen.sdk.ads;

import android.app.Activity;

public class AdController {
    public static Activity activity;

    public static void showRewardVideo() {
        RewardedFeed feed = new RewardedFeed(new RewardedIntersitialCallback(), Constants.APPID, Constants.REW_FEED, activity);
        feed.show();
    }

    public static void showRewardVideo(RewardedCallback callback) {
        RewardedFeed feed = new RewardedFeed(callback, Constants.APPID, Constants.REW_FEED, activity);
        feed.show();
    }

    public static void showRewardedIntesitial() {
        RewardedIntesitial intesitial = new RewardedIntesitial(new RewardedIntersitialCallback(), Constants.APPID, Constants.REW_INTERSITIAL, activity);
        intesitial.show();
    }

    public static void showRewardedIntesitial(RewardedCallback callback) {
        RewardedIntesitial intesitial = new RewardedIntesitial(callback, Constants.APPID, Constants.REW_INTERSITIAL, activity);
        intesitial.show();
    }
}
