package cn.talrolor.city;

/**
 * Single abstract method, so it can be implemented with a lambda.
 */
public interface ProgressListener {
    void setProgress(float progress);
}
