/*
 * Reports screen on, screen off and unlock events to a ScreenStateListener. start stores the
 * listener, registers a runtime receiver for the three broadcast actions, then reads the current
 * state from PowerManager at once, so the listener gets an initial screen on or off call without
 * waiting for a broadcast. Registration is skipped when this instance already registered or when
 * PackageManager finds any manifest receiver for the queried action. stop unregisters the same
 * receiver instance and clears the registered flag.
 */
package com.galvovex.wuzhou.audio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.PowerManager;

import cn.talrolor.city.Logger;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public class ScreenListener {

    private Context context;
    /**
     * May be null; both onReceive and notifyScreenState check it before each call.
     */
    private ScreenStateListener listener;
    private ScreenReceiver receiver;
    /**
     * Set only after registerReceiver returns, and cleared in stop only if unregistering does not
     * throw.
     */
    private boolean registered;


    public interface ScreenStateListener {

        /**
         * 亮屏
         */
        void onScreenOn();

        /**
         * 灭屏
         */
        void onScreenOff();

        /**
         * 解锁
         */
        void onUserPresent();
    }

    /**
     * screen状态广播接收者
     */
    private class ScreenReceiver extends BroadcastReceiver {

        /**
         * Written on each broadcast and read only inside the same onReceive call.
         */
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook runs for every broadcast, before the null-listener return.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            lastAction = intent.getAction();
            // The listener is assigned in start() before registration, but start() may have been
            // given null, so it is checked before use.
            if (listener == null) {
                return;
            }
            // The filter admits only these three actions; anything else falls through unreported.
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                listener.onUserPresent();
            }

        }
    }

    public ScreenListener(Context context) {
        this.context = context;
        // One receiver per ScreenListener, so stop unregisters exactly the object that
        // registerReceiver registered.
        receiver = new ScreenReceiver();
    }

    /**
     * 开始监听screen状态
     */
    public void start(ScreenStateListener listener) {
        this.listener = listener;
        // Registering first means a change that happens right after the initial state read still
        // reaches the receiver.
        registerReceiver();
        notifyScreenState();
    }

    /**
     * 停止screen状态监听
     */
    public void stop() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which the catch below absorbs.
            if (context!=null &&receiver!=null)
                context.unregisterReceiver(receiver);
            registered = false;
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 广播接收者注册
     */
    private void registerReceiver() {
        try {
            if(context!=null &&receiver!=null){
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                //检查是否已有接收者注册
                Intent intent =new Intent();
                intent.setAction("ACTION_SCREEN_OFF");
                // queryBroadcastReceivers sees only receivers declared in a manifest; a non-empty
                // result, or registered being true, skips runtime registration.
                List<ResolveInfo>  receivers = context.getPackageManager().queryBroadcastReceivers(intent,0);
                if (registered || (receivers != null && !receivers.isEmpty())){
                    Logger.info("ScreenListener","注册过了");
                }else {
                    // From Android 13 (TIRAMISU), registerReceiver takes an export flag; older
                    // versions use the two-argument form.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                    }else{
                        context.registerReceiver(receiver, filter);
                    }
                    registered = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取screen状态
     */
    private void notifyScreenState() {
        // With no context there is no initial report; the listener waits for the first broadcast.
        if (context == null) {
            return;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // true maps to onScreenOn and false to onScreenOff; onUserPresent never comes from this
        // initial check, only from a broadcast.
        boolean isScreenOn = powerManager.isScreenOn();

        if (isScreenOn) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }


}
