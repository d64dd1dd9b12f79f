package cn.talrolor.city;

/**
 * Hears the result of paying for an article: whether it went through and the payment's reply.
 */
public interface PayCallbackListener {
    void payCallback(boolean success, String result);
}
