/*
 * Command that converts params of any type to their string form and shows it as a long toast,
 * never using the callback.
 */
package cn.com.zennotor.ct.sdk.fusion.web

import android.content.Context
import cn.talrolor.city.JsCommand
import com.sensorsdata.analytics.android.sdk.util.ToastUtil

class ToastCommand2(private val context: Context): JsCommand<String> {
    override fun parseParams(params: Any?): String {
        // Absent params make !! throw NullPointerException.
        return params!!.toString()
    }

    override fun execute(
        params: String?,
        callbackKey: String?,
        callback: Function2<String, String, Unit>?
    ) {
        val realParams = params ?: throw Throwable("params should not null!")
        ToastUtil.showLong(context, realParams)
    }
}
