/*
 * Holds account values in memory only, so nothing is saved across restarts.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform. */
public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public void removeAccount() {
        values.clear();
    }
}
