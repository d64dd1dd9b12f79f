/*
 * Contract for a feed loader that attaches to a RecyclerView and loads feeds either as a refresh
 * or not. Each load result goes to the IFeedState listener as a state code plus the increase list
 * of items.
 */
package cn.com.zennotor.ct.sdk.fusion.model

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

@Keep
interface ISdkFeedLoader {

    fun attachRv(recyclerView: RecyclerView)

    fun detachRv(recyclerView: RecyclerView)

    fun loadFeeds(refresh: Boolean)

    fun clickFeedItem(feedItem: IFeedType)

    fun getFeedsCount(): Int

    fun addPlaceHolder(add: Boolean)

    fun setLoadFeedListener(iFeedState: IFeedState?)

    @Keep
    interface IFeedState {
        @Keep
        fun onLoadResult(state: Int, increase: List<IFeedType>)
    }
}
