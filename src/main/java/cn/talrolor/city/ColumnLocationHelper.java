package cn.talrolor.city;

/**
 * Holds the callback type that the column location helper reports the located column to.
 */
public class ColumnLocationHelper {

    /** Marks the page that takes these reports; the page handles them in its own methods. */
    public interface LocationCallback {
    }
}
