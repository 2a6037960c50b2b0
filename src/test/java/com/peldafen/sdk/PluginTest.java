package com.peldafen.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.nortavo.util.MusicManager;
import com.peldafen.sdk.ads.Constants;
import com.peldafen.sdk.ads.XiaomiAdActivity;
import com.peldafen.sdk.ads.XiaomiInitTools;
import com.ttgames.GameActivity;
import com.ttgames.UnityTools;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs each test on a fresh plug-in: its state lives in statics, which outlive a test in
 * Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTest {
    @Before
    public void resetPlugin() throws Exception {
        // Each id is set to its own name, e.g. BANNERID = "BANNERID". Tests blank one with "" to
        // make that step fail, and restore it by its name.
        for (Field id : Constants.class.getFields()) {
            id.set(null, id.getName());
        }
        field(XiaomiAdActivity.class, null, "STARTED").set(null, false);
        field(XiaomiInitTools.class, null, "inited").set(null, false);
        Object music = field(MusicManager.class, null, "mInstance").get(null);
        // The singleton survives between tests, so its flags are reset instead of replacing it.
        field(MusicManager.class, music, "mHasInit").set(music, false);
        field(MusicManager.class, music, "mHasActivePlay").set(music, false);
        UnityTools.LAYOUTS.clear();
        // Robolectric cannot decode audio: the host gives the music's length. Its looping player
        // doubles its events on every loop, so the length outlasts a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    static Field field(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object read(Object target, String name) throws Exception {
        // Looks only at fields declared by the target's own class, not inherited ones.
        return field(target.getClass(), target, name).get(target);
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task due by then; idle(0)
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int id(String name) {
        // Looked up in the game's package; 0 if there is no such id.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ttgames");
    }

    static GameActivity startGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs what setup posted for now, such as the first steps of the plug-in.
        idle(0);
        return game;
    }

    /** The plug-in's own window (feed or banner) over the activity, or null. */
    static View window(Activity activity) {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            // The activity's own decor view is skipped, so a banner inside the game's layout is
            // not taken for a window.
            if (view != activity.getWindow().getDecorView() && view.findViewById(id("peldafen_container")) != null) {
                return view;
            }
        }
        return null;
    }
}
