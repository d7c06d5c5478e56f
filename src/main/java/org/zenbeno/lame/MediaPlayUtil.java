package org.zenbeno.lame;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * One shared player for auditioning a recording.
 */
public class MediaPlayUtil {
    private static MediaPlayer sPlayer;

    /** Starts over with a fresh player, releasing any previous one. */
    public static void init(Context context) {
        release();
        sPlayer = new MediaPlayer();
    }

    /** Plays path to the end, then calls onCompletion; a file that cannot be played is logged only. */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) {
        // Created lazily, so playSound also works without init.
        if (sPlayer == null) sPlayer = new MediaPlayer();
        try {
            // Back to the idle state, the only state in which setDataSource is allowed.
            sPlayer.reset();
            sPlayer.setDataSource(path);
            sPlayer.setOnCompletionListener(onCompletion);
            // A synchronous prepare, so the caller blocks until the file is read.
            sPlayer.prepare();
            sPlayer.start();
        } catch (Exception e) {
            Log.e("MediaPlayUtil", "cannot play " + path, e);
        }
    }

    public static boolean isPlaying() {
        try {
            return sPlayer != null && sPlayer.isPlaying();
        } catch (IllegalStateException e) {
            // isPlaying throws in the error state, which is treated here as not playing.
            return false;
        }
    }

    /** Safe to call repeatedly, also from the completion callback. */
    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            // Null after release, so the next call makes a new player and never touches the
            // released one.
            sPlayer = null;
        }
    }
}
