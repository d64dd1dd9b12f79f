/*
 * Tracks network connectivity in static state and passes each change on to registered listeners.
 * register() puts one lazily created receiver on the application context for the system
 * connectivity action and for the app's own action. onReceive stores connected and netType, then
 * notifyListeners sets the application's picture-loading flag and calls every listener. The
 * listener list, flags and receiver are static and shared by the whole process, so register must
 * come before unregister and before any callbacks arrive.
 */
package com.galvovex.wuzhou.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.NetStateListener;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Broadcasting this action from inside the app makes the receiver re-check the network, just
     * as the system connectivity change does.
     */
    public static final String NETSTATUS_CHANGE_ACTION = "com.galvovex.wuzhou.netstatus.CONNECTIVITY_CHANGE";
    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * The list is shared by the whole process and accepts duplicates, since addListener never
     * checks for them; ArrayList.remove(Object) takes out one matching entry per call.
     */
    private static ArrayList<NetStateListener> listeners = new ArrayList<NetStateListener>();
    private static BroadcastReceiver receiver;
    /**
     * Starts false, so isConnected reports no network until the first broadcast has been handled.
     */
    private static boolean connected = false;
    /**
     * Only written while connected, so after a disconnect it still holds the last connected type.
     */
    private static NetworkUtils.NetType netType;

    /**
     * Created at most once and reused, so register and unregister work on the same instance.
     */
    private static BroadcastReceiver getReceiver() {
        if (receiver == null) {
            synchronized (NetStateReceiver.class) {
                if (receiver == null) receiver = new NetStateReceiver();
            }
        }
        return receiver;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * With no listeners registered the image-loading flag below is still updated before this
     * returns.
     */
    private void notifyListeners() {
        try {
            //改变图片没有不下载流量的状态 start
            ThemeData appState = (ThemeData) ReaderApplication.applicationContext;
            // The flag is chosen like this. When disconnected it is false. When connected and this
            // preference is "true", it is true only on WIFI. When connected with any other value
            // it is true. For example, a mobile connection with "true" stored gives false.
            String netCache = AppPrefs.getInstance(ReaderApplication.applicationContext).getString("net_cache_");
            if (isConnected()) {
                if (!StringUtils.isEmpty(netCache) && "true".equals(netCache)) {
                    // This local variable hides the static netType and asks for the type again, so
                    // it does not depend on when the static field was last set.
                    NetworkUtils.NetType netType = NetworkUtils.getNetworkType(ReaderApplication.applicationContext);
                    if (netType != null && NetworkUtils.NetType.WIFI == netType) {
                        appState.isWiFi = true;
                    } else {
                        appState.isWiFi = false;
                    }
                } else {
                    appState.isWiFi = true;
                }
            } else {
                appState.isWiFi = false;
            }
            // Copies the result onto the application instance, where other code reads
            // isAgreeWifiLoadPic.
            ReaderApplication.getInstace().isAgreeWifiLoadPic = appState.isWiFi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //改变图片没有不下载流量的状态 end

        if (listeners.isEmpty()) return;

        // The size is read once before the loop. Null entries are skipped. Each listener gets
        // either the connected callback, with the stored static netType, or the disconnect
        // callback.
        for (int i = 0, size = listeners.size(); i < size; i++) {
            NetStateListener listener = listeners.get(i);
            if (listener != null) {
                if (isConnected()) {
                    listener.onNetConnected(netType);
                } else {
                    listener.onNetDisConnect();
                }
            }
        }
    }

    public static void register(Context context) {
        // The flag is set before the system registration runs, so it is already true if
        // registerReceiver throws.
        ReaderApplication.getInstace().isRegisterNetworkFlag = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NETSTATUS_CHANGE_ACTION);
        intentFilter.addAction(CONNECTIVITY_ACTION);

        // From API 33 registerReceiver takes an explicit export flag for receivers registered at
        // runtime. This branch passes RECEIVER_EXPORTED, and older levels use the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registering on the application context keeps the receiver from being tied to the
            // caller's Activity lifetime.
            context.getApplicationContext().registerReceiver(getReceiver(), intentFilter,Context.RECEIVER_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(getReceiver(), intentFilter);
        }
    }

    public static void addListener(NetStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<NetStateListener>();
        }
        listeners.add(listener);
    }

    public static void removeListener(NetStateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static void unregister(Context context) {
        try {
            // Without a receiver or context this returns early. The system registration and
            // isRegisterNetworkFlag then stay as they were.
            if (receiver == null || context == null) {
                return;
            }

            // If the receiver is not registered, unregisterReceiver throws
            // IllegalArgumentException. The catch below takes it, and the flag stays true.
            context.getApplicationContext().unregisterReceiver(receiver);
            ReaderApplication.getInstace().isRegisterNetworkFlag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受网络状态变化的广播然后处理
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Stores whichever instance the system delivered to, so unregister removes that instance.
        receiver = this;
        if (intent == null || intent.getAction() == null) return;

        // Both actions are matched ignoring case, and any other action is ignored.
        if (intent.getAction().equalsIgnoreCase(CONNECTIVITY_ACTION) || intent.getAction().equalsIgnoreCase(NETSTATUS_CHANGE_ACTION)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                connected = false;
            } else {
                connected = true;
                netType = NetworkUtils.getNetworkType(context);
            }
            // Listeners are told on every matching broadcast, even when the connection state has
            // not changed.
            notifyListeners();
        }
    }
}
