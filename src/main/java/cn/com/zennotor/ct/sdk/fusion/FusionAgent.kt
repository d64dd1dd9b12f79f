/*
 * Coordinates the SDK's fusion feature. init stores the host's interface and adapter, wires the
 * feed-click and topic callbacks and, in the main process only, starts loadFusionInfo.
 * loadTopicStuff fetches topic info on the IO dispatcher, downloads its icon and cover into the
 * cache directory, and yields a TopicStuff only when the icon download succeeds. The result is
 * kept in topicStuff and pushed to every registered FusionConfig, and jumpToTopic reuses it or
 * loads it on demand before opening the topic page. init must run before getUserInfoJson or the
 * callbacks, because fusionInf throws when read unset.
 */
package cn.com.zennotor.ct.sdk.fusion

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.talrolor.city.Codec
import cn.talrolor.city.FusionConfig
import kotlin.properties.Delegates
import cn.talrolor.city.TopicStuff
import cn.com.zennotor.ct.sdk.CtSdk
import cn.com.zennotor.ct.sdk.fusion.model.FeedInfoShared
import cn.com.zennotor.ct.sdk.fusion.model.IFeedsAdapter
import cn.com.zennotor.ct.sdk.fusion.model.IFusionInf
import cn.com.zennotor.ct.sdk.fusion.net.FusionHttpTools
import cn.com.zennotor.ct.sdk.fusion.page.CtTopicActivity
import cn.com.zennotor.ct.sdk.fusion.page.CtWebActivity
import cn.com.zennotor.ct.sdk.helper.CtUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.util.Locale

object FusionAgent {

    /** The agent itself, as the SDK's classes name it. */
    val instance: FusionAgent get() = this

    private val configs: MutableList<FusionConfig> = mutableListOf()


    var feedsAdapter: IFeedsAdapter? = null

    /**
     * Delegates.notNull throws IllegalStateException if this is read before init assigns it.
     */
    internal var fusionInf: IFusionInf by Delegates.notNull<IFusionInf>()

    var topicStuff: TopicStuff? = null
        private set

    /**
     * Set to true after each loadTopicStuff attempt, whether the attempt produced a value or
     * failed.
     */
    var topicReady = false

    private var fusionJob: Job? = null
    var flexImage = false

    /**
     * Returns null when the host supplies no profile or when building or packing the JSON throws;
     * otherwise the profile fields plus channel and app key, serialized and passed through
     * Codec.pack.
     */
    fun getUserInfoJson(): String? {
        return fusionInf.onGetUserProfile()?.let { user ->
            runCatching {
                JSONObject().also {
                    it.put("userId", user.userId)
                    it.put("nickName", user.nickName)
                    it.put("avatar", user.avatar)
                    it.put("phoneNumber", user.phoneNumber)
                    it.put("cid", CtSdk.getConfig().channel)
                    it.put("appkey", CtSdk.getConfig().appKey)
                }.run {
                    toString().run { Codec.pack(this) }
                }
            }.getOrNull()
        }
    }

    /**
     * Any exception, including a network failure, is swallowed by runCatching and yields null.
     */
    suspend fun loadTopicStuff(): TopicStuff? = withContext(Dispatchers.IO) {
        runCatching {
            val tpInfo = FusionHttpTools.instance.getTopicInfo(CtSdk.getConfig().appKey)
            var icon: String? = null
            // Downloads start only when the cover URL is non-empty; both run concurrently, but
            // only the icon result decides whether a TopicStuff is built.
            if (tpInfo != null && tpInfo.coverUrl().isNotEmpty()) {
                // Cache file names are the URL's hashCode, so the same URL always maps to the same
                // file.
                val iconFile = File(CtSdk.getContext().cacheDir, tpInfo.iconUrl().hashCode().toString())
                val coverFile = File(CtSdk.getContext().cacheDir, tpInfo.coverUrl().hashCode().toString())
                val iconDef = async { FusionHttpTools.instance.downloadImg(tpInfo.iconUrl(), iconFile) }
                val coverDef = async { FusionHttpTools.instance.downloadImg(tpInfo.coverUrl(), coverFile) }
                if (iconDef.await()) {
                    icon = iconFile.absolutePath
                }
            }
            if (tpInfo != null && icon != null) {
                TopicStuff(icon, tpInfo.coverUrl(), tpInfo)
            } else null
        }.getOrNull().also { topicReady = true }
    }


    fun init(inf: IFusionInf, feedsAdapter: IFeedsAdapter?) {
        this.feedsAdapter = feedsAdapter
        fusionInf = inf
        initCallbacks()
        // Only the main process loads topic data here, so other processes keep topicStuff null
        // until jumpToTopic loads it.
        if (CtUtils.instance.isMainProcess(CtSdk.getContext())) {
            loadFusionInfo()
        }
    }

