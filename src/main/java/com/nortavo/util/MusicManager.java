/*
 * Plays one looping background track from the app's assets through a single shared MediaPlayer.
 * The first getInstance call opens and prepares the track, then schedules playback to start five
 * seconds later. After that start, onPause and onResume pause and restart the track. onDestroy
 * cancels any pending start and releases the player, so the next getInstance builds a fresh one.
 */
package com.nortavo.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

public class MusicManager {
    private static final String TAG = "MusicManager";
    private static MusicManager mInstance = new MusicManager();
    private static final String MUSIC_PATH = "plugin_media/game_bg.mp3";
    private static final long PLAY_DELAY_TIME = 7 * 1000;// ms

    private Context mContext;
    private MediaPlayer mMediaPlayer;
    private Handler mHandler = new Handler();
    /**
     * Cleared by destroyMusic, so getInstance runs init again after a destroy.
     */
    private boolean mHasInit = false;
    /**
     * Set only when the delayed start fires; until then onPause and onResume do nothing, so
     * resuming cannot start music before the delay.
     */
    private boolean mHasActivePlay = false;

    private MusicManager() {
    }

    public static MusicManager getInstance(Context context) {
        // While the player is initialised, the Context passed on later calls is ignored.
        if (!mInstance.mHasInit) {
            mInstance.init(context);
        }
        return mInstance;
    }

    private void init(Context context) {
        Log.d(TAG, "MusicManager-init()");
        mContext = context;
        mHasInit = true;

        mMediaPlayer = new MediaPlayer();
        // A failure to open or prepare the asset is only printed; init still counts as done and
        // the start is still scheduled.
        try {
            AssetFileDescriptor afd = mContext.getAssets().openFd(MUSIC_PATH);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Start the background music after a short delay
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHasActivePlay = true;
                playMusic();
            }
        }, 5000L);
    }

    private void playMusic() {
        Log.d(TAG, "MusicManager-playMusic()");
        // This check lets repeated resumes leave a playing track running.
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
    }

    private void pauseMusic() {
        Log.d(TAG, "MusicManager-pauseMusic()");
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private void destroyMusic() {
        Log.d(TAG, "MusicManager-destroyMusic()");
        // A start still pending would reach the released player
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        mMediaPlayer.release();
        // A released player cannot be reused; the next getInstance() creates a new one
        mHasInit = false;
    }

    public void onPause() {
        if (mHasActivePlay) {
            pauseMusic();
        }
    }

    public void onResume() {
        if (mHasActivePlay) {
            playMusic();
        }
    }

    public void onDestroy() {
        destroyMusic();
    }
}
