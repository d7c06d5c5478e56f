/*
 * Text view that works as a single toggle to record an MP3 through LameMp3Manager and play it back
 * through MediaPlayUtil. Each ACTION_DOWN runs requestAction, which moves the state IDLE or
 * CANCELLATION to RECODING, then to AUDITION_IDLE, then back and forth with AUDITION. The toggle
 * listener registered in init swaps the top icon and posts the new state to mRecordHandler, whose
 * chooseRecord starts or stops the recorder or playback. mTimeRunnable ticks once a second and
 * counts mRecordTime while isFirstRecord is set and mAuditionTime while isAudition is set,
 * reporting each count through OnStateChangeListener. The cancel view wired in setOnEventListener
 * forces CANCELLATION, and ON_STOP removes pending ticks.
 */
package com.lt.tourservice.widget.audio;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lt.tourservice.R;

import java.io.File;
import java.util.Locale;

import org.zenbeno.lame.LameMp3Manager;
import org.zenbeno.lame.MediaPlayUtil;

public class ToggleRecordButton extends AppCompatTextView implements LifecycleObserver {

    /**
     * Called by the two views given to setOnEventListener; confirm only forwards and leaves the
     * state unchanged.
     */
    public interface OnEventListener {
        void onCancel();
        void onConfirm();
    }

    /**
     * IDLE and CANCELLATION both use the first icon, and a touch moves either of them into
     * RECODING.
     */
    enum State {
        /**闲置期*/
        IDLE,
        /**录制期*/
        RECODING,
        /**等待/暂停播放*/
        AUDITION_IDLE,
        /**试听*/
        AUDITION,
        /**取消记录*/
        CANCELLATION
    }

    public interface OnRecordSuccessListener {
        void invoke(String path);
    }

    /**
     * Receives the path of the finished MP3 once LameMp3Manager reports the end of recording.
     */
    OnRecordSuccessListener mOnRecordSuccessListener;

    /**
     * Guards start, end and cancel so each recorder call is made at most once per recording.
     */
    private boolean mRecording = false;

    public void setOnRecordSuccessListener(OnRecordSuccessListener l) {
        mOnRecordSuccessListener = l;
    }

