package com.galvovex.wuzhou.smallVideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network while a video list plays: tells the play-state listener whether playback
 * now runs on mobile data or on Wi-Fi, and the net-state listener when the network is lost or
 * comes back.
 */
public class NetWatchdog {

    /** Told which kind of network playback runs on. */
    public interface PlayStateListener {
        void onMobileConnected();

        void onWifiConnected();

        void onNetworkAvailable();
    }

    /** Told when the network is lost and when it comes back. */
    public interface NetStateListener {
        void onNetStateChanged(boolean isNetRecovery);

        void onNetUnconnected();
    }

    private final Context context;
    private PlayStateListener playStateListener;
    private NetStateListener netStateListener;
    private boolean registered;
    /** Whether the last change seen left the device without a network. */
    private boolean disconnected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setNetStateListener(NetStateListener listener) {
        this.netStateListener = listener;
    }

    /** Starts watching; the receiver reports the present state at once. */
    public void start() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    private void onNetworkChanged() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            disconnected = true;
            if (netStateListener != null) {
                netStateListener.onNetUnconnected();
            }
            return;
        }
        if (netStateListener != null) {
            netStateListener.onNetStateChanged(disconnected);
        }
        disconnected = false;
        if (playStateListener != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                playStateListener.onWifiConnected();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                playStateListener.onMobileConnected();
            } else {
                playStateListener.onNetworkAvailable();
            }
        }
    }
}
