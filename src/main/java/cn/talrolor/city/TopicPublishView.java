package cn.talrolor.city;

/**
 * The page that publishes a topic discussion: told when the discussion went in, and of the result
 * of a follow.
 */
public interface TopicPublishView {
    void insertDiscuss();

    void followResult(String message, int code);
}
