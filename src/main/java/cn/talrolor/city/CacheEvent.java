package cn.talrolor.city;

/**
 * Asks the settings page to clear the cache; type 1 clears everything. msg is the text shown while
 * it runs.
 */
public class CacheEvent {
    public int type;
    public String msg;

    public CacheEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
