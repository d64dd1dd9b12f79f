package com.sensorsdata.analytics.android.sdk.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the Sensors analytics toast helper. */
public class ToastUtil {

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
