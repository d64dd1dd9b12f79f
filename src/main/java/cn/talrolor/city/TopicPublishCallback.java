package cn.talrolor.city;

/**
 * Hears a topic discussion being published: when the request starts and when it has come back.
 */
public interface TopicPublishCallback {

    default void onStart() {
    }

    default void onComplete() {
    }
}
