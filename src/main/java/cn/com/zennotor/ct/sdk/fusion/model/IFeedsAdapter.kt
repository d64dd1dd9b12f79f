/*
 * A host-supplied view provider for feed item types: it claims types, creates their views, then
 * binds item data to them.
 */
package cn.com.zennotor.ct.sdk.fusion.model

import android.content.Context
import android.view.View
import androidx.annotation.Keep

@Keep
interface IFeedsAdapter {
    fun onCreateFeedView(context: Context, type: Class<out IFeedType>): View?

    fun onBindView(view: View, itemData: IFeedType)

    fun handleFeedType(type: Class<out IFeedType>): Boolean
}
