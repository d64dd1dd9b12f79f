/*
 * Works out one device identifier per process and caches it in static fields under double-checked
 * locking, so only the first constructor does the work and getDeviceId2 returns the cached value.
 * A value stored in the private preferences comes first. Otherwise the id comes from ANDROID_ID
 * (or a nonce before privacy consent), the telephony id on older releases, or a nonce. A static
 * helper turns a nonce into an eight-digit number.
 */
package com.galvovex.wuzhou.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import cn.talrolor.city.Logger;
import cn.talrolor.city.NonceGenerator;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.ReaderApplication;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 创建设备的唯一标识
 */

public class DeviceUuidFactory {
    private static final String PREFS_NAME = "device_id.xml";
    private static final String KEY_DEVICE_ID = "device_id";

    private static UUID uuid;
    private static String deviceId;
    /**
     * Index i holds the string for digit i, used by generateNumericId.
     */
    public static String[] DIGITS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    public DeviceUuidFactory(Context context) {
        if (deviceId == null) {
            synchronized (DeviceUuidFactory.class) {
                if (deviceId == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    final String id = prefs.getString(KEY_DEVICE_ID, null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the
                        // prefs file
                        deviceId = id;
                    } else {
                        final String androidId;
                        // Before consent, a nonce takes the place of ANDROID_ID and goes through
                        // the UUID step like a real id.
                        if (!ReaderApplication.getInstace().isAgreePrivacy) {
                            androidId = NonceGenerator.generate(true);
                        } else {
                            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        }
                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a generated id
                        try {
                            // Any id other than this fixed value is hashed with nameUUIDFromBytes,
                            // which gives the same UUID for the same bytes.
                            if (!"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                // Below Android Q the telephony id is tried only with consent and
                                // READ_PHONE_STATE granted; otherwise, and on Q and later, a nonce
                                // becomes the id directly.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    final String telephonyId;
                                    if (ReaderApplication.getInstace().isAgreePrivacy && ContextCompat.checkSelfPermission(context,
                                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                        telephonyId = tm.getDeviceId();
                                        // A null telephony id falls back to a random UUID, which
                                        // differs each time it is derived.
                                        uuid = telephonyId != null ? UUID.nameUUIDFromBytes(telephonyId.getBytes("utf8")) : UUID.randomUUID();
                                    } else {
                                        deviceId = NonceGenerator.generate(true);
                                    }
                                } else {
                                    deviceId = NonceGenerator.generate(true);
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Every Java platform must support UTF-8, so this only satisfies the
                            // checked exception.
                            throw new RuntimeException(e);
                        }
                        // Derive the id from the UUID when none was generated; a generated id
                        // is kept for the next launch, as it would differ when generated again
                        if (StringUtils.isEmpty(deviceId))
                            deviceId = uuid.toString().replace("-", "");
                        else
                            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
                    }
                }


            }
        }
    }

    /**
     * Needs a nonce of at least 32 hex characters. Each of eight 4-character slices is parsed as
     * hex and reduced mod 10, so "00ff" is 255 and gives "5". Eight digits stay below the int
     * limit, and leading zeros are lost in parsing, so "00000123" returns 123.
     */
    public static int generateNumericId() {
        StringBuffer sb = new StringBuffer();
        String nonce = NonceGenerator.generate(false);
        for (int i = 0; i < 8; i++) {
            int chunk = Integer.parseInt(nonce.substring(i * 4, i * 4 + 4), 16);
            sb.append(DIGITS[chunk % 10]);
        }

        return Integer.parseInt(sb.toString());
    }

    public String getDeviceId2() {
        Logger.log("getDeviceId", "getDeviceId:" + deviceId);
        return deviceId;
    }
}
