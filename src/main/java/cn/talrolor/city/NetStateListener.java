package cn.talrolor.city;

import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Told by NetStateReceiver when the network comes or goes.
 */
public interface NetStateListener {
    void onNetConnected(NetworkUtils.NetType type);

    void onNetDisConnect();
}
