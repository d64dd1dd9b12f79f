package cn.talrolor.city;

/**
 * Told the result of a payment that a web page started: whether it succeeded, with the message
 * (or the payer's mobile) that came back.
 */
public interface ImageUploadListener {

    void payCallback(boolean success, String message);
}
