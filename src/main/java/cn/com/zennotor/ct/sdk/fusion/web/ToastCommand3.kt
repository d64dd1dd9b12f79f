/*
 * Command typed on Unit: parseParams discards its input and returns Unit, and execute toasts that
 * value's string form, throwing only when params is null.
 */
package cn.com.zennotor.ct.sdk.fusion.web

import android.content.Context
import cn.talrolor.city.JsCommand
import com.sensorsdata.analytics.android.sdk.util.ToastUtil

class ToastCommand3(private val context: Context): JsCommand<Unit> {

    override fun execute(
        params: Unit?,
        callbackKey: String?,
        callback: Function2<String, String, Unit>?
    ) {
        ToastUtil.showLong(context, params?.toString() ?: throw Throwable("params should not null!"))
    }

    override fun parseParams(params: Any?) {
    }
}
