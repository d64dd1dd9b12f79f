package cn.talrolor.city;

import java.util.ArrayList;

/**
 * Tells the audio player's listeners (the notifications, the fly-card page) what the player does:
 * it started, it resumed after a refresh, or playback stopped for good.
 */
public class PlaybackService {

    private static PlaybackService instance;

    private final ArrayList<PlayerListener> listeners = new ArrayList<>();

    public static synchronized PlaybackService getInstance() {
        if (instance == null) {
            instance = new PlaybackService();
        }
        return instance;
    }

    public void addListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addPlayerListener(PlayerListener listener) {
        addListener(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * The player started playing.
     */
    public void notifyStarted() {
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.start();
        }
    }

    /**
     * The player resumed from a saved position; the listeners show it playing again.
     */
    public void refresh() {
        notifyStarted();
    }

    /**
     * Playback ends with the app's home screen: every listener hears the stop, then is dropped.
     */
    public static void stopPlayback() {
        PlaybackService service = getInstance();
        for (PlayerListener listener : new ArrayList<>(service.listeners)) {
            listener.stop();
        }
        service.listeners.clear();
    }
}
