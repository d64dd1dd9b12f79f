package cn.talrolor.city;

/**
 * Holds the callback type that the home page's column helper reports to.
 */
public class HomeColumnHelper {

    /** Marks the page that takes these reports; the page handles them in its own methods. */
    public interface Callback {
    }
}
