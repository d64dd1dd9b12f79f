package cn.talrolor.city;

/**
 * Marks a page that shows its own loading and error states (its base page or its other views say
 * how); the pages hold nothing else in common.
 */
public interface LoadingView {
}
