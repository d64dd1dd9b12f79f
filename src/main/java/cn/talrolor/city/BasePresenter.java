package cn.talrolor.city;

/**
 * Common face of the presenters. A presenter starts its first work when its screen calls the
 * start method (the presenters name it start, init or initialize) and lets go of its view and
 * requests when the screen ends (onDestroy, detach or onDetach). Each has nothing to do unless the
 * presenter overrides it.
 */
public interface BasePresenter {

    default void start() {
    }

    default void init() {
    }

    default void initialize() {
    }

    default void loadData() {
    }

    default void onDestroy() {
    }

    default void detach() {
    }

    default void onDetach() {
    }
}
