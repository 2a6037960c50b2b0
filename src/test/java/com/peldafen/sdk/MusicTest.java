/*
 * Follows MusicManager's player through the game's lifecycle. Music starts 5 s after the activity
 * is set up, loops, pauses and resumes with the activity, and is released on destroy. After that,
 * getInstance hands out a new player that is already prepared. The player is read from the private
 * mMediaPlayer field by reflection.
 */
package com.peldafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;

import com.nortavo.util.MusicManager;
import com.ttgames.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MusicTest extends PluginTest {
    @Test
    public void musicFollowsTheGameFromDelayedStartToRelease() throws Exception {
        // The time is taken before setup, so idling to start + 4999 lands 1 ms short of the 5 s
        // start delay.
        long start = SystemClock.uptimeMillis();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        MusicManager music = MusicManager.getInstance(game.get());
        MediaPlayer player = (MediaPlayer) read(music, "mMediaPlayer");
        idle(start + 4_999 - SystemClock.uptimeMillis());
        assertFalse(player.isPlaying());
        idle(1);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        game.pause();
        assertFalse(player.isPlaying());
        game.resume();
        assertTrue(player.isPlaying());

        game.pause().stop().destroy();
        // END is the shadow player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // After destroy, getInstance returns a different player, already PREPARED, rather than the
        // released one.
        MediaPlayer next = (MediaPlayer) read(MusicManager.getInstance(game.get()), "mMediaPlayer");
        assertNotSame(player, next);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(next).getState());
    }

    @Test
    public void gameDestroyedBeforeTheMusicStartsLeavesNothingPending() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        MediaPlayer player = (MediaPlayer) read(MusicManager.getInstance(game.get()), "mMediaPlayer");
        // As on a device, a released player throws.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        game.pause().stop().destroy();
        // Idling past the 5 s delay runs any pending start; the test passes only if nothing
        // touches the released player.
        idle(5_000);
    }
}
