package cn.com.zennotor.ct.sdk.fusion.model

import androidx.annotation.Keep

/**
 * The fields that every article row has, as the feed's JSON gives them.
 */
@Keep
abstract class FeedStyle(
    val id: String,
    val title: String,
    val source: String,
    val original: Boolean,
    val type: Int,
    val publishTime: Long,
    val url: String,
    val outId: String,
    val images: List<String>,
) : IFeedType

/** An article without a picture. */
@Keep
class FeedStyle0(id: String, title: String, source: String, original: Boolean, type: Int, publishTime: Long, url: String, outId: String) :
    FeedStyle(id, title, source, original, type, publishTime, url, outId, emptyList())

/** An article with one small picture beside the title. */
@Keep
class FeedStyle1(id: String, title: String, source: String, original: Boolean, type: Int, publishTime: Long, url: String, outId: String, images: List<String>) :
    FeedStyle(id, title, source, original, type, publishTime, url, outId, images)

/** An article with one big picture under the title. */
@Keep
class FeedStyle2(id: String, title: String, source: String, original: Boolean, type: Int, publishTime: Long, url: String, outId: String, images: List<String>) :
    FeedStyle(id, title, source, original, type, publishTime, url, outId, images)

/** An article with three pictures under the title. */
@Keep
class FeedStyle3(id: String, title: String, source: String, original: Boolean, type: Int, publishTime: Long, url: String, outId: String, images: List<String>) :
    FeedStyle(id, title, source, original, type, publishTime, url, outId, images)

/**
 * The placeholder row at the end of a list: 0 hidden, 1 loading, 2 empty (tap to load again).
 */
@Keep
data class FeedStyleHolder(var state: Int = 0) : IFeedType

/**
 * The last row while paging: 0 more to load, 1 loading, 2 failed (tap to retry).
 */
@Keep
data class FeedStyleTail(var state: Int = 0) : IFeedType
