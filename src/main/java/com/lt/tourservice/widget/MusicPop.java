/*
 * Shows a full-screen popup that streams one audio track through a static MediaPlayer, with
 * play/pause, restart, volume and seek controls. All state is static, so only one session exists
 * at a time, and showPopupwindow must run first because it creates the player, timer, format and
 * views that the click handlers, initMediaPlayer and MySeekBarListener use. While playing, a Timer
 * task posts to the UI thread every 50 ms to move the seek bar and the elapsed-time text.
 * Dismissal, the back key, track completion and a tap on the backdrop view all lead to destroy,
 * which releases the player, cancels the timer and dismisses the window.
 */
package com.lt.tourservice.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.tourservice.R;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放音乐
 */

public class MusicPop {

    /**
     * Holds the window while it is showing; destroy sets it back to null, so code outside must
     * check it before use.
     */
    public static PopupWindow popupWindow;
    private static Button play, stop, volume_plus, volume_decrease;
    private static MediaPlayer mediaPlayer;
    private static SeekBar seekBar;
    private static TextView musicLength, musicCur;
    /**
     * Set true while the user drags and by destroy; only showPopupwindow and the end of a drag set
     * it back to false.
     */
    private static boolean isSeekBarChanging;//互斥变量，防止进度条与定时器冲突。
    private static AudioManager audioManager;
    static int maxVolume;//当前音量、最大音量
    static int currentVolume;
    static SimpleDateFormat format;//时间显示方式
    /**
     * One Timer per showing; cancelling it in destroy ends every progress task scheduled on it.
     */
    private static Timer timer;

    public static void showPopupwindow(final Activity activity, String content) {

        final View view = LayoutInflater.from(activity).inflate(R.layout.act_music, null);
        // The root view must be focusable, or the key listener below never receives the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置弹出窗体可点击
        // The window takes focus, so the back key reaches it and dismisses it; any dismissal tears
        // down the player and timer.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // destroy dismisses the window itself and so re-enters here; on that second pass the
        // player and timer are already null and only the window is left to clear.
        popupWindow.setOnDismissListener(() -> destroy());
        // The listener returns true for both the down and up events of the back key, so destroy
        // can run twice; the second call finds every field null and does nothing.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//实体按键回退
                destroy();
                return true;
            } else {
                return false;
            }
        });
        // The window is shown before the player exists; the controls stay disabled until the
        // prepared listener enables them.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // A previous destroy left this true, which would otherwise block every progress update in
        // the new session.
        isSeekBarChanging = false;
        // A fresh player each showing, since destroy released and nulled the previous one.
        mediaPlayer = new MediaPlayer();
        // Looping is switched off in initMediaPlayer, so this runs once at the end of the track
        // and closes the popup.
        mediaPlayer.setOnCompletionListener(mp -> {
            Log.d("tag", "播放完毕");
            destroy();
        });
        timer = new Timer();//isPlaying 控制
        view.findViewById(R.id.view).setOnClickListener(v -> destroy());
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        format = new SimpleDateFormat("mm:ss");
        play = view.findViewById(R.id.play);
        stop = view.findViewById(R.id.stop);
        volume_plus = view.findViewById(R.id.volume_plus);
        volume_decrease = view.findViewById(R.id.volume_decrease);
        musicLength = view.findViewById(R.id.music_length);
        musicCur = view.findViewById(R.id.music_cur);
        seekBar = view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new MySeekBarListener());
        play.setOnClickListener(v -> {
            if (!mediaPlayer.isPlaying()) {
                //通简单的判断来控制播放和暂停。
                mediaPlayer.start();
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                // Runs at once and then every 50 ms, about 20 UI updates per second.
                timer.schedule(new TimerTask() {
                    Runnable updateUI = new Runnable() {//更新UI
                        @Override
                        public void run() {
                            //播放中，更新播放进度
                            if (!isSeekBarChanging) {
                                // The seek bar's maximum is the duration in ms (set when
                                // prepared), so the position in ms maps straight onto progress.
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                musicCur.setText(format.format(mediaPlayer.getCurrentPosition()) + "");
                            }
                        }
                    };

                    // Runs on the timer thread and only posts; the player is read on the UI
                    // thread, where destroy raises isSeekBarChanging before releasing it, so an
                    // update still pending then leaves the player alone.
                    @Override
                    public void run() {
                        activity.runOnUiThread(updateUI);
                    }
                }, 0, 50);
                play.setText("暂停");
            } else {
                // Pausing leaves the timer task running, so updates keep showing the paused
                // position.
                mediaPlayer.pause();
                play.setText("播放");
            }
        });
        stop.setOnClickListener(v -> {
            Toast.makeText(activity, "重新播放", Toast.LENGTH_SHORT).show();
            // reset returns the player to its idle state, which setDataSource in initMediaPlayer
            // requires; the track then prepares again from the start.
            mediaPlayer.reset();
            initMediaPlayer();//重置mediaPlayer
        });
        volume_plus.setOnClickListener(v -> {
            // Each press moves the music stream one step and shows the system volume panel;
            // maxVolume and currentVolume only record the values.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取手机最大音量值
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);//调高声音
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取手机当前音量值
        });
        volume_decrease.setOnClickListener(v -> {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取手机最大音量值
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);//调低声音
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取手机当前音量值
        });

        // Must come after the views are found, because the prepared listener writes to seekBar,
        // musicLength and play.
        initMediaPlayer();//初始化MediaPlayer
    }

    //销毁
    private static void destroy() {
        isSeekBarChanging = true;
        if (mediaPlayer != null) {
            // stop() needs a prepared player; release() ends one in any state.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the player lets a repeated destroy skip the release.
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    //初始化MediaPlayer
    private static void initMediaPlayer() {
        // A source that cannot be set is only printed, and the popup stays open with an unprepared
        // player; a failed prepare ends as a finished track does.
        try {
            //设置资源路径  创建一首播放的url
            String url = "http://file.kuyinyun.com/group1/M00/90/B7/rBBGdFPXJNeAM-nhABeMElAM6bY151.mp3";
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(mp -> {
                // Duration is in ms, so a 200000 ms track gives the seek bar a range of 0 to
                // 200000.
                seekBar.setMax(mediaPlayer.getDuration());
                musicLength.setText(format.format(mediaPlayer.getDuration()) + "");
                musicCur.setText("00:00");
                play.setEnabled(true);
                seekBar.setEnabled(true);
            });
            // Prepares in the background; play and seeking wait for the prepared listener.
            play.setEnabled(false);
            seekBar.setEnabled(false);
            mediaPlayer.prepareAsync();    // 准备播放
            // With looping off, the completion listener fires and closes the popup.
            mediaPlayer.setLooping(false);//不可循环播放
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pauses the timer's progress updates while the thumb is dragged, then seeks the player to
     * where it was released.
     */
    public static class MySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //监听播放时回调函数
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //开始滑动
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //滑动结束
            isSeekBarChanging = false;
            // Progress is in ms because the seek bar's maximum is the track duration.
            mediaPlayer.seekTo(seekBar.getProgress());//将媒体播放位置调整到查找对象中的位置
        }
    }
}
