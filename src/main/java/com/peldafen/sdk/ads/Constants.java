/*
 * App and placement IDs, held as mutable public static strings that the ad classes read each time
 * they build a request, so they must be assigned before any show call.
 */
package com.peldafen.sdk.ads;

public class Constants {
    public static String APPID = "YOUR_APP_ID";
    public static String APPKEY = "YOUR_APP_KEY";
    public static String BANNERID = "YOUR_BANNER_ID";
    public static String REW_VIDEO = "YOUR_REWARD_VIDEO_ID";
    public static String REW_FEED = "YOUR_REWARD_FEED_ID";
    public static String REW_INTERSITIAL = "YOUR_REWARD_INTERSTITIAL_ID";
    public static String SPLASH_FEED = "YOUR_SPLASH_FEED_ID";
    public static String SPLASH_INTERSITIAL = "YOUR_SPLASH_INTERSTITIAL_ID";
}
