/*
 * Runs the app as a launcher would, under Robolectric. It resolves the manifest's launcher
 * activity from a MAIN/LAUNCHER intent and starts it, then prints its visible text views after 2
 * s. It then taps the close control and follows the started intent into the game, printing that
 * screen after 35 s. Each print walks the decor view and lists only visible TextViews with their
 * size, skipping hidden subtrees.
 */
package com.peldafen.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The start command, not a test: launches the manifest's launcher activity under Robolectric the
 * way Android does, and prints what the screen shows and which activity it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Robolectric cannot decode audio: the host gives the music's length. Its looping player
        // doubles its events on every loop, so the length outlasts this run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so get(0) is its own launcher activity; if
        // none is declared, get(0) throws.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Waits 2 s, by which time the close control (hidden for the first 2 s, as SplashTest
        // checks) is on screen.
        Activity splash = start(launcher.activityInfo.name, launch);
        show(splash, 2);

        View close = splash.findViewById(splash.getResources().getIdentifier("peldafen_close", "id", app.getPackageName()));
        close.performClick();
        // The intent started by the tap; if the tap started nothing, this is null and the print
        // below throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("tap \"" + ((TextView) close).getText() + "\": opens " + next.getComponent().getClassName()
                + (splash.isFinishing() ? "; the splash finishes" : ""));
        // 35 s covers the banner's 30 s delay and the music's 5 s, so the game screen is printed
        // with the banner in it.
        show(start(next.getComponent().getClassName(), next), 35);
    }

    private Activity start(String name, Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // The started intent is passed on, so the activity sees the same action, extras and flags.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idles for 0 s to run the posted tasks, then prints the first screen.
        show(activity, 0);
        return activity;
    }

    private static void show(Activity activity, int seconds) {
        // Advances the main looper's clock and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        System.out.println(activity.getClass().getName() + " shows, " + seconds + " s later:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view (INVISIBLE or GONE) hides its children too, so the whole subtree is
        // skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\" "
                    + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
