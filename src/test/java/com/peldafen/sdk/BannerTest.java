/*
 * Checks the banner's timing and placement through GameActivity. The first banner appears 30 s
 * after the game starts, at the bottom of the game's RelativeLayout in portrait, or at the top
 * with a scaled width in landscape, and its height matches the ad's. Dismissal or a failed load
 * removes it, and the next banner comes 120 s later. Without a registered layout it gets a
 * separate window, whose flags change once the ad shows. Time moves only by idling the main
 * looper, so each assertion depends on the delays added up before it.
 */
package com.peldafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.peldafen.sdk.ads.Constants;
import com.peldafen.sdk.util.ViewUtils;
import com.ttgames.GameActivity;
import com.ttgames.UnityTools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BannerTest extends PluginTest {
    /** The banner's view, the last child of the game's layout, or null. */
    private static View banner(RelativeLayout layout) {
        // The game's button column is added to the layout first, so the layout is never empty and
        // the index is never negative.
        View last = layout.getChildAt(layout.getChildCount() - 1);
        return last.findViewById(id("peldafen_container")) != null ? last : null;
    }

    /** The ad in the banner: the view that Banner reads its height from. */
    private static ViewGroup ad(View banner) {
        ViewGroup container = banner.findViewById(id("peldafen_container"));
        // Two levels below the container: the first child of its first child. Its child 1 is the
        // close mark tapped below.
        return (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void bannerShowsInTheGameLayoutAndComesBackAfterDismissal() {
        GameActivity game = startGame();
        RelativeLayout layout = UnityTools.LAYOUTS.get(game);
        // At 29 s there is still no banner; it is due at exactly 30 s.
        idle(29_000);
        assertNull(banner(layout));
        idle(1_000);
        View banner = banner(layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(ad(banner).getHeight() > 0);
        // The banner's layout height equals the ad's measured height.
        assertEquals(ad(banner).getHeight(), params.height);

        // The ad's own close mark dismisses it; a new banner follows 90 s (and its 30 s) later.
        ad(banner).getChildAt(1).performClick();
        // The click removes the banner at once, without idling the looper.
        assertNull(banner(layout));
        idle(119_000);
        assertNull(banner(layout));
        idle(1_000);
        // Exactly one ad in the new banner's container.
        assertEquals(1, ((ViewGroup) banner(layout).findViewById(id("peldafen_container"))).getChildCount());
    }

    @Test
    public void withoutAGameLayoutTheBannerHasItsOwnWindow() {
        GameActivity game = startGame();
        // Clearing LAYOUTS after start leaves the banner no game layout, so it falls back to its
        // own window.
        UnityTools.LAYOUTS.clear();
        idle(29_000);
        // Runs one more queued task, so the window exists while the ad has not yet shown.
        shadowOf(Looper.getMainLooper()).runOneTask();
        View window = window(game);
        // Untouchable until the ad shows, then touchable but never focusable.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        idle(1_000);
        params = (WindowManager.LayoutParams) window.getLayoutParams();
        // Exact equality: NOT_TOUCHABLE is now cleared, and only these two flags remain.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, params.flags);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ad(window).getHeight(), params.height);
    }

    @Test
    public void landscapeGamesGetTheTopBanner() {
        // The qualifier is set before startGame, so the activity starts in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        GameActivity game = startGame();
        idle(30_000);
        View banner = banner(UnityTools.LAYOUTS.get(game));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        // The expected width is 650 design pixels scaled to this screen.
        assertEquals(ViewUtils.getScaleSize(650, game), params.width);
    }

    @Test
    public void loadErrorRemovesTheBannerAndSchedulesTheNext() {
        // An empty banner id makes the load fail, so no banner is present at 30 s.
        Constants.BANNERID = "";
        GameActivity game = startGame();
        RelativeLayout layout = UnityTools.LAYOUTS.get(game);
        idle(30_000);
        assertNull(banner(layout));
        // The id is restored before the retry, so the next load, due 120 s after the first,
        // succeeds.
        Constants.BANNERID = "BANNERID";
        idle(119_000);
        assertNull(banner(layout));
        idle(1_000);
        assertEquals(1, ((ViewGroup) banner(layout).findViewById(id("peldafen_container"))).getChildCount());
    }
}
