package cn.talrolor.city;

/**
 * Holds the callback type that the column tab strip reports to.
 */
public class ColumnTabs {

    /** Marks the page that takes these reports; the page handles them in its own methods. */
    public interface Listener {
    }
}
