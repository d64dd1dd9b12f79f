package com.galvovex.wuzhou.common.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts AlarmRestoreOnRebootService when the device has booted, so that the reminders' alarms,
 * which a reboot clears, are set again.
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, AlarmRestoreOnRebootService.class));
        }
    }
}
