package cn.talrolor.city;

import java.util.ArrayList;

/**
 * Asks the open detail pages to refresh for the member (posted after a login); the fields say
 * which article and from where, when known.
 */
public class DetailRefreshEvent {
    public int newsId;
    public int columnId;
    /** Where it was posted from, e.g. "from_event" or "from_epaper". */
    public String from;
    public String title;
    public int index;
    public ArrayList<?> images;

    public DetailRefreshEvent(int newsId, int columnId, String from, String title, int index, ArrayList<?> images) {
        this.newsId = newsId;
        this.columnId = columnId;
        this.from = from;
        this.title = title;
        this.index = index;
        this.images = images;
    }
}
