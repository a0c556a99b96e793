/*
 * Records AMR voice clips while the button is held. ACTION_DOWN starts a MediaRecorder writing to
 * a file named by timestamp. Moving above the button's top edge flags a cancel, and ACTION_UP,
 * ACTION_CANCEL or detaching from the window stop the recording. finishRecord is the common exit:
 * it releases the recorder, then either deletes the file or passes its path and whole seconds to
 * the listener. A non-null mRecorder marks a recording in progress.
 */
package com.galvirix.littlebee.util.chat_ui;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.ToastHelper;

import java.io.File;

/**
 * 按住录音、松开发送的按钮。Sliding the finger up off the button and releasing cancels the
 * recording; a recording under MIN_RECORD_SECONDS is dropped.
 */
public class RecordButton extends AppCompatButton {

    /**
     * The floor is in whole seconds and durations are truncated: a 1.9 s clip counts as 1 and is
     * kept, while a 0.9 s clip counts as 0 and is dropped.
     */
    private static final int MIN_RECORD_SECONDS = 1;
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private MediaRecorder mRecorder;
    private String mFilePath;
    /**
     * Taken from elapsedRealtime, which is monotonic, so changes to the wall clock don't affect
     * the measured length.
     */
    private long mStartTime;
    /**
     * Set by a move above the button, a cancel event or a detach; only startRecord clears it.
     */
    private boolean isCancel;
    private OnFinishedRecordListener mListener;

    public interface OnFinishedRecordListener {
        /**
         * @param audioPath 录音文件（AMR）
         * @param time      录音时长，秒
         */
        void onFinishedRecord(String audioPath, int time);
    }

    public RecordButton(Context context) {
        super(context);
        setText(TEXT_NORMAL);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // Y is relative to the button, so a negative value means the finger is above
                    // its top edge; moving back down clears the cancel.
                    isCancel = event.getY() < 0;
                    setText(isCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                finishRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                isCancel = true;
                finishRecord();
                break;
            default:
                break;
        }
        // Consumes every event, so the button keeps receiving the whole gesture through UP.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the screen while recording frees the microphone and drops the recording.
        isCancel = true;
        finishRecord();
        super.onDetachedFromWindow();
    }

    private void startRecord() {
        // Uses the app's external music directory and falls back to internal storage when
        // getExternalFilesDir returns null.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        // The millisecond timestamp gives each clip its own file unless two recordings start in
        // the same millisecond.
        mFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs source, output format, encoder and output file set in this order
            // before prepare.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // IOException, or a RuntimeException when the microphone permission is missing.
            LogUtil.e("startRecord:" + e.getMessage());
            // Released and set to null, so later MOVE and UP events see no recording and
            // finishRecord returns early.
            mRecorder.release();
            mRecorder = null;
            ToastHelper.showToast(getContext(), "录音失败，请检查录音权限", ToastHelper.LENGTH_SHORT);
            return;
        }
        // Timing and the recording text begin only after start() succeeds.
        mStartTime = SystemClock.elapsedRealtime();
        isCancel = false;
        setText(TEXT_RECORDING);
    }

    private void finishRecord() {
        // There is no recording in progress: either start failed or this is a second finish, such
        // as a detach after UP.
        if (mRecorder == null) {
            return;
        }
        boolean isRecorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            isRecorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        setText(TEXT_NORMAL);
        // Integer division truncates: 2500 ms gives 2 s, while 800 ms gives 0 and is rejected
        // below.
        int time = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        File file = new File(mFilePath);
        if (isCancel || !isRecorded || time < MIN_RECORD_SECONDS) {
            file.delete();
            // Cancelled clips are dropped silently; a failed stop or a too-short clip shows the
            // "too short" toast.
            if (!isCancel) {
                ToastHelper.showToast(getContext(), "说话时间太短", ToastHelper.LENGTH_SHORT);
            }
            return;
        }
        // Without a listener, a kept recording stays on disk and is not reported to anyone.
        if (mListener != null) {
            mListener.onFinishedRecord(mFilePath, time);
        }
    }
}
