package cn.com.zennotor.ct.sdk

import android.content.Context
import android.util.Log
import cn.com.zennotor.ct.sdk.model.CtConf

/**
 * Entry of the content SDK: init() once with the application and the SDK's configuration, before
 * anything else of the SDK is used.
 */
object CtSdk {
    private const val TAG = "CtSdk"
    private var context: Context? = null
    private var config: CtConf? = null

    fun init(context: Context, conf: CtConf) {
        this.context = context.applicationContext ?: context
        this.config = conf
    }

    @JvmStatic
    fun isInitialized(): Boolean = context != null && config != null

    @JvmStatic
    fun getContext(): Context = context ?: throw IllegalStateException("call CtSdk.init() first!")

    @JvmStatic
    fun getConfig(): CtConf = config ?: throw IllegalStateException("call CtSdk.init() first!")

    /**
     * Logs only when the configuration asks for it.
     */
    @JvmStatic
    fun log(msg: String) {
        if (config?.debug == true) Log.i(TAG, msg)
    }

    @JvmStatic
    fun logD(msg: String) {
        if (config?.debug == true) Log.d(TAG, msg)
    }
}
