/*
 * Keeps one process-wide TextToSpeech engine and speaks text through it, stopping any speech in
 * progress first. Language, pitch and rate are set in the init callback, so they apply only once
 * the engine reports success.
 */
package com.utility.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class SpeechUtil {

    private TextToSpeech mTextToSpeech;
    private static volatile SpeechUtil mSingleton = null;

    /**
     * Uses double-checked locking on the volatile field. Only the first caller's Context builds
     * the engine; contexts passed later are ignored.
     */
    public static SpeechUtil instance(Context context) {
        if (mSingleton == null) {
            synchronized (SpeechUtil.class) {
                if (mSingleton == null) {
                    mSingleton = new SpeechUtil(context);
                }
            }
        }
        return mSingleton;
    }

    private SpeechUtil(Context context) {
        mTextToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // 设置使用的语言。这里是中文
                    mTextToSpeech.setLanguage(Locale.CHINESE);
                    // 音调
                    mTextToSpeech.setPitch(5.0f);
                    // 设置语速
                    mTextToSpeech.setSpeechRate(1.0f);
                }
            }
        });
    }

    public void speakText(String text) {
        stop();
        if (mTextToSpeech != null) {
            // QUEUE_FLUSH discards queued utterances, so each call replaces the previous text
            // rather than following it.
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public boolean isSpeaking() {
        return mTextToSpeech.isSpeaking();
    }

    public void stop() {
        if (mTextToSpeech != null && mTextToSpeech.isSpeaking()) {
            mTextToSpeech.stop();
        }
    }

}
