package cn.talrolor.city;

/**
 * Events of the column editor.
 */
public class ColumnEvents {

    /** Told that the member's chosen columns changed (true) or were kept. */
    public interface Listener {
        void onColumnChanged(boolean changed);
    }
}
