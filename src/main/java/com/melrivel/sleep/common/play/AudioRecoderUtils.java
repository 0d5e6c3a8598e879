/*
 * Records microphone audio to an AAC file in MPEG-4 under a "record" folder in the cache
 * directory, and reports level and elapsed time while it runs. A non-null mMediaRecorder is the
 * only "recording" flag, and startRecord, stopRecord and cancelRecord all check it. While
 * recording, updateMicStatus reposts itself on the main-thread handler every SPACE ms. release
 * removes that pending post and frees the recorder, which ends the loop. stopRecord passes the
 * file path, or "" on failure, to onStop. cancelRecord deletes the file and does not call the
 * listener.
 */
package com.melrivel.sleep.common.play;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;

import java.io.File;
import java.io.IOException;

/**
 * 录音（AAC，m4a文件，放在应用缓存目录的 record 下）。录音中每 100 ms 把音量（分贝）和已录时长（毫秒）
 * 交给监听；停止时交回文件路径，取消时删掉文件。
 */
public class AudioRecoderUtils {

    /**
     * Polling interval in milliseconds between two onUpdate calls.
     */
    private static final int SPACE = 100;

    private final String mFolderPath;
    private String mFilePath;
    private MediaRecorder mMediaRecorder;
    private long mStartTime;
    private OnAudioStatusUpdateListener mListener;
    /**
     * Bound to the main looper, so every onUpdate after the first runs on the main thread. The
     * first one runs on whichever thread called startRecord.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateStatus = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    public AudioRecoderUtils() {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "record");
        // The return value is ignored, so a folder that already exists is fine.
        dir.mkdirs();
        mFolderPath = dir.getAbsolutePath();
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        mListener = listener;
    }

    /**
     * Returns null whenever no recording is in progress.
     */
    public MediaRecorder getmMediaRecorder() {
        return mMediaRecorder;
    }

    public void startRecord() {
        // A second start while recording is ignored and keeps the current file.
        if (mMediaRecorder != null) {
            return;
        }
        // The name is the current time in milliseconds, so two starts in the same millisecond
        // would write to the same file.
        mFilePath = mFolderPath + File.separator + System.currentTimeMillis() + ".m4a";
        mMediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, prepare,
            // then start. Otherwise it throws IllegalStateException, which the catch below
            // handles.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Taken after start() succeeds, so the reported durations exclude setup time.
            mStartTime = System.currentTimeMillis();
            updateMicStatus();
        } catch (IOException | RuntimeException e) {
            AsyncBaseLogs.makeLog(getClass(), "record start failed: " + e.getMessage());
            // Nulls the recorder, so a later startRecord can try again. mFilePath still holds the
            // name of the failed attempt.
            release();
        }
    }

    /** 停止录音，返回录音时长（毫秒） */
    public long stopRecord() {
        if (mMediaRecorder == null) {
            return 0L;
        }
        // Computed before stop(), which can block while the file is finalized.
        long duration = System.currentTimeMillis() - mStartTime;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
            // example when it is called right after start. The partial file is then removed and
            // the duration reported as 0.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            AsyncBaseLogs.makeLog(getClass(), "record stop failed: " + e.getMessage());
            new File(mFilePath).delete();
            mFilePath = "";
            duration = 0L;
        }
        release();
        if (mListener != null) {
            // Runs after release, so the listener can start a new recording at once. A successful
            // stop leaves mFilePath set, so a later cancelRecord would delete this file.
            mListener.onStop(mFilePath);
        }
        return duration;
    }

    /** 取消录音，录到的文件删掉 */
    public void cancelRecord() {
        if (mMediaRecorder != null) {
            try {
                // A stop failure only matters for the file content, and the file is deleted below
                // anyway, so the error is logged and ignored.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                AsyncBaseLogs.makeLog(getClass(), "record cancel: " + e.getMessage());
            }
            release();
        }
        if (mFilePath != null) {
            new File(mFilePath).delete();
        }
        mFilePath = "";
    }

    private void release() {
        // Removed first, so a queued updateMicStatus cannot read amplitude from a recorder that is
        // being freed.
        mHandler.removeCallbacks(mUpdateStatus);
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void updateMicStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        double ratio = (double) mMediaRecorder.getMaxAmplitude();
        // Converts peak amplitude to decibels: an amplitude of 1000 gives 20 × log10(1000) = 60
        // dB, and 32767 gives about 90.3. Values of 0 or 1 give 0, which also avoids log10(0).
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
        if (mListener != null) {
            mListener.onUpdate(db, System.currentTimeMillis() - mStartTime);
        }
        // Reschedules itself. The null check at the top stops the chain once release has run.
        mHandler.postDelayed(mUpdateStatus, SPACE);
    }

    public interface OnAudioStatusUpdateListener {
        /** db：当前音量（分贝），time：已录时长（毫秒） */
        void onUpdate(double db, long time);

        /** 录音结束，filePath 为录音文件（没录成时为空，同取消） */
        void onStop(String filePath);
    }
}
