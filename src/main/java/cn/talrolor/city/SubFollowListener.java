package cn.talrolor.city;

/**
 * Takes the user's own subscriptions as the reply's JSON.
 */
public interface SubFollowListener {
    void getMySubscribe(String result);
}
