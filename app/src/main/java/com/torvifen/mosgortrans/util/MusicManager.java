package com.torvifen.mosgortrans.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;

import timber.log.Timber;

/**
 * Plays the navigator's short sounds from res/raw, one at a time: a new sound stops the one still
 * playing. A sound that cannot be played is logged and skipped.
 */
public class MusicManager {
    private static final MusicManager INSTANCE = new MusicManager();

    private MediaPlayer player;

    private MusicManager() {
    }

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    public synchronized void play(Context context, @RawRes int soundResId) {
        release();
        try {
            MediaPlayer mp = MediaPlayer.create(context.getApplicationContext(), soundResId);
            if (mp == null) {
                Timber.w("Sound %d can not be played", soundResId);
                return;
            }
            mp.setOnCompletionListener(completed -> {
                synchronized (MusicManager.this) {
                    if (player == completed) {
                        release();
                    }
                }
            });
            player = mp;
            mp.start();
        } catch (RuntimeException e) {
            Timber.e(e, "Sound %d can not be played", soundResId);
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
