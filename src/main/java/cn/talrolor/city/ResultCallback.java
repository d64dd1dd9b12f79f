package cn.talrolor.city;

/**
 * Callback of an asynchronous request: onStart before it is sent, then onSuccess with the result,
 * or a failure. Callers report a failure under three names: onError, onFail and onFailure, in that
 * order of reach. Each one passes on to the next unless the implementer overrides it, so a
 * failure reported through onError reaches whichever of the three the implementer handles.
 */
public interface ResultCallback<T> {

    default void onStart() {
    }

    void onSuccess(T result);

    /**
     * A cached result, delivered before the network one where the request has a cache.
     */
    default void onCache(T result) {
    }

    /**
     * A result handed over without a success or failure of its own, where the request says so.
     */
    default void onResult(T result) {
    }

    default void onError(T error) {
        onFail(error);
    }

    default void onFail(T error) {
        onFailure(error);
    }

    default void onFailure(T error) {
    }
}
