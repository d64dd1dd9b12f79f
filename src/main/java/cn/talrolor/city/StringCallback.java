package cn.talrolor.city;

/**
 * Callback of a request that names what was asked for (its kind or id) with the reply or failure.
 */
public interface StringCallback<T> {

    default void onStart() {
    }

    void onSuccess(String requestType, T result);

    default void onFailure(String requestType, String errMsg) {
    }
}
