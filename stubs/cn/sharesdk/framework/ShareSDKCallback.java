package cn.sharesdk.framework;

/** Stand-in for ShareSDK's ShareSDKCallback: receives an answer computed later. */
public interface ShareSDKCallback<T> {

    void onCallback(T t);
}
