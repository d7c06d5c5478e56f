/*
 * Records the microphone on one background thread while the caller starts, stops or cancels. Each
 * start makes a Take holding that recording's flags. The worker encodes until the take's recording
 * flag drops and then marks it done, while stop or cancel marks it stopped. Whichever side comes
 * second calls settle under the Take's lock, and settle either deletes the file or posts the
 * result to the listener. A new start is ignored until the current take is stopped or cancelled.
 */
package org.zenbeno.lame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records the microphone to an MP3 file: a worker thread reads 16-bit mono PCM from AudioRecord
 * and encodes it with SimpleLame. The listener hears on the main thread once a stopped recording
 * is fully written; a cancelled one is deleted and not reported.
 */
public enum LameMp3Manager {
    instance;

    public interface MediaRecorderListener {
        void onRecorderFinish(int status, String path);
    }

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = -1;

    private static final String TAG = "LameMp3Manager";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE_KBPS = 32;
    /**
     * False if the native library failed to load; each take then fails at once and reports
     * STATUS_FAILED once it is stopped.
     */
    private static boolean sLoaded;

    static {
        try {
            System.loadLibrary("lamemp3");
            sLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "lamemp3 not loaded", e);
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** One worker, so a new take's encoder init waits for the previous take's close. */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lame-mp3");
        // A daemon thread does not keep the JVM from exiting.
        t.setDaemon(true);
        return t;
    });
    private MediaRecorderListener mListener;
    /** State of the current take; each take has its own, so a late worker cannot touch the next one. */
    private Take mTake;

    private static final class Take {
        final String path;
        /**
         * Volatile because stop or cancel clears it on the caller's thread while the worker reads
         * it without the lock.
         */
        volatile boolean recording = true;
        /**
         * Guarded by the Take's monitor. stopped and done are each set once, and settle runs when
         * the second of them is set.
         */
        boolean cancelled, stopped, done, ok;

        Take(String path) {
            this.path = path;
        }
    }

    public void setMediaRecorderListener(MediaRecorderListener listener) {
        mListener = listener;
    }

    public void startRecorder(String fullMp3Path) {
        // After stop or cancel a new take may start at once; its recording waits on the single
        // worker until the old take ends.
        if (mTake != null && !mTake.stopped) return;
        final Take take = new Take(fullMp3Path);
        mTake = take;
        mWorker.execute(() -> record(take));
    }

    public void stopRecorder() {
        finish(mTake, false);
    }

    public void cancelRecorder() {
        finish(mTake, true);
    }

    private void finish(Take take, boolean cancel) {
        if (take == null) return;
        synchronized (take) {
            // A second stop or cancel is ignored, so the first call decides whether the file is
            // kept.
            if (take.stopped) return;
            take.stopped = true;
            take.cancelled = cancel;
            take.recording = false;
            if (take.done) settle(take);
        }
    }

    /** Runs once both the worker has ended and stop/cancel was asked. */
    private void settle(Take take) {
        if (take.cancelled) {
            new File(take.path).delete();
            return;
        }
        final int status = take.ok ? STATUS_SUCCESS : STATUS_FAILED;
        mMainHandler.post(() -> {
            if (mListener != null) mListener.onRecorderFinish(status, take.path);
        });
    }

    private void record(Take take) {
        boolean ok = false;
        AudioRecord audioRecord = null;
        FileOutputStream out = null;
        try {
            if (!sLoaded) throw new IllegalStateException("lamemp3 native library missing");
            File file = new File(take.path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            // At least 4096 bytes; if getMinBufferSize returns a negative error code, 4096 is used
            // instead.
            int minBuffer = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 4096);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBuffer);
            short[] pcm = new short[minBuffer / 2];
            // 4096 bytes make 2048 samples, so the output buffer is 7200 + 2048 × 1.25 = 9760
            // bytes.
            byte[] mp3 = new byte[(int) (7200 + pcm.length * 1.25)];
            out = new FileOutputStream(file);
            SimpleLame.init(SAMPLE_RATE, 1, SAMPLE_RATE, BIT_RATE_KBPS);
            try {
                audioRecord.startRecording();
                while (take.recording) {
                    int read = audioRecord.read(pcm, 0, pcm.length);
                    if (read < 0) throw new IllegalStateException("AudioRecord.read " + read);
                    // The mono buffer is passed as both the left and the right input.
                    if (read > 0) out.write(mp3, 0, SimpleLame.encode(pcm, pcm, read, mp3));
                }
                out.write(mp3, 0, SimpleLame.flush(mp3));
                // Only a take that has flushed its last frames counts as successful.
                ok = true;
            } finally {
                SimpleLame.close();
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e(TAG, "recording failed: " + take.path, e);
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) audioRecord.stop();
                audioRecord.release();
            }
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                // A close that fails may leave the file incomplete, so the take counts as failed.
                ok = false;
            }
        }
        synchronized (take) {
            take.ok = ok;
            take.done = true;
            take.recording = false;
            // If stop has already come, the worker settles here; otherwise finish will.
            if (take.stopped) settle(take);
        }
    }
}
