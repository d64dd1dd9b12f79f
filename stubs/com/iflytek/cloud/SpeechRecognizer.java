package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for iFlytek's speech recogniser. There is no microphone here, so listening hears
 * silence: the listener is told that listening began, and after the end-of-speech wait
 * ("vad_eos", in ms) that it ended with no speech.
 */
public class SpeechRecognizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private boolean listening;
    private Runnable end;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        cancel();
        listening = true;
        long wait = 2000;
        try {
            wait = Long.parseLong(params.get(SpeechConstant.VAD_EOS));
        } catch (NumberFormatException ignored) {
            // not set: the default wait
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onVolumeChanged(0, new byte[0]);
            }
        });
        end = new Runnable() {
            @Override
            public void run() {
                listening = false;
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            }
        };
        handler.postDelayed(end, wait);
        return ErrorCode.SUCCESS;
    }

    /** Stops listening now; what was heard (silence) is reported at once. */
    public void stopListening() {
        if (listening) {
            handler.removeCallbacks(end);
            handler.post(end);
        }
    }

    public void cancel() {
        listening = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
