package cn.com.zennotor.ct.sdk.model

/**
 * The SDK's configuration: whether it logs, the app's key and its channel.
 */
data class CtConf(val debug: Boolean, val appKey: String, val channel: String)
