package cn.talrolor.city;

/**
 * Marks the page that the creation configuration presenter serves; the presenter answers through
 * the callbacks each request is given.
 */
public interface CreationView {
}
