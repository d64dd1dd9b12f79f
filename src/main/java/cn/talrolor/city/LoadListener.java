package cn.talrolor.city;

/**
 * Told the result of a load; the result itself says whether it holds data.
 */
public interface LoadListener<T> {
    void onSuccess(T result);
}
