/*
 * Tests NetStateReceiver against connectivity changes simulated under Robolectric. Each change
 * sets the shadowed ConnectivityManager's active network and sends CONNECTIVITY_ACTION to the app,
 * then runs the main looper. After each change the test checks NetStateReceiver.isConnected(), the
 * application's isAgreeWifiLoadPic flag, and the events this class records as a registered
 * NetStateListener. startHost must run before the listener is added. stopServer removes the
 * listener again and stops the server.
 */
package com.galvovex.wuzhou.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.util.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.NetStateListener;
import server.AppServer;

/**
 * Network state: the system's connectivity broadcast reaches the manifest's receiver, which tells
 * the listeners and lets pictures load only on Wi-Fi when the user asked to save mobile data.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStateReceiverTest implements NetStateListener {

    /**
     * Callbacks in the order they arrived, one entry per broadcast that reached the listener.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
        // Stores the type's string form; the assertion below shows a mobile connection arriving as
        // "CMNET" and Wi-Fi as "WIFI".
        heard.add(String.valueOf(type));
    }

    @Override
    public void onNetDisConnect() {
        heard.add("off");
    }

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
        app = RuntimeEnvironment.getApplication();
        // Registered after startHost so this instance already hears the first broadcast of the
        // test.
        NetStateReceiver.addListener(this);
    }

    @After
    public void stopServer() {
        // Unregistered before the server stops, mirroring the order of startHost.
        NetStateReceiver.removeListener(this);
        AppServer.stop();
    }

    @Test
    public void connectivityChangesReachListenersAndPictureSetting() throws Exception {
        // With this preference set to "true", the picture flag follows the network type: false on
        // mobile, true on Wi-Fi, as the asserts below require.
        AppPrefs.getInstance(app).put("net_cache_", "true");

        // A null active network counts as disconnected and adds "off" to heard.
        network(null);
        assertFalse(NetStateReceiver.isConnected());
        assertFalse(ReaderApplication.getInstace().isAgreeWifiLoadPic);

        // A connected mobile network: isConnected turns true but the picture flag stays false
        // under the preference.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetStateReceiver.isConnected());
        assertFalse(ReaderApplication.getInstace().isAgreeWifiLoadPic);

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ReaderApplication.getInstace().isAgreeWifiLoadPic);
        // One event per broadcast, in the order the three changes were made.
        assertEquals(List.of("off", "CMNET", "WIFI"), heard);
    }

    /** Puts the device on network (none when null) and lets the system broadcast the change. */
    private void network(NetworkInfo network) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Must come before the broadcast, since the receiver reads the active network when the
        // broadcast arrives.
        shadowOf(manager).setActiveNetworkInfo(network);
        // setPackage limits delivery to this app, so the broadcast reaches the manifest's
        // receiver.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        // Runs the queued broadcast so the receiver and listeners have finished before the caller
        // asserts.
        StartDriver.idle();
    }
}
