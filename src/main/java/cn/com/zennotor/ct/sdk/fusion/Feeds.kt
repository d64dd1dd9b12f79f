package cn.com.zennotor.ct.sdk.fusion

import cn.com.zennotor.ct.sdk.fusion.model.FeedInfoShared
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle0
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle1
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle2
import cn.com.zennotor.ct.sdk.fusion.model.FeedStyle3
import cn.com.zennotor.ct.sdk.fusion.model.IFeedType
import cn.talrolor.city.TopicInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * The event data of a viewed feed article: its id, title, source and the list it came from.
 */
fun FeedInfoShared.feedEventData(sortName: String?): JSONObject = JSONObject().also {
    it.put("articleId", id)
    it.put("outId", outId)
    it.put("title", title)
    it.put("source", source)
    it.put("original", original)
    it.put("type", type)
    it.put("sortName", sortName ?: "")
}

/**
 * The exposure data of a feed article: the event data with its publish time and address.
 */
fun FeedInfoShared.feedExposeData(sortName: String?): JSONObject = feedEventData(sortName).also {
    it.put("publishTime", publishTime)
    it.put("url", url)
}

/**
 * The read-count property of a feed article: one read of this article in its list.
 */
fun FeedInfoShared.feedReadCount(sortName: String?): JSONObject = JSONObject().also {
    it.put("articleId", id)
    it.put("sortName", sortName ?: "")
    it.put("count", 1)
}

/**
 * The articles of a feed reply, `{"data": {"list": [...]}}` or `{"data": [...]}`; the number of
 * pictures picks the style: none, one (small, or big with "bigPic"), three or more. Null when the
 * reply holds no list.
 */
fun parseFeeds(data: JSONObject): List<IFeedType>? {
    val body = data.opt("data")
    val list: JSONArray = when (body) {
        is JSONArray -> body
        is JSONObject -> body.optJSONArray("list") ?: return null
        else -> return null
    }
    val feeds = mutableListOf<IFeedType>()
    for (i in 0 until list.length()) {
        val item = list.optJSONObject(i) ?: continue
        val pics = item.optJSONArray("images")
        val images = mutableListOf<String>()
        if (pics != null) for (j in 0 until pics.length()) images.add(pics.optString(j))
        val id = item.optString("id")
        val title = item.optString("title")
        val source = item.optString("source")
        val original = item.optBoolean("original")
        val type = item.optInt("type")
        val publishTime = item.optLong("publishTime")
        val url = item.optString("url")
        val outId = item.optString("outId")
        feeds.add(
            when {
                images.size >= 3 -> FeedStyle3(id, title, source, original, type, publishTime, url, outId, images)
                images.size == 1 && item.optBoolean("bigPic") -> FeedStyle2(id, title, source, original, type, publishTime, url, outId, images)
                images.isNotEmpty() -> FeedStyle1(id, title, source, original, type, publishTime, url, outId, images)
                else -> FeedStyle0(id, title, source, original, type, publishTime, url, outId)
            }
        )
    }
    return feeds
}

/**
 * The topic of a topic reply, `{"data": {...}}`; null when the reply holds none.
 */
fun parseTopicInfo(data: JSONObject): TopicInfo? = data.optJSONObject("data")?.let { TopicInfo(it) }
