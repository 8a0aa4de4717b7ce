/*
 * Plays one background track from the root of the app's assets through a single shared
 * MediaPlayer, held by a singleton that getInstance creates lazily. playBackgroundMusic builds a
 * player with createMediaplayerFromAssets, or reuses the current one when the path matches, and
 * then runs stop, prepare, seek and start to restart it. Pause, resume, rewind, stop and volume
 * calls all act on that player and on the mIsPaused flag. end releases the player and initData
 * resets the fields, so a later play call builds a new player. Volume is kept in fields, so a
 * newly created player picks it up.
 */
package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.gamelt.mxrppdzz2.mi.StringFog;

public class BackgroundMusic {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Set true by pause and stop and false after a successful start; resumeBackgroundMusic
     * restarts playback only while it is true.
     */
    private boolean mIsPaused = true;
    private Context mContext;
    private MediaPlayer mBackgroundMediaPlayer;
    private String mCurrentPath;
    private float mLeftVolume;
    private float mRightVolume;
    /**
     * Cleared when a requested track cannot be loaded; initData sets it back to true.
     */
    private boolean mHasBGM = true;
    /**
     * Created on the first getInstance call and not cleared by any method here, including end.
     */
    private static BackgroundMusic backgroundMusic = null;

    private BackgroundMusic(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Returns a prepared player, or null when the name is not listed at the assets root or any
     * step throws. Because only the root listing is checked, a name with a folder such as
     * "music/a.mp3" never matches.
     */
    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;
        try {
            boolean isExisted = false;

            String[] files = mContext.getAssets().list("");
            for (String file : files) {
                if (file.equals(path)) {
                    isExisted = true;
                    break;
                }
            }

            if (!isExisted) {
                return null;
            }

            AssetFileDescriptor assetFileDescrior = mContext.getAssets().openFd(path);
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(assetFileDescrior.getFileDescriptor(),
                        assetFileDescrior.getStartOffset(), assetFileDescrior.getLength());
            } finally {
                assetFileDescrior.close();
            }

            mediaPlayer.prepare();

            // Applies the stored volume, 0.5 on both channels after initData, so a new player
            // matches the last setBackgroundVolume value.
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);

            return mediaPlayer;
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            // Releases a half-built player so the method returns null instead of an unprepared
            // instance.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        return mediaPlayer;
    }

    /**
     * The context from the first call is the one kept; context arguments on later calls are
     * ignored.
     */
    public static BackgroundMusic getInstance(Context context) {
        if (backgroundMusic == null) {
            backgroundMusic = new BackgroundMusic(context);
        }
        return backgroundMusic;
    }

    /**
     * Resets fields without releasing anything, so a caller holding a player must release it
     * first, as end does.
     */
    private void initData() {
        mLeftVolume = 0.5f;
        mRightVolume = 0.5f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = StringFog.decrypt(new byte[]{}, new byte[]{});
        mHasBGM = true;
    }

    private static boolean isViewVisible(View view) {
        return view.getParent() != null;
    }

    public void end() {

        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }

        initData();
    }

    public float getBackgroundVolume() {
        if (mBackgroundMediaPlayer != null) {
            // Averages the two channels, so 0.4 and 0.6 give 0.5. It reports 0 while no player
            // exists, even though the stored volume is kept.
            return (mLeftVolume + mRightVolume) / 2;
        } else {
            return 0.0f;
        }
    }

    public boolean isBackgroundMusicPlaying() {
        return mBackgroundMediaPlayer == null ? false : mBackgroundMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void pauseBackgroundMusic() {
        // Only a playing player is paused, so a call while already stopped leaves mIsPaused
        // unchanged.
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
        }
    }

    public void play() {
        playBackgroundMusic(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
    }

    public void playBackgroundMusic(String path, boolean isLoop) {
        // A null path means the current track, which then takes the reuse branch if a player
        // exists.
        if(path == null)
            path = mCurrentPath;
        // if the same bgm, no need to reload
        if (mCurrentPath != null && mBackgroundMediaPlayer != null) {
            if (!mCurrentPath.equals(path)) {
                // different bgm, release pre and continue
                mBackgroundMediaPlayer.release();
                // If loading fails, the player becomes null but the new path is still stored. The
                // next call for that path then falls into the else branch and retries the load.
                mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
                mCurrentPath = path;
            }
        } else {
            // previtous is null, create a new one
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
        }

        // No player means nothing can be played; mHasBGM records the failure.
        if (mBackgroundMediaPlayer == null) {
            mHasBGM = false;
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
        } else {
            // Stopping and re-preparing lets a reused player that is playing or paused start
            // again. seekTo(0) makes every call restart the track from the beginning.
            mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.setLooping(isLoop);

            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();

                mIsPaused = false;
            } catch (Exception e) {
                // On failure mIsPaused keeps its previous value.
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
            }
        }
    }

    public void resumeBackgroundMusic() {
        // stopBackgroundMusic also sets the paused flag, so a stopped track can be started again
        // here as well.
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }
    }

    public void rewindBackgroundMusic() {

        // if no bgm,do nothing
        if (mBackgroundMediaPlayer != null) {

            mBackgroundMediaPlayer.stop();

            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();

                mIsPaused = false;
            } catch (Exception e) {
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
            }
        }

    }

    public void setBackgroundVolume(float volume) {
        // Both channels get the same value. It is stored so that players created later use it, and
        // it is passed to MediaPlayer without range checks.
        mRightVolume = mLeftVolume = volume;

        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }

    public void stopBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            try {
                // Preparing right after stop leaves the player ready, so resumeBackgroundMusic can
                // call start directly.
                mBackgroundMediaPlayer.prepare();
            } catch (Exception e) {
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
            }
            mIsPaused = true;
        }
    }
}
