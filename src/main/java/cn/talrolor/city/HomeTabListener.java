package cn.talrolor.city;

/**
 * Marks a page that follows the home tabs; the page does that in its own methods.
 */
public interface HomeTabListener {
}
