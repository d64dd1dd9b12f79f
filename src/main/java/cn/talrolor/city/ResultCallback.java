package cn.talrolor.city;

/**
 * Callback of an asynchronous request: onStart before it is sent, then onSuccess with the result,
 * or a failure. The network layer reports a failure through onError, some callers through onFail
 * or onFailure; each of these reaches onFail unless the implementer overrides it.
 */
public interface ResultCallback<T> {

    default void onStart() {
    }

    void onSuccess(T result);

    default void onFail(T error) {
    }

    default void onError(T error) {
        onFail(error);
    }

    default void onFailure(T error) {
        onFail(error);
    }
}
