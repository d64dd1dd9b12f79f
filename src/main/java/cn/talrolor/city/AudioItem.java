package cn.talrolor.city;

import java.io.Serializable;

/**
 * One entry of the read-aloud playlist: the article id, its title, the audio URL and the cover
 * picture shown in the player and the notification.
 */
public class AudioItem implements Serializable {

    private final String id;
    private final String title;
    private final String audioUrl;
    private final String coverUrl;

    public AudioItem(String id, String title, String audioUrl, String coverUrl) {
        this.id = id;
        this.title = title;
        this.audioUrl = audioUrl;
        this.coverUrl = coverUrl;
    }

    public String getId() {
        return id;
    }

    /** The article id, the same as getId. */
    public String getNewsId() {
        return id;
    }

    public String getFileId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getImageUrl() {
        return coverUrl;
    }
}
