/*
 * Routes JSON messages from H5 to registered commands. After checking that a non-empty command is
 * named, it looks the command up in JsCommandRegistry, converts the raw params with verifyParams
 * and runs it with invokeCommand. It passes along a reply function that sends results back through
 * WebViewX.callbackToJs. Unregistered commands and any failure are only logged.
 */
package cn.com.zennotor.ct.sdk.fusion.web

import android.text.TextUtils
import cn.com.zennotor.ct.sdk.CtSdk
import cn.talrolor.city.JsCommandRegistry
import org.json.JSONObject

/**
 * JSSDK command的分发器
 * 消息格式：
 * {
 * "command": "getVersionName",
 * "params": {...},
 * "callback": "xxxxxxxxxxx",
 * }
 */
object JsCommandDispatcher {

    /**
     * 命令格式检查，不涉及具体类型和参数
     */
    private fun checkParams(params: JSONObject): Boolean {
        // optString yields an empty string for a missing key, so a message with no command, or
        // with an empty one, is rejected and dispatch drops it.
        val check = params.has("command") && !TextUtils.isEmpty(params.optString("command"))
        CtSdk.logD("checkParams : ${params.has("command")}" + "--" + !TextUtils.isEmpty(params.optString("command")))
        return check
    }

    fun dispatch(webViewX: WebViewX, params: JSONObject) {
        if (checkParams(params)) {
            executeCommand(webViewX, params)
        }
    }

    private fun executeCommand(webViewX: WebViewX, message: JSONObject) {
        // 取出h5传过来的原始消息中的内容
        val command = message.optString("command")
        val params = message.opt("params")
        val callback = message.opt("callback")

        // A JSON null callback comes back from opt as JSONObject.NULL, whose toString gives the
        // key "null". Only an absent callback leaves both the key and callbackFun null.
        val callbackKey: String? = callback?.toString()

        // 核心callback回调，无需业务层实现，sdk的web交互模块层分发command后，通过以下函数把结果发送给客户端h5；仅在h5提供了callback时创建
        val callbackFun: Function2<String, String, Unit>? = callbackKey?.run {
            { key: String, result: String ->
                webViewX.callbackToJs(key, result)
            }
        }

        //路由派发
        JsCommandRegistry.run {
            if (hasRegistered(command)) {
                // Catches throwables from both parameter conversion and command execution, so none
                // of them reach dispatch's caller.
                kotlin.runCatching {
                    webViewX.run {
                        // 校验参数类型
                        val realParams = verifyParams(command, params)
                        // 执行指令
                        invokeCommand(command, realParams, callbackKey, callbackFun)
                    }
                }.onFailure {
                    CtSdk.logD("verify Params ERROR!!")
                }
            } else {
                CtSdk.logD("$command not register yet!")
            }
        }
    }
}
