/*
 * Command that accepts only a JSONObject as params and shows its JSON text as a long toast. When
 * H5 supplied a callback key, it replies with a fixed JSON string.
 */
package cn.com.zennotor.ct.sdk.fusion.web

import android.content.Context
import cn.talrolor.city.JsCommand
import com.sensorsdata.analytics.android.sdk.util.ToastUtil
import org.json.JSONObject

class ToastCommand(private val context: Context): JsCommand<JSONObject> {
    override fun parseParams(params: Any?): JSONObject {
        // Any other params type, including null, throws a Throwable instead of being converted.
        return params as? JSONObject ?: throw Throwable("params not a JSONObject")
    }

    override fun execute(
        params: JSONObject?,
        callbackKey: String?,
        callback: Function2<String, String, Unit>?
    ) {
        val realParams = params?.toString() ?: throw Throwable("params should not null!")

        ToastUtil.showLong(context, realParams)
        if (callbackKey != null && callback != null) {
            // 回调给H5的数据
            callback.invoke(callbackKey, "{'data': '1111111111111'}")
        }
    }
}
