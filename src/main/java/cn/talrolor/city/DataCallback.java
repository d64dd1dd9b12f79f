package cn.talrolor.city;

/**
 * Callback of a data request: the reply with a message, or a failure's message with its detail.
 */
public interface DataCallback<T> {

    default void onStart() {
    }

    void onSuccess(T data, String msg);

    default void onFail(String msg, String info) {
    }
}
