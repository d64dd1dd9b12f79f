package cn.com.zennotor.ct.sdk.fusion.model

import androidx.annotation.Keep

/**
 * The signed-in user of the app, as the SDK's pages see them.
 */
@Keep
data class UserProfile(
    val userId: String,
    val nickName: String,
    val avatar: String,
    val phoneNumber: String,
)
