package cn.talrolor.city;

/**
 * Callback of a request that reports, with its reply or failure message, whether the server took
 * the request (its "success" flag).
 */
public interface BooleanResultCallback<T> {

    default void onStart() {
    }

    void onSuccess(boolean success, T result);

    default void onError(boolean success, String error) {
        onFailure(success, error);
    }

    default void onFailure(boolean success, String error) {
    }
}
