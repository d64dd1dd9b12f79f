package cn.talrolor.city;

/**
 * Whether the user cancelled the running video compression of a topic post; set back before a
 * new compression starts.
 */
public class CompressState {

    public static volatile boolean cancelled;
}
