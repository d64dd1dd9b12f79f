package cn.talrolor.city;

/**
 * Whether the home screen's column navigation is locked while the columns are being edited; the
 * column page unlocks it when the editor closes.
 */
public class NavigationState {

    public static volatile boolean navigationLocked;

    /**
     * A page that follows the column navigation; the home column pager is one.
     */
    public interface NavigationListener {
    }
}
