package cn.talrolor.city;

/**
 * Holds the callback type that the column tab adapter reports to.
 */
public class ColumnTabAdapter {

    /** Marks the page that takes these reports; the page handles them in its own methods. */
    public interface Callback {
    }
}
