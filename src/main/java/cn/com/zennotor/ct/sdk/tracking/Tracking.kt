package cn.com.zennotor.ct.sdk.tracking

import android.content.Context
import cn.com.zennotor.ct.sdk.CtSdk
import java.util.UUID

/**
 * The SDK's tracking identity: gid names this installation, made once and kept.
 */
object Tracking {
    private const val PREFS = "ct_tracking"

    @JvmStatic
    val gid: String by lazy {
        val prefs = CtSdk.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString("gid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("gid", it).apply()
        }
    }
}
