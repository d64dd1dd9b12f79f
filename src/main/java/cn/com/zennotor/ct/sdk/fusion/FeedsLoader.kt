/*
 * Loads paged news feeds for three feed types into the list and adapter inherited from
 * FeedsBaseLoader. One loader is cached per type, and 联动专题 gets one per subject/column pair.
 * loadFeeds either ignores a request as a duplicate or lets it replace a running load of the other
 * kind. loadFeedsInner then fetches on the IO dispatcher and, back on Main, applies the result
 * through updateFeeds only if loadState still matches the load that started it. Tapping the tail
 * or holder item leads back into loadFeeds to retry or refresh, while content items go to the
 * agent's click callback.
 */
package cn.com.zennotor.ct.sdk.fusion

import android.annotation.SuppressLint
import cn.com.zennotor.ct.sdk.CtSdk
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle0
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle1
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle2
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle3
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyleHolder
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyleTail
import cn.com.zennotor.ct.sdk.fusion.model.IFeedType
import cn.com.zennotor.ct.sdk.fusion.model.ISdkFeedLoader
import cn.com.zennotor.ct.sdk.fusion.net.FusionHttpTools
import cn.com.zennotor.ct.sdk.tracking.Tracking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FeedsLoader private constructor(private val feedType: String) : FeedsBaseLoader() {

    private var subjectId = ""
    private var columnId = ""

    /**
     * Used only for 联动专题 loaders, whose requests also carry a subject and column.
     */
    private constructor(subjectId: String, columnId: String) : this("联动专题") {
        this.subjectId = subjectId
        this.columnId = columnId
    }

    private fun buildParams(refresh: Boolean): MutableMap<String, Any> {
        val parmas = mutableMapOf<String, Any>()
        // Refresh always asks for page 1, while load-more asks for the next page, e.g. page 3
        // requests 4; page itself only advances in updateFeeds after a successful load.
        parmas["page"] = if (refresh) 1 else page + 1
        parmas["size"] = 10
        // 市县精选, and any type not listed here, sends only the paging fields.
        when (feedType) {
            "市县精选" -> {
            }

            "联动专题" -> {
                parmas["subjectId"] = subjectId
                parmas["columnId"] = columnId
            }

            "智荐广西" -> {
                parmas["appkey"] = CtSdk.getConfig().appKey
                parmas["bid"] = "YOUR_BID_HERE"
                parmas["gid"] = Tracking.gid
            }
        }
        return parmas
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateFeeds(refresh: Boolean, news: List<IFeedType>) {
        if (refresh) {
            page = 1

            // An empty refresh keeps the current items and only sets tailState to 1. A non-empty
            // one replaces everything and re-appends the holder item at the end.
            if (news.isNotEmpty()) {
                feeds.clear()
                feeds.addAll(news + holderItem())
                adapter.notifyDataSetChanged()
            } else {
                tailState = 1
            }
        } else {
            page += 1
            val oldSize = feeds.size
            // New items go in front of a trailing holder item so that it stays last; otherwise
            // they are appended.
            if (feeds.last() == holderItem()) {
                feeds.addAll(oldSize - 1, news)
            } else {
                feeds.addAll(news)
            }
            adapter.notifyItemRangeInserted(oldSize - 1, news.size)
        }
    }

    private fun loadFeedsInner(refresh: Boolean) {
        job = GlobalScope.launch(Dispatchers.Main) {
            // Records which kind of load this is (1 refresh, 2 load-more), so the result can be
            // dropped if loadState changes while the request runs.
            val loadSateTmp = if (refresh) 1 else 2

            if (refresh) {
                resetFeeds()
            }

            try {
                val list = withContext(Dispatchers.IO) {
                    if (feedType == "智荐广西") {
                        // This feed type must wait until the agent is ready
                        while (!FusionAgent.instance.topicReady) {
                            // Polls every 100 ms, and because delay is cancellable, cancelLoadJob
                            // also ends this wait.
                            delay(100)
                        }
                    }
                    // A null response is treated as an empty list, which on refresh leaves the old
                    // feeds in place.
                    FusionHttpTools.instance.loadFeeds(feedType, buildParams(refresh)) ?: emptyList()
                }

                if (loadSateTmp == loadState) {
                    updateFeeds(refresh, list)
                    loadState = 0
                    notifyFeeds(true, 0, list)
                } else {
                    CtSdk.log("加载任务已变更")
                }
            } catch (e: Throwable) {
                // A cancelled job also ends up here, because CancellationException is a Throwable;
                // the loadState comparison keeps it from overwriting state set by the load that
                // replaced it.
                CtSdk.log(e.message ?: e.toString())
                if (loadSateTmp == loadState) {
                    // Leaving loadState at 2 makes later loadFeeds(false) calls return early until
                    // the tail item's retry resets it to 0.
                    loadState = 2
                    tailState = 2
                    showState(false)
                } else {
                    CtSdk.log("加载任务已变更")
                }
            }
        }
    }

    private fun cancelLoadJob() {
        job?.apply {
            if (isActive) {
                cancel()
            }
        }
        job = null
    }

    override fun handleItemAction(itemData: IFeedType, pos: Int) {
        // Tail state 2 is the failure state set in loadFeedsInner's catch block. Resetting
        // loadState first lets loadFeeds(false) get past its early-return check.
        if (itemData is FeedStyleTail && itemData.state == 2) {
            loadState = 0
            loadFeeds(false)
        } else if (itemData is FeedStyleHolder && itemData.state > 0) {
            tailState = 0
            loadFeeds(true)
        } else if (itemData is FeedStyle0
            || itemData is FeedStyle1
            || itemData is FeedStyle2
            || itemData is FeedStyle3
        ) {
            // Items for which toFeedInfoShared returns null are ignored without a log.
            toFeedInfoShared(itemData)?.apply {
                FusionAgent.instance.feedClickedCallback.invoke(feedType, this, subjectId)
            }
        } else {
            CtSdk.log("Not support itemData: $itemData")
        }
    }

    override fun clickFeedItem(feedItem: IFeedType) {
        handleItemAction(feedItem, 0)
    }

    override fun loadFeeds(refresh: Boolean) {
        // A second request of the same kind while one is running is ignored.
        if ((refresh && loadState == 1) || (!refresh && loadState == 2)) {
            CtSdk.log("data Loading!!!")
            return
        }
        // A request of the other kind cancels the running job, and the state check in
        // loadFeedsInner then discards that job's late result.
        if ((refresh && loadState == 2) || (!refresh && loadState == 1)) {
            CtSdk.log("取消旧的加载任务: $refresh")
            cancelLoadJob()
            if (refresh) {
                loadState = 1
            } else {
                showState(false)
            }
        }
        showState(state = if (refresh) 1 else 2)
        loadFeedsInner(refresh)
    }

    companion object {
        /**
         * Keeps loaders for the life of the process, keyed by type, or by type:subjectId:columnId
         * for 联动专题, e.g. 联动专题:s1:c1.
         */
        private val instances = mutableMapOf<String, FeedsLoader>()

        @JvmStatic
        fun getLoader(type: String, subjectId: String = "", columnId: String = ""): FeedsLoader {
            if (type == "联动专题") {
                val key = "$type:$subjectId:$columnId"
                return instances.getOrPut(key) { FeedsLoader(subjectId, columnId) }
            }
            if (type == "市县精选" || type == "智荐广西") {
                return instances.getOrPut(type) { FeedsLoader(type) }
            }

            // Any other type throws instead of creating a loader.
            throw Throwable("Not support feed type: $type")
        }

        @JvmStatic
        fun getFeedLoader(type: String): ISdkFeedLoader {
            return getLoader(type)
        }
    }

}
