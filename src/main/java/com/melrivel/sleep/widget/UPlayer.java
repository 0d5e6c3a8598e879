/*
 * start configures the MediaPlayer for the path and plays it. Completion and errors both route
 * into stop, which releases the player, drops it and tells the listener, so the listener hears one
 * onPlayStop per player.
 */
package com.melrivel.sleep.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice recording (a file path or an address) once; the listener hears when playback
 * ends, whether it ran out, was stopped or failed.
 */
public class UPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface UPlayerLisenter {
        void onPlayStop();
    }

    private final String path;
    private MediaPlayer mPlayer;
    private UPlayerLisenter mLisenter;

    public UPlayer(String path) {
        this.path = path;
        mPlayer = new MediaPlayer();
    }

    public void setOnUPlayerLisenter(UPlayerLisenter lisenter) {
        mLisenter = lisenter;
    }

    public MediaPlayer getMedia() {
        return mPlayer;
    }

    /**
     * prepare runs synchronously, so for a network address this call blocks until the stream is
     * ready. Any failure releases the player through stop and returns false.
     */
    public boolean start() {
        try {
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.prepare();
            mPlayer.start();
            return true;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            stop();
            return false;
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException when the player never started, as after a
                // failed prepare, and release still has to run.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
            if (mLisenter != null) {
                mLisenter.onPlayStop();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
