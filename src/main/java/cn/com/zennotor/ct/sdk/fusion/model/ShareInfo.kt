package cn.com.zennotor.ct.sdk.fusion.model

import androidx.annotation.Keep

/**
 * What a page asks the app to share.
 */
@Keep
data class ShareInfo(
    val title: String,
    val summary: String,
    val pic: String,
    val link: String,
    val shareType: Int,
    val imageUrl: String,
    val eventType: String,
    val scene: String,
)
