/*
 * Plays voice messages through one static MediaPlayer shared by all callers. playSound resets and
 * reuses the player for each file, and reset stops playback but keeps the player. release frees
 * it, so the next playSound builds a new one.
 */
package com.galvirix.littlebee.util.chat_ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.ToastHelper;

/**
 * 语音消息播放，同一时间只播放一条
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    /**
     * 从头播放filePath。A file that cannot be played is reported and ends at once through
     * onCompletionListener, so the caller's animation stops either way.
     */
    public static void playSound(Context context, String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Created on first use. An existing player is reset to idle so it can take a new data
        // source, which also stops any sound still playing.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare blocks the calling thread until the file is ready to start.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            LogUtil.e("playSound:" + e.getMessage());
            ToastHelper.showToast(context, "语音播放失败", ToastHelper.LENGTH_SHORT);
            // The listener is called with the player in whatever state the failure left it; a null
            // listener would throw here.
            onCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    /**
     * 停止当前播放
     */
    public static void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Set to null so the next playSound creates a new player instead of touching a
            // released one.
            mMediaPlayer = null;
        }
    }
}
