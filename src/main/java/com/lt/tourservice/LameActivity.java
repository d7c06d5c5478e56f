/*
 * Records audio through a ToggleRecordButton and returns the recording's file path and its
 * displayed duration to the calling activity. The button drives this screen through callbacks.
 * State-change callbacks write the record and audition timer texts, and the record-success
 * callback stores the path in mFilePath. The event listener, tied to the cancel and confirm
 * buttons, either resets the screen or finishes with RESULT_OK. The confirm result reads mFilePath
 * as it stands, which is null until a success callback has fired.
 */
package com.lt.tourservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.widget.audio.ToggleRecordButton;
import com.utility.util.CheckPermission;

public class LameActivity extends BaseActivity {

    private TextView mTvRecordTimer;
    private TextView mTvAuditionTimer;
    private Button mBtnBackup;
    private Button mBtnCancelRecord;
    private Button mBtnConfirmRecord;
    private LinearLayout mTalkChooseBtnContainer;
    private View mLineSpace;

    private ToggleRecordButton mToggleBtn;
    /**
     * Written only by the record-success listener and read only when the user confirms.
     */
    private String mFilePath;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_lame;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle("录音");
        mTvRecordTimer = bind(R.id.tv_recordTimer);
        mTvAuditionTimer = bind(R.id.tv_AuditionTimer);
        mLineSpace =  bind(R.id.v_lineSpace);
        mBtnBackup = bind(R.id.btn_backup);
        mBtnCancelRecord =  bind(R.id.btn_cancel_record);
        mBtnConfirmRecord =  bind(R.id.btn_confirm_record);
        mToggleBtn =  bind(R.id.tv_talk_btn);
        mTalkChooseBtnContainer =  bind(R.id.ll_talk_choose_btn);
        mToggleBtn = findViewById(R.id.tv_talk_btn);
        initEvent();
    }

    private void initEvent() {
        mBtnBackup.setOnClickListener(v -> {
            finish();
        });
        // The cancel and confirm buttons are passed to the toggle button together with this
        // listener, and onConfirm and onCancel below are its callbacks.
        mToggleBtn.setOnEventListener(mBtnCancelRecord, mBtnConfirmRecord, new ToggleRecordButton. OnEventListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.putExtra("path",mFilePath);
                // The "time" extra is the timer text as last set by onRecordStart or onRecordEnd,
                // so the caller gets a formatted string, not a number.
                intent.putExtra("time",mTvRecordTimer.getText().toString());
                // The caller receives the two extras under the keys "path" and "time".
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancel() {
                showLog("onCancel");
                //点击取消时，恢复显示按钮
                mBtnBackup.setVisibility(View.VISIBLE);
                // Hides the cancel/confirm container and shows the back button, undoing what
                // onRecordEnd did.
                mTalkChooseBtnContainer.setVisibility(View.GONE);

                mLineSpace.setVisibility(View.GONE);
                // Clearing both timer texts returns the screen to how it looked before recording.
                mTvRecordTimer.setText("");
                mTvAuditionTimer.setText("");
            }
        });

        mToggleBtn.setOnRecordSuccessListener(path -> {
            mFilePath = path;
        });

        //状态改变监听
        mToggleBtn.setOnStateChangeListener(new ToggleRecordButton.OnStateChangeListener() {
            @Override
            public void onRecordStart(int recordMaxTime, String timeInterval) {
                //点击开始录音时，和录音时长变化时，都会调用此方法
                mTvRecordTimer.setText(timeInterval);
            }

            @Override
            public void onRecordEnd(int recordTime, String timeInterval) {
                //录音结束时，隐藏状态按钮，显示取消和确认按钮
                mTvRecordTimer.setText(timeInterval);
                // While the choice container is visible the back button is hidden, so the user
                // must cancel or confirm, and onCancel brings it back.
                mBtnBackup.setVisibility(View.GONE);
                mTalkChooseBtnContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAuditionStart(int auditionMaxTime, String auditionTimeInterval) {
                //点击开始播放录音时，和播放时长变化时，都会调用此方法
                mLineSpace.setVisibility(View.VISIBLE);
                // The audition timer and separator are made visible only once playback starts.
                mTvAuditionTimer.setVisibility(View.VISIBLE);
                mTvAuditionTimer.setText(auditionTimeInterval);
            }

            @Override
            public void onAuditionEnd(int auditionTime, String auditionTimeInterval) {
                //播放结束
                mTvAuditionTimer.setText(auditionTimeInterval);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*检查录音权限*/
        CheckPermission.permission(this, 4);
    }


}
