/*
 * Drives the rewarded chain: a feed ad in its own window, then the interstitial dialog, then the
 * rewarded video, and otherwise one error. Emptying a Constants id makes that step fail, so each
 * test empties ids in turn to choose which step answers; PluginTest restores them before each
 * test. Results are recorded as text, either by this class's callback or in the game's status
 * line, so the number of calls is checked as well as their kind.
 */
package com.peldafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.peldafen.sdk.ads.AdController;
import com.peldafen.sdk.ads.Constants;
import com.peldafen.sdk.ads.RewardedCallback;
import com.ttgames.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class RewardedTest extends PluginTest {
    /**
     * Each call appends one token, so "success;success;" proves two calls that reported once each.
     */
    private final StringBuilder results = new StringBuilder();
    private final RewardedCallback callback = new RewardedCallback() {
        @Override
        public void onSuccess() {
            results.append("success;");
        }

        @Override
        public void onError() {
            results.append("error;");
        }
    };

    /** Taps the game's button for an entry point, as a player does. */
    private static void tap(GameActivity game, String entryPoint) {
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the button by its label in the game's view tree; each label is the call its button
        // makes.
        game.getWindow().getDecorView().findViewsWithText(buttons, entryPoint, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Runs the tasks the click posted, so the ad is on screen when tap returns.
        idle(0);
    }

    private static String status(GameActivity game) throws Exception {
        // status is a private field of GameActivity, read by reflection.
        return ((TextView) read(game, "status")).getText().toString();
    }

    @Test
    public void rewardVideoShowsTheFeedInItsOwnWindow() throws Exception {
        GameActivity game = startGame();
        tap(game, "showRewardVideo(callback)");
        View window = window(game);
        assertEquals(1, ((ViewGroup) window.findViewById(id("peldafen_container"))).getChildCount());
        // Touchable once the ad shows; the close control follows 2 s later and removes the window.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, ((WindowManager.LayoutParams) window.getLayoutParams()).flags);
        assertEquals("reward: success", status(game));
        View close = window.findViewById(id("peldafen_close"));
        assertEquals(View.GONE, close.getVisibility());
        // The close control stays GONE for the first 2 s of the ad.
        idle(2000);
        close.performClick();
        idle(0);
        assertNull(window(game));
        // The feed step answered, so no interstitial dialog was opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachFailedStepFallsBackToTheNext() {
        GameActivity game = startGame();
        // With the feed failing, the interstitial dialog answers and the callback gets one
        // success.
        Constants.REW_FEED = "";
        AdController.showRewardVideo(callback);
        idle(0);
        assertNull(window(game));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("success;", results.toString());

        // Reset so that the next assertNull sees only dialogs from the second call.
        ShadowDialog.reset();
        // With both feed and interstitial failing, the video step answers, with no dialog and no
        // toast.
        Constants.REW_INTERSITIAL = "";
        AdController.showRewardVideo(callback);
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("success;success;", results.toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void noAdAtAllShowsTheToastAndReportsOneError() {
        startGame();
        // A failed SDK init takes each step down the chain.
        Constants.APPID = "";
        AdController.showRewardVideo(callback);
        idle(0);
        assertEquals("未获取到广告，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("error;", results.toString());

        // Init works again, but every step's id is empty: the chain still ends in one error, with
        // no dialog.
        Constants.APPID = "APPID";
        Constants.REW_FEED = "";
        Constants.REW_INTERSITIAL = "";
        Constants.REW_VIDEO = "";
        AdController.showRewardVideo(callback);
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("error;error;", results.toString());
    }

    @Test
    public void rewardedInterstitialStartsAtTheInterstitial() throws Exception {
        GameActivity game = startGame();
        // The rewarded interstitial skips the feed, so the dialog shows and no window is added.
        tap(game, "showRewardedIntesitial(callback)");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(window(game));
        assertEquals("reward: success", status(game));
    }

    @Test
    public void noArgumentFormsRunTheSameChain() {
        GameActivity game = startGame();
        tap(game, "showRewardVideo()");
        // Without a callback the same chain runs, so only what is on screen can be checked.
        assertEquals(1, ((ViewGroup) window(game).findViewById(id("peldafen_container"))).getChildCount());
        tap(game, "showRewardedIntesitial()");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
