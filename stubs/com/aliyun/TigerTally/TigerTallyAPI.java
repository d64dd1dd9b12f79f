package com.aliyun.TigerTally;

import android.content.Context;

/**
 * Stand-in for Aliyun's TigerTally risk-control SDK. Its service can't be reached here, so
 * initialising always refuses (a non-zero result) and no account is bound.
 */
public class TigerTallyAPI {

    /** How data is collected. */
    public enum CollectType { DEFAULT, REALTIME, NOT_GRANTED }

    public static int init(Context context, String appKey, CollectType type) {
        return -1;
    }

    public static int setAccount(String account) {
        return -1;
    }
}