    /**
     * Holds the handler that initCallbacks builds; reading it before init throws.
     */
    internal var feedClickedCallback: (String, FeedInfoShared, String?) -> Unit by Delegates.notNull<(String, FeedInfoShared, String?) -> Unit>()
    private fun initCallbacks() {
        feedClickedCallback = { bus, info, parm ->
            runCatching {
                // type 7 opens the topic page instead of a feed detail
                if (info.type == 7) {
                    jumpToTopic()
                } else {
                    openFeedDetail(bus, parm, info)
                }
            }.onFailure { CtSdk.log("check Feeds failed :${it.message}") }
        }
        FloatWindLoader.instance.topicCallback = {
            val context = CtSdk.getContext()
            if (topicStuff != null) {
                Intent(context, CtTopicActivity::class.java).also {
                    // NEW_TASK lets the activity start from a non-Activity context.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.run { context.startActivity(this) }
            }
        }
    }

    private fun openFeedDetail(bus: String, parm: String?, info: FeedInfoShared) {
        val context = CtSdk.getContext()
        // Maps the bus label to a list type; any unknown label falls back to "0", the same as the
        // first label.
        val ctListType = when (bus) {
            "智荐广西" -> "0"
            "市县精选" -> "1"
            "联动专题" -> "2"
            else -> "0"
        }
        // For the topic label, the sort name comes from the loaded topic, or is empty if none is
        // loaded.
        val actualBus = if (TextUtils.equals(bus, "联动专题")) topicStuff?.topicInfo()?.sortName() ?: "" else bus
        // The URL template is chosen by whether info.url is empty; both fill in id, parm and list
        // type in that order, so a null parm formats as "null".
        val cliendFeeds = TextUtils.isEmpty(info.url).run {
            if (this) {
                String.format(Locale.getDefault(), Codec.unpack("aHR0cHM6Ly9ib29raW5nbWFzdGVyLmd4cmIuY29tLmNuL2Zyb250L2N0c2RldGFpbDIwMjRoNS8jL2RldGFpbD9vcmlnaW5hbElkPSVzJnN1YmplY3RJZD0lcyZjdExpc3RUeXBlPSVz"), info.id, parm, ctListType)
            } else {
                String.format(Locale.getDefault(), Codec.unpack("aHR0cHM6Ly9ib29raW5nbWFzdGVyLmd4cmIuY29tLmNuL2Zyb250L2N0c2RldGFpbDIwMjRoNVRlc3QvIy9kZXRhaWw/b3JpZ2luYWxJZD0lcyZzdWJqZWN0SWQ9JXMmY3RMaXN0VHlwZT0lcw=="), info.id, parm, ctListType)
            }
        }
        Intent(context, CtWebActivity::class.java).also { it ->
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.putExtra("inner", true)
            it.putExtra("title", info.title)
            it.putExtra("url", cliendFeeds)
            it.putExtra("data", Bundle().also { it.putParcelable("info", info) })
            it.putExtra("feedType", bus)
            it.putExtra("sortName", actualBus)
            context.startActivity(it)
        }
    }

    fun jumpToTopic() {
        // Runs on Main, as loadFusionInfo does, so topicStuff is read and written on one thread.
        GlobalScope.launch(Dispatchers.Main) {
            if (topicStuff != null) {
                FloatWindLoader.instance.topicCallback.invoke()
            } else {
                topicStuff = loadTopicStuff()
                if (topicStuff != null) {
                    configs.forEach { it.onTopicStuff(topicStuff!!) }
                    delay(10)
                    FloatWindLoader.instance.topicCallback.invoke()
                }
            }
        }
    }

    fun loadFusionInfo() {
        // Skips while an earlier load is still running; the job sets itself back to null when it
        // finishes, so a later call can reload.
        if (fusionJob?.isActive == true || fusionJob?.isCompleted == false) return
        fusionJob = GlobalScope.launch(Dispatchers.Main) {
            topicStuff = loadTopicStuff()
            if (topicStuff != null) {
                configs.forEach { it.onTopicStuff(topicStuff!!) }
            }
            CtSdk.log("loadConfig done!!")
            fusionJob = null
        }
    }

    /**
     * Duplicates are allowed: a config added twice is notified twice, and each remove drops one
     * instance.
     */
    fun addConfig(iConfig: FusionConfig):Boolean = configs.add(iConfig)
    fun removeConfig(iConfig: FusionConfig): Boolean = configs.remove(iConfig)

    /**
     * Pushes the current Fusion.sadMode to every registered config.
     */
    fun notifyConfigs() {
        configs.forEach {
            it.onSadMode(Fusion.sadMode)
        }
    }


}
