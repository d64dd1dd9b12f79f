package cn.talrolor.city;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Play state of the TV and radio cast (the live channels played from the home page) and of the
 * app around it. The cast keeps its channel list, the channel now playing and whether it plays;
 * the player that shows the cast attaches itself as the player and is told to start, pause or move
 * on. The notification and the pages read and change the state through here.
 */
public class AppState {

    /** The player that shows the cast. */
    public interface Player {
        void play(int index);

        void pause();

        /** Plays again from a saved position, in milliseconds. */
        void resumeFrom(long position);
    }

    /** Told when the user closes the cast from its notification. */
    public interface CloseListener {
        void onClose();
    }

    private static final AppState INSTANCE = new AppState();

    /** The screen that shows the cast, used to reach the UI thread; null while none does. */
    public static Activity currentActivity;
    /** Set when playback stopped for another sound, so the next play resumes from savedState. */
    public static boolean needRestore;
    public static long savedState;
    public static boolean stopClicked;

    private static boolean playing;
    private static boolean audioPlaying;
    private static boolean appExit;
    private static boolean needShowPrivacy = true;

    public Player player;
    public CloseListener closeListener;
    public ArrayList<Object> dataList = new ArrayList<>();
    public int currentIndex;
    public boolean released;
    public boolean notificationBlocked;
    public boolean inBackground;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public static boolean isPlaying() {
        return playing;
    }

    /** Whether the cast or an article's audio is playing. */
    public static boolean isAudioPlaying() {
        return playing || audioPlaying;
    }

    /** The cast is playing or not; pausing it keeps the place to resume from. */
    public static void setPlayState(boolean play) {
        if (playing && !play && INSTANCE.player != null) {
            INSTANCE.player.pause();
            needRestore = true;
        }
        playing = play;
    }

    /** An article's audio started or stopped; playing audio pauses the cast. */
    public static void updateAudioState(boolean castPlaying, boolean audioStarted) {
        audioPlaying = audioStarted;
        setPlayState(castPlaying && !audioStarted);
    }

    /** The app is closing: the cast stops and its player is let go. */
    public static void setAppExit(boolean exit) {
        appExit = exit;
        if (exit) {
            setPlayState(false);
            INSTANCE.player = null;
            INSTANCE.released = true;
        }
    }

    public static boolean isAppExit() {
        return appExit;
    }

    public static void setNeedShowPrivacy(boolean show) {
        needShowPrivacy = show;
    }

    public static boolean isNeedShowPrivacy() {
        return needShowPrivacy;
    }

    public ArrayList<Object> getDataList() {
        return dataList;
    }

    /** Starts the cast when paused and pauses it when playing. */
    public void togglePlayState(boolean fromUser) {
        if (playing) {
            setPlayState(false);
        } else {
            restorePlayState(fromUser);
            if (player != null) {
                player.play(currentIndex);
            }
        }
    }

    /** Marks the cast as playing again after a pause (by the user or by the app). */
    public void restorePlayState(boolean fromUser) {
        playing = true;
        released = false;
    }

    /** Before moving to another channel: the saved place belongs to the old one. */
    public void prepareSwitch() {
        needRestore = false;
        savedState = 0;
    }

    public void playNext() {
        play(currentIndex + 1);
    }

    public void playLast() {
        play(currentIndex - 1);
    }

    /** Plays the channel at the index, wrapping round the list. */
    private void play(int index) {
        if (dataList.isEmpty()) {
            return;
        }
        currentIndex = (index % dataList.size() + dataList.size()) % dataList.size();
        playing = true;
        if (player != null) {
            player.play(currentIndex);
        }
    }
}
