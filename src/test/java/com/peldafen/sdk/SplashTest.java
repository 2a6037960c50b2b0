/*
 * Checks the splash activity XiaomiAdActivity. It shows a feed ad whose close control appears
 * after 2 s, and it falls back to an interstitial dialog when the feed fails. Each tested path
 * ends by starting GameActivity in a new task and finishing the splash. Failures are forced by
 * emptying ids in Constants before launch.
 */
package com.peldafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.peldafen.sdk.ads.Constants;
import com.peldafen.sdk.ads.XiaomiAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends PluginTest {
    /**
     * idle(0) runs the tasks posted during setup, so the ad is in place when launch returns.
     */
    private Activity launch() {
        Activity splash = Robolectric.buildActivity(XiaomiAdActivity.class).setup().get();
        idle(0);
        return splash;
    }

    private static void assertOpensGame(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.ttgames.GameActivity", next.getComponent().getClassName());
        // NEW_TASK is checked as a single bit, since other flags may be set too.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void feedAdShowsThenCloseOpensTheGame() {
        Activity splash = launch();
        ViewGroup container = splash.findViewById(id("peldafen_container"));
        View close = splash.findViewById(id("peldafen_close"));
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, close.getVisibility());

        idle(2000);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Showing the close control opens nothing; only the tap does.
        assertNull(shadowOf(splash).getNextStartedActivity());
        close.performClick();
        assertOpensGame(splash);
    }

    @Test
    public void feedFailureFallsBackToInterstitialAndTimerOpensTheGame() {
        Constants.SPLASH_FEED = "";
        Activity splash = launch();
        assertEquals(0, ((ViewGroup) splash.findViewById(id("peldafen_container"))).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With the feed failed, a timer opens the game 7 s after launch: nothing at 6.9 s, the
        // game at 7.0 s.
        idle(6900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertOpensGame(splash);
    }

    @Test
    public void failedInitAndFailedInterstitialOpenTheGameAtOnce() {
        Constants.APPID = "";
        Constants.SPLASH_INTERSITIAL = "";
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensGame(splash);
        // The close control was never shown on this path.
        assertFalse(splash.findViewById(id("peldafen_close")).isShown());
    }

    @Test
    public void aSplashLaunchedAgainAfterTheFirstIsGoneOpensTheGameAgain() {
        // The splash keeps static state (PluginTest resets its STARTED flag), so this checks that
        // a second launch opens the game once the first is destroyed.
        ActivityController<XiaomiAdActivity> first = Robolectric.buildActivity(XiaomiAdActivity.class).setup();
        idle(7000);
        assertOpensGame(first.get());
        first.pause().stop().destroy();

        Activity second = launch();
        idle(7000);
        assertOpensGame(second);
    }
}
