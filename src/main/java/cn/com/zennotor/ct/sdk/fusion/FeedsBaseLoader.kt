package cn.com.zennotor.ct.sdk.fusion

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.zennotor.ct.sdk.fusion.model.FeedInfoShared
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyleHolder
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyleTail
import cn.com.zennotor.ct.sdk.fusion.model.IFeedType
import cn.com.zennotor.ct.sdk.fusion.model.ISdkFeedLoader
import kotlinx.coroutines.Job

/**
 * The list side of a feed: the loaded rows, the adapter that shows them through the app's
 * IFeedsAdapter (a plain title row for types it does not handle), the head placeholder and the
 * paging tail, and the load state that the loader moves through. Reaching the end of the list
 * loads the next page.
 */
internal abstract class FeedsBaseLoader : ISdkFeedLoader {
    /** The last page loaded; 0 before the first. */
    protected var page = 0

    /** Load state: 0 idle, 1 refreshing, 2 loading more. */
    protected var loadState = 0
    protected var job: Job? = null
    protected val feeds = mutableListOf<IFeedType>()
    private val holder = FeedStyleHolder()
    private val tail = FeedStyleTail()
    private var feedState: ISdkFeedLoader.IFeedState? = null
    private val attached = mutableListOf<RecyclerView>()

    /** State of the paging tail: 0 more to load, 1 loading, 2 failed. */
    protected var tailState: Int
        get() = tail.state
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            tail.state = value
            adapter.notifyDataSetChanged()
        }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && loadState == 0 && feeds.isNotEmpty() && !recyclerView.canScrollVertically(1)) {
                loadFeeds(false)
            }
        }
    }

    protected val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val types = mutableListOf<Class<out IFeedType>>()

        override fun getItemCount(): Int = if (feeds.isEmpty()) 0 else feeds.size + 1

        private fun item(position: Int): IFeedType = if (position < feeds.size) feeds[position] else tail

        override fun getItemViewType(position: Int): Int {
            val type = item(position).javaClass
            if (!types.contains(type)) types.add(type)
            return types.indexOf(type)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val type = types[viewType]
            val feedsAdapter = FusionAgent.feedsAdapter
            val view = if (feedsAdapter != null && feedsAdapter.handleFeedType(type)) {
                feedsAdapter.onCreateFeedView(parent.context, type)
            } else null
            return object : RecyclerView.ViewHolder(view ?: TextView(parent.context)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemData = item(position)
            val view = holder.itemView
            val feedsAdapter = FusionAgent.feedsAdapter
            if (feedsAdapter != null && feedsAdapter.handleFeedType(itemData.javaClass)) {
                feedsAdapter.onBindView(view, itemData)
            } else if (view is TextView) {
                view.text = if (itemData is FeedStyle) itemData.title else ""
            }
            view.setOnClickListener { handleItemAction(itemData, holder.adapterPosition) }
        }
    }

    /**
     * What a tap on a row does: open the article, or load again from the head or the tail.
     */
    abstract fun handleItemAction(itemData: IFeedType, pos: Int)

    /** The placeholder row kept at the end of the list. */
    protected fun holderItem(): IFeedType = holder

    /** Starts paging afresh. */
    protected fun resetFeeds() {
        page = 0
        tail.state = 0
    }

    /**
     * Shows a load in progress: 1 a refresh (in the placeholder), 2 the next page (in the tail).
     */
    @SuppressLint("NotifyDataSetChanged")
    protected fun showState(state: Int) {
        loadState = state
        if (state == 1) holder.state = 1 else if (state == 2) tail.state = 1
        adapter.notifyDataSetChanged()
    }

    /** Ends the shown load: the placeholder hides, a loading tail goes back to idle. */
    @SuppressLint("NotifyDataSetChanged")
    protected fun showState(loading: Boolean) {
        if (!loading) {
            if (holder.state == 1) holder.state = 0
            if (tail.state == 1) tail.state = 0
            adapter.notifyDataSetChanged()
        }
    }

    /** Tells the app's listener the result of a load and the rows it added. */
    protected fun notifyFeeds(success: Boolean, state: Int, increase: List<IFeedType>) {
        if (success && holder.state == 1) holder.state = 0
        feedState?.onLoadResult(state, increase)
    }

    /** The shared form of an article row, for its page; null for other rows. */
    protected fun toFeedInfoShared(itemData: IFeedType): FeedInfoShared? = (itemData as? FeedStyle)?.let {
        FeedInfoShared(it.id, it.title, it.source, it.original, it.type, it.publishTime, it.url, it.outId)
    }

    override fun attachRv(recyclerView: RecyclerView) {
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrollListener)
        attached.add(recyclerView)
    }

    override fun detachRv(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        if (recyclerView.adapter === adapter) recyclerView.adapter = null
        attached.remove(recyclerView)
    }

    override fun getFeedsCount(): Int = feeds.count { it is FeedStyle }

    override fun addPlaceHolder(add: Boolean) {
        if (add && !feeds.contains(holder)) {
            feeds.add(holder)
            adapter.notifyItemInserted(feeds.size - 1)
        } else if (!add) {
            val index = feeds.indexOf(holder)
            if (index >= 0) {
                feeds.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
    }

    override fun setLoadFeedListener(iFeedState: ISdkFeedLoader.IFeedState?) {
        feedState = iFeedState
    }
}
