package cn.talrolor.city;

/**
 * Answer of a network check made before a download: whether the device is on Wi-Fi, or the user
 * agreed to go on without it.
 */
public interface NetworkCheckCallback {
    void onResult(boolean isWifi);
}
