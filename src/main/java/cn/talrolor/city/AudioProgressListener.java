package cn.talrolor.city;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page that shows the read-aloud player. AudioService tells every registered listener what it
 * plays and how far it has got; positions are in milliseconds.
 */
public interface AudioProgressListener {

    void showAudio(String title, String coverUrl);

    void setPlayerPause(boolean paused);

    void setAudioProgressBar(int progress);

    void setAudioProgressBarMax(int max);

    void initAudioList(boolean showAudioList, ArrayList<HashMap<String, String>> audioList);

    void stopandKillAudio();
}
