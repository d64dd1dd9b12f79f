package cn.talrolor.city;

/**
 * Callback of a request whose result comes with a second value (the id it was asked for, or a
 * message), or with a plain result. Implementers override the forms their caller reports.
 */
public interface RequestCallback<T> {

    default void onStart() {
    }

    /** A result alone (a done or not done flag, for one). */
    default void onResult(T result) {
        onSuccess(result);
    }

    default void onSuccess(T result) {
    }

    /** A result and the id it was asked for. */
    default void onSuccess(T result, String id) {
        onSuccess(result);
    }

    /** A failure's message and the id it was asked for. */
    default void onFail(String error, String id) {
    }
}