    /**
     * Bound to the main looper, so chooseRecord runs on the UI thread after the touch that queued
     * the message has been handled.
     */
    private Handler mRecordHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHOOSE_RECORD_STATE: {
                    chooseRecord((State) msg.obj);
                    break;
                }
            }
        }

        private void chooseRecord(State toggleState) {
            switch (toggleState) {
                case IDLE: {
                    isFirstRecord = false;
                    isAudition = false;
                    Log.e("kin_w_recordLog", "idle");
                    break;
                }
                case CANCELLATION: {
                    // With the ticks removed and both flags cleared, no counter advances; the
                    // cancel handler zeroes the counters.
                    mTimeHandler.removeCallbacks(mTimeRunnable);
                    isFirstRecord = false;
                    isAudition = false;
                    cancelRecord();
                    if (MediaPlayUtil.isPlaying()) {
                        MediaPlayUtil.release();
                    }
                    break;
                }
                case RECODING: {
                    isAudition = false;
                    isFirstRecord = true;
                    // The first tick comes one second after recording starts, so the count reads 1
                    // at about one second.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                    startRecord(PathHelper.getSavePath(getContext()));
                    break;
                }
                case AUDITION_IDLE: {
                    // Tells the AUDITION_IDLE that ends a recording apart from the one that ends
                    // an audition.
                    if (isFirstRecord) {
                        isFirstRecord = false;
                        endRecord(false);

                        LameMp3Manager.instance.setMediaRecorderListener((state, path) -> {
                            // Stored for the AUDITION branch, which plays whatever file this
                            // holds.
                            mFilePath = path;
                            if (mOnRecordSuccessListener != null) {
                                mOnRecordSuccessListener.invoke(mFilePath);
                            }
                            Log.e("kin_w_recordLog", "[结束录音 准备媒体资源] 资源路径: " + path + " 资源状态: " + state);
                        });

                        // mRecordTime counts seconds, not ms.
                        String time = stringForTime(mRecordTime);
                        Log.e("kin_w", "总时长：　" + time);

                        if (mStateChangeListener != null) {
                            mStateChangeListener.onRecordEnd(mRecordTime, time);
                        }

                    } else {
                        Log.e("kin_w_recordLog", "结束试听");
                        // Clearing the flag makes the next tick stop counting and stop reposting.
                        isAudition = false;
                        MediaPlayUtil.release();

                        if (mStateChangeListener != null) {
                            mStateChangeListener.onAuditionEnd(mAuditionTime, stringForTime(mAuditionTime));
                        }
                    }
                    break;
                }
                case AUDITION: {
                    Log.e("kin_w_recordLog", "开始试听");
                    isAudition = true;
                    mAuditionTime = 0;
                    // mAuditionTime restarts at 0 each audition; mRecordTime is only cleared by
                    // cancel. A tick still pending from the recording would count twice.
                    mTimeHandler.removeCallbacks(mTimeRunnable);
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                    MediaPlayUtil.init(getContext());
                    // On completion the state becomes AUDITION_IDLE and the listener posts it, so
                    // chooseRecord runs the audition-end branch with isFirstRecord false and
                    // reports onAuditionEnd.
                    MediaPlayUtil.playSound(mFilePath, mediaPlayer -> {
                        Log.e("kin_w_recordLog", "试听播放完成");
                        isAudition = false;
                        MediaPlayUtil.release();
                        setState(State.AUDITION_IDLE);
                        if (mToggleListener != null) {
                            mToggleListener.onToggleStateChange(obtainState());
                        }
                    });
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        mRecordHandler.removeCallbacks(this.mTimeRunnable);
        // Drops a pending tick when the owner stops; counting resumes only when a later state
        // change posts the runnable again.
        mTimeHandler.removeCallbacks(this.mTimeRunnable);
    }

    boolean isFirstRecord = false;
    boolean isAudition = false;

    /**
     * 更新录制或试听时间
     */
    Handler mTimeHandler = new Handler();
    /**
     * Keeps itself alive by reposting while a flag is set; once both flags are cleared it runs one
     * last time without reposting.
     */
    Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFirstRecord) {
                // After three ticks mRecordTime is 3 and onRecordStart gets (3, "00:03").
                mRecordTime++;
                mTimeHandler.postDelayed(this, 1000);
                Log.d("kin_s0:", "录音时间: " + stringForTime(mRecordTime));

                if (mStateChangeListener != null) {
                    mStateChangeListener.onRecordStart(mRecordTime, stringForTime(mRecordTime));
                }
            }

            if (isAudition) {
                mAuditionTime++;
                mTimeHandler.postDelayed(this, 1000);
                Log.d("kin_s0:", "试听时间: " + stringForTime(mAuditionTime));

                if (mStateChangeListener != null) {
                    mStateChangeListener.onAuditionStart(mAuditionTime, stringForTime(mAuditionTime));
                }
            }

        }
    };

    public interface OnStateChangeListener {
        void onRecordStart(int time, String content);
        void onAuditionStart(int time, String content);
        void onRecordEnd(int time, String content);
        void onAuditionEnd(int time, String content);
    }

    public OnStateChangeListener mStateChangeListener;

    public void setOnStateChangeListener(OnStateChangeListener l) {
        mStateChangeListener = l;
    }

    int mRecordTime, mAuditionTime;

    /**
     * Turns seconds into mm:ss within one hour: 125 gives "02:05", and 3725 becomes 125 after the
     * modulo, so it also gives "02:05".
     */
    public String stringForTime(int time) {
        time %= 3600;
        int totalSeconds = time;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;

        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    private static final int CHOOSE_RECORD_STATE = 1000; //选择录音状态功能执行

    /**
     * Each recording gets a new file named by the current time in ms plus "_lame.mp3".
     */
    final void startRecord(String path) {
        if (!mRecording) {
            Log.e("kin_w_recordLog", "开始录音");
            mRecording = true;
            LameMp3Manager.instance.startRecorder(path + File.separator + System.currentTimeMillis() + "_lame.mp3");
        }
    }

    final void endRecord(boolean isAtribuon) {
        if (mRecording) {
            Log.e("kin_w_recordLog", "结束录音");
            mRecording = false;
            LameMp3Manager.instance.stopRecorder();
        }
    }

    final void cancelRecord() {
        if (mRecording) {
            mRecording = false;
            LameMp3Manager.instance.cancelRecorder();
        }
        // Logs even when nothing was recording, such as a cancel from AUDITION_IDLE.
        Log.e("kin_w_recordLog", "取消录音");
    }

    private void init() {

        // mCurState is IDLE already; no icon is set here since the listener is not yet registered.
        setState(mCurState);

        // requestAction does nothing until this listener is set, so every constructor must call
        // init.
        setOnToggleStateChangeListener(toggle -> {
            Log.e("kin_w", "toggleState: " + toggle);
            chooseToggleBackGround(toggle);
            Message message = Message.obtain();
            message.what = CHOOSE_RECORD_STATE;
            message.obj = toggle;
            // A delay of 0 still queues the message, so the recorder and player work runs after
            // onTouchEvent returns.
            mRecordHandler.sendMessageDelayed(message, 0);
        });
    }

    public ToggleRecordButton(Context context) {
        super(context);
        init();
    }

    public ToggleRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToggleRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Indexed by chooseToggleBackGround: idle, recording, waiting to play back, and playing back.
     */
    private final int[] icons = {
        R.drawable.ic_volume_talk_state_idie,
        R.drawable.ic_volume_talk_state_recoding,
        R.drawable.ic_volume_talk_state_auditions_idie,
        R.drawable.ic_volume_talk_state_auditions
    };

    private State mCurState = State.IDLE;

    String mFilePath;

    interface OnToggleStateChangeListener {
        void onToggleStateChange(State state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press advances the state; super still gets every event for clicks and pressed
        // drawables.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestAction();
        }
        return super.onTouchEvent(event);
    }

    final State obtainState() {
        return mCurState;
    }

    final void setState(State state) {
        mCurState = state;
    }

    private void requestAction() {
        if (mToggleListener == null) {
            return;
        }
        switch (obtainState()) {
            //1 idle → 录音
            case IDLE :
            case CANCELLATION: {
                setState(State.RECODING);
                break;
            }
            //2 录音 → 等待状态（展示按钮）
            case RECODING: {
                setState(State.AUDITION_IDLE);
                break;
            }
            //3 等待 → 开始试听
            case AUDITION_IDLE: {
                setState(State.AUDITION);
                break;
            }
            //4 结束试听 → 等待状态 （展示按钮）
            case AUDITION: {
                setState(State.AUDITION_IDLE);
                break;
            }
            default: {
                break;
            }
        }
        if (mToggleListener != null) {
            //更改后新状态的回调方法
            mToggleListener.onToggleStateChange(obtainState());
        }
    }

    private void chooseToggleBackGround(State state) {
        int id = -1;
        switch (state) {
            case IDLE: {
                id = icons[0];
                break;
            }
            case CANCELLATION: {
                id = icons[0];
                break;
            }
            case RECODING: {
                id = icons[1];
                break;
            }
            case AUDITION_IDLE: {
                id = icons[2];
                break;
            }
            case AUDITION: {
                id = icons[3];
                break;
            }
            default: {
                break;
            }
        }
        // The icon is drawn above the text at its own size.
        Drawable drawable = getResources().getDrawable(id);
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    OnToggleStateChangeListener mToggleListener;

    private void setOnToggleStateChangeListener(OnToggleStateChangeListener l) {
        mToggleListener = l;
    }

    /**
     * 设置两个 view 的点击事件和状态即可
     */
    public void setOnEventListener(View cancel, View confirm, OnEventListener l) {
        // The counters are zeroed after the listener queues CANCELLATION, and before chooseRecord
        // handles it, so the next recording starts from 0.
        cancel.setOnClickListener(v -> {
            setState(State.CANCELLATION);
            l.onCancel();
            if (mToggleListener != null) {
                mToggleListener.onToggleStateChange(obtainState());
            }
            mRecordTime = 0;
            mAuditionTime = 0;
        });
        confirm.setOnClickListener(v -> l.onConfirm());
    }

}
