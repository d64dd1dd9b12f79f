/*
 * Callbacks the host app implements for the SDK, covering toasts, URL opening, image loading,
 * login, sharing, downloads and user data. Login and share report their outcome through a callback
 * function rather than a return value.
 */
package cn.com.zennotor.ct.sdk.fusion.model

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.Keep

@Keep
interface IFusionInf {

    fun onToast(msg: String?)

    fun onOpenUrl(ac: Activity, title: String?, url: String)

    fun onImageLoad(image: ImageView, data: String?, type: Int = 0)

    fun onLogin(ac: Activity, callback: (Boolean) -> Unit)

    fun onShare(ac: Activity, info: ShareInfo, callback: (Int) -> Unit)

    fun onDownload(url: String)

    fun onGetUserProfile(): UserProfile?

    fun onAppDispatchUrl(): String?
}
