package cn.talrolor.city;

import java.util.ArrayList;

/**
 * An article's pictures are opened in the picture viewer, at the picture index.
 */
public class ImageBrowseEvent {
    public int newsId;
    public int columnId;
    /** Where it was posted from, e.g. "from_event" or "from_epaper". */
    public String from;
    public String title;
    public int index;
    public ArrayList<?> images;

    public ImageBrowseEvent(int newsId, int columnId, String from, String title, int index, ArrayList<?> images) {
        this.newsId = newsId;
        this.columnId = columnId;
        this.from = from;
        this.title = title;
        this.index = index;
        this.images = images;
    }
}
