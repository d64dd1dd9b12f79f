/*
 * A contract for setting and reading a float progress value.
 */
package cn.talrolor.city;

public interface ProgressControl {

    void setProgress(float progress);

    float getProgress();

}
