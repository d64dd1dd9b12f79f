package cn.talrolor.city;

/**
 * A screen that redraws itself when the app's theme (grey mode, dark mode, theme colour) changes;
 * the home screen is one.
 */
public interface ThemeChangeListener {
}
