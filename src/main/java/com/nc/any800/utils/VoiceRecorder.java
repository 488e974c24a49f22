/*
 * Records microphone audio to an AMR-NB file in PathUtil's voice folder and measures how long it
 * ran. startRecording first drops any earlier recorder, then prepares and starts a new
 * MediaRecorder. stopRecoding stops it and keeps the file, while discardRecording stops it and
 * deletes the file. State lives in the recorder, the current file, the start time and the
 * recording flag, and release clears the flag every time.
 */
package com.nc.any800.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;

/** 按住说话的录音（AMR，存在 PathUtil 的 voice 目录） */
public class VoiceRecorder {
    private final Handler mHandler;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mRecording;

    public VoiceRecorder(Handler handler) {
        mHandler = handler;
    }

    public void startRecording(String appKey, String user, Context context) {
        // When no recording is running, the previous file is forgotten so the discard below does
        // not delete a clip already finished. When a recording is running, its file is deleted.
        if (!mRecording) {
            mFile = null;
        }
        // Also releases any recorder that is still open.
        discardRecording();
        if (PathUtil.getInstance().getVoicePath() == null) {
            PathUtil.getInstance().initDirs("nineclient", "any800", context);
        }
        // If a recording was running, mFile still points at it, so its name is reused. Otherwise
        // the name is user plus current millis, e.g. user "u" at 1000 ms gives "u1000.amr".
        mFile = new File(PathUtil.getInstance().getVoicePath(), getVoiceFileName(user));
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mRecording = true;
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            L.e(VoiceRecorder.class, "startRecording: " + e.getMessage());
            discardRecording();
        }
    }

    /** 取消录音并删除文件 */
    public void discardRecording() {
        release();
        if (mFile != null && mFile.exists()) {
            mFile.delete();
        }
    }

    /** 结束录音，返回秒数（没有录音时返回 0） */
    public int stopRecoding() {
        if (!mRecording) {
            return 0;
        }
        // Whole seconds, truncated: 2.9 s gives 2.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        release();
        // A clip shorter than one second reports 1 if its file exists; a missing file reports 0.
        return mFile != null && mFile.exists() ? Math.max(seconds, 1) : 0;
    }

    private void release() {
        if (mRecorder != null) {
            try {
                // stop is called only after a successful start. It can throw a RuntimeException,
                // for example when almost nothing was recorded; that is logged and release still
                // runs.
                if (mRecording) {
                    mRecorder.stop();
                }
            } catch (RuntimeException e) {
                L.e(VoiceRecorder.class, "stop: " + e.getMessage());
            }
            mRecorder.release();
            mRecorder = null;
        }
        mRecording = false;
    }

    public String getVoiceFilePath() {
        return mFile == null ? null : mFile.getAbsolutePath();
    }

    public String getVoiceFileName(String user) {
        return (mFile != null ? mFile.getName() : user + System.currentTimeMillis() + ".amr");
    }
}
