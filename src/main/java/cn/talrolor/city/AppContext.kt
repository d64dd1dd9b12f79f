package cn.talrolor.city

import android.content.Context

/**
 * The application context that the content SDK's helpers use, set when the SDK starts.
 */
object AppContext {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
