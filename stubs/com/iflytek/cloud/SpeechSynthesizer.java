package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for iFlytek's text-to-speech engine. No voice is produced here: reading is timed on
 * the main thread at a pace set by the "speed" parameter, and the listener hears the begin,
 * the progress through the text, pauses and resumes, and the completion, as it would with sound.
 */
public class SpeechSynthesizer {

    /** Time between two progress reports. */
    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    private int position;
    private boolean speaking;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!speaking || paused) {
                return;
            }
            int begin = position;
            position = Math.min(text.length(), position + charsPerTick());
            listener.onSpeakProgress(text.isEmpty() ? 100 : position * 100 / text.length(), begin, position);
            if (position >= text.length()) {
                speaking = false;
                listener.onCompleted(null);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** Sets one parameter; "params" set to null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Characters read per tick: speed 50 (the default) reads four characters a tick. */
    private int charsPerTick() {
        int speed = 50;
        try {
            speed = Integer.parseInt(params.get(SpeechConstant.SPEED));
        } catch (NumberFormatException ignored) {
            // not set or not a number: the default speed
        }
        return Math.max(1, (speed + 12) / 15);
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        this.text = text == null ? "" : text;
        this.listener = listener;
        position = 0;
        speaking = true;
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (speaking && SpeechSynthesizer.this.listener == listener) {
                    listener.onSpeakBegin();
                    listener.onBufferProgress(100, 0, SpeechSynthesizer.this.text.length(), null);
                    handler.postDelayed(tick, TICK_MS);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            listener.onSpeakResumed();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
