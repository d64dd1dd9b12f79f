package cn.talrolor.city;

/**
 * Marks a page that shows its own loading state; the page does that in its own methods.
 */
public interface LoadingStateView {
}
