/*
 * Runs a user-center screen: a ListView of left entries whose header shows the account card, login
 * icons, a paged grid of top tabs and a horizontal strip of extra tabs. loadTabConfigs parses
 * comma-separated config strings into sorted tab lists, olderVersionSwitch inflates and binds the
 * header, and updateAccountView switches it between logged-in and logged-out views. A third-party
 * login passes from onClick through the consent check, the install check and authorize, then the
 * platform callbacks, handleUserInfo, the presenter and loginComplete. Sticky EventBus events
 * redraw the header, so registration waits until olderVersionSwitch has bound the header views.
 */
package cn.talrolor.city

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.activites.ui.MyActivitesContainerActivity
import com.galvovex.wuzhou.audio.download.DownloadActivity
import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.base.BaseFragment
import com.galvovex.wuzhou.bean.ConfigBean
import com.galvovex.wuzhou.bean.NewColumn
import com.galvovex.wuzhou.creation.views.CreationUserActivity
import com.galvovex.wuzhou.digital.epaper.p.EpaperCommon
import com.galvovex.wuzhou.home.ui.HomeInviteCodeWebViewActivity
import com.galvovex.wuzhou.home.ui.MyInteractionActivity
import com.galvovex.wuzhou.home.ui.RemunerationActivity
import com.galvovex.wuzhou.home.ui.ReportActivity
import com.galvovex.wuzhou.home.ui.ScanActivity
import com.galvovex.wuzhou.home.ui.XiaoETongWebViewActivity
import com.galvovex.wuzhou.home.ui.YouZanBasicActivity
import com.galvovex.wuzhou.home.ui.adapter.UserHorizontalAdapter
import com.galvovex.wuzhou.home.ui.service.HomeServiceWebViewActivity
import com.galvovex.wuzhou.jifenMall.CreditActivity
import com.galvovex.wuzhou.memberCenter.beans.Account
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo
import com.galvovex.wuzhou.memberCenter.ui.AboutActivity
import com.galvovex.wuzhou.memberCenter.ui.MyMemberCenterActivity
import com.galvovex.wuzhou.memberCenter.ui.SettingActivity
import com.galvovex.wuzhou.political.ui.MyPoliticalListActivity
import com.galvovex.wuzhou.push.PushHistoryListActivity
import com.galvovex.wuzhou.search.ui.SearchNewsActivity
import com.galvovex.wuzhou.socialHub.MySocialActivity
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml
import com.galvovex.wuzhou.systemMsg.SystemMsgActivity
import com.galvovex.wuzhou.topicPlus.ui.MyTopicPlusHomeActivity
import com.galvovex.wuzhou.widget.CustomRoundView
import com.galvovex.wuzhou.widget.WaveView
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog
import com.galvovex.wuzhou.widget.shadowLayout.ShadowLayout

import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.fragment_user_center.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import com.google.gson.Gson

class UserCenterFragment : BaseFragment(), View.OnClickListener, LoginView, PlatformActionListener {

    /**
     * Tag used for the Logger.e calls in authorize, handleUserInfo and onComplete.
     */
    val logTag = "HomeUserCenterFragmentK"

    /**
     * Codes carried by the EventMessages that the platform callbacks post: onComplete posts
     * completeEvent and then loggingInEvent, onCancel posts cancelEvent and onError posts
     * errorEvent. The four getters below return the same values, so a receiver can compare an
     * incoming code without hard-coding the numbers.
     */
    private val loggingInEvent = 2
    private val cancelEvent = 3
    private val errorEvent = 4
    private val completeEvent = 5

    fun getLoggingInEventCode(): Int = loggingInEvent
    fun getCancelEventCode(): Int = cancelEvent
    fun getErrorEventCode(): Int = errorEvent
    fun getCompleteEventCode(): Int = completeEvent

    /**
     * Set once at the start of initViewsAndEvents. loadTabConfigs, olderVersionSwitch,
     * updateAccountView and every score text read it, so it has to be fixed before the first
     * header is built; changing it later would leave views bound for the other layout.
     */
    private var isAltVersion = false
    /**
     * Copied from the fragment arguments by getBundleExtras; when true, olderVersionSwitch pushes
     * the top tab card down with a 35 dp top margin.
     */
    var fromLeftMenu = false
    /**
     * Looked up from the header on each non-alt rebuild. updateAccountView and getUserJiFenScore
     * write to it with !!, so a non-alt layout must contain the remuneration view.
     */
    var remunerationTv: TextView? = null

    companion object {
        @JvmField
        var msgTabName = "消息"
        @JvmField
        var commentTabName = "评论"
        @JvmField
        var userAgreementName = "用户协议"
        @JvmField
        var privacyPolicyName = "隐私政策"
    }

    /**
     * Each "visible" list is the sorted full list filtered by isShow. loadTabConfigs only appends
     * to these lists, so each extra call adds another copy of every entry. UserCenterAdapter is
     * given visibleLeftTabList itself, so the list must be filled before the adapter is created.
     */
    var leftTabList = ArrayList<HomeTabItem>()
    var visibleLeftTabList = ArrayList<HomeTabItem>()
    /**
     * horizontalTabList keeps only the configured beans with a non-negative order, sorted by
     * order; visibleHorizontalTabs is filled from it without filtering and is the list handed to
     * UserHorizontalAdapter.
     */
    var horizontalTabList = ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean>()
    var visibleHorizontalTabs = ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean>()
    /**
     * visibleTopTabList is what every GridPageAdapter reads and what onTopTabItemClickInline
     * indexes, so the grid pages and the click mapping depend on it keeping the sorted order it
     * got in loadTabConfigs.
     */
    var topTabList = ArrayList<HomeTabItem>()
    var visibleTopTabList = ArrayList<HomeTabItem>()

    /**
     * Created in initViewsAndEvents before olderVersionSwitch registers for events, so the event
     * handlers that dereference it with !! find it set.
     */
    var userCenterAdapter: UserCenterAdapter? = null
    /**
     * Replaced by every showLoadingDialog call; dismissLoadingDialog acts only on the dialog held
     * here.
     */
    var loadingDialog: MaterialDialog? = null
    /**
     * Shared authorization flag. authorize sets it; onCancel, onError, loginout and onDestroy
     * clear it. onComplete ignores platform results while it is false.
     */
    var authorizing = false
    /**
     * Per-platform flags set by authorize from its loginMethod string. While a flag is true, the
     * matching install check shows a wait toast instead of starting another authorization;
     * onCancel, onError, loginout and the failure branch of loginComplete clear them.
     */
    var qqAuthorizing = false
    var sinaAuthorizing = false
    var wechatAuthorizing = false
    /**
     * Platform label chosen in onComplete from the platform's toString text and passed to
     * handleUserInfo; if none of the four labels match, the value from the previous login stays.
     */
    var loginPlatform = ""
    /**
     * Login type code picked in handleUserInfo: "2" for QZone, "1" for SinaWeibo, "3" for Wechat,
     * "4" for facebook. loginComplete maps it back to a platform name for the analytics event.
     */
    var loginType = ""

    /**
     * Created and started in loadTabConfigs with this fragment as its LoginView; handleUserInfo
     * sends third-party login data through it.
     */
    var presenter: RegisterFragment? = null
    /**
     * Latest interaction data from a JiFenMessageEvent; the left list passes it to
     * MyInteractionActivity and updateAccountView clears it on logout.
     */
    var interactionEntity: AccountBaseInfo.InteractionEntity? = null
    var accountLoaded = false
    /**
     * Rebuilt with each non-alt header; setViews receives one GridView per page of top tabs.
     */
    var headerPagerAdapter: HeaderPagerAdapter? = null
    /**
     * Reward label and link taken from each JiFenMessageEvent while rewardEnabled is true.
     * onRemunerationClick opens nothing while rewardUrl is empty, and olderVersionSwitch reloads
     * rewardEnabled from FenceSetting.
     */
    var rewardUnit = "金币"
    var rewardUrl = ""
    var rewardEnabled = true
    /**
     * Pages hold topTabsPerPage tabs laid out in gridColumns columns, so ten tabs in five columns
     * fill two rows. The page count is the ceiling of visible tabs over topTabsPerPage: 12 tabs
     * give 2 pages, 10 give 1.
     */
    var topTabsPerPage = 10
    var gridColumns = 5

    /**
     * onTopTabItemClickInline dispatches by comparing a tab's label with these names.
     * loadTabConfigs replaces them with the first field of the matching config entry.
     */
    var collectTabName = "收藏"
    var contributeTabName = "投稿"
    var activityTabName = "活动"
    var topicTabName = "话题"
    var askTabName = "问答"
    var governmentTabName = "问政"
    var pushTabName = "推送"
    var circleTabName = "圈子"
    var downloadTabName = "下载"
    var creationTabName = "创作中心"

    /**
     * While true, dismissLoadingDialog leaves the dialog open; loginComplete sets it back to false
     * at its end.
     */
    var keepDialog = false
    /**
     * Kept so olderVersionSwitch can remove the previous header before adding a new one; without
     * the removal, every rebuild would stack another header onto the list and shift the one-row
     * offset that the left list click handler subtracts.
     */
    var headerView: View? = null

    var facebookAuthorizing = false

    /**
     * Header views bound in olderVersionSwitch. Which ones are set depends on the layout inflated
     * and on isAltVersion, and each rebuild replaces them, so code that uses them with !! relies
     * on the current layout containing the matching ids.
     */
    var userDetailsTv: TextView? = null
    var qqTv: TextView? = null
    var wechatTv: TextView? = null
    var sinaTv: TextView? = null
    var facebookTv: TextView? = null
    var facebookIcon: ImageView? = null
    var loginLayout: LinearLayout? = null
    var shadowImage: ImageView? = null
    var shadowTv: TextView? = null
    var nameRightTag: ImageView? = null
    var auditingHeadIcon: View? = null
    var headImage: ImageView? = null
    var noLoginLayout: LinearLayout? = null
    var newLoginLayout: LinearLayout? = null
    var nameTv: TextView? = null
    var creditTv: TextView? = null
    var phoneTv: TextView? = null
    /**
     * Avatar URL last handed to Glide. Loads happen only when the account's faceUrl differs from
     * it; it is reset to empty on logout and when picture loading is not allowed, so the next
     * update loads again.
     */
    var lastFaceUrl = ""
    /**
     * Holds the tracker created by loginComplete when forced tracking is switched on in config.
     */
    var analytics: MaidianTracker? = null
    /**
     * One GridView and adapter per header page. Both lists are cleared and refilled on each
     * non-alt rebuild, and gridAdapters is walked to push interaction data into every page.
     */
    private val gridViews = mutableListOf<GridView>()
    private val gridAdapters = mutableListOf<GridPageAdapter>()
    /**
     * Longer nicknames are cut to this many characters plus three dots: a nine-character name
     * shows its first six characters and then the dots.
     */
    var nickNameMaxLength = 6

    /**
     * extras!! throws when the fragment has no arguments; a bundle without the key yields false.
     */
    override fun getBundleExtras(extras: Bundle?) {
        fromLeftMenu = extras!!.getBoolean("fromLeftInto", false)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_user_center
    }

    /**
     * Order matters here: the tab lists must be filled before the adapter is built over
     * visibleLeftTabList, and the header must be inflated and bound by olderVersionSwitch before
     * loadAccountInfo writes the name and score views. The first header build is triggered
     * directly with the application's current olderVersion flag.
     */
    override fun initViewsAndEvents() {
        // true only for the alternate site build
        isAltVersion = "demosite" == "altsite"
        loadTabConfigs()

        userCenterAdapter = UserCenterAdapter(visibleLeftTabList, mContext, isAltVersion)
        (user_center_mlv as ListView).adapter = userCenterAdapter
        olderVersionSwitch(EventMessages.OlderVersionEvent(readApp.olderVersion))
        loadAccountInfo()
    }

    /**
     * Parses three groups of config into tab lists. Top and left entries are comma-separated
     * strings of label, key, visibility flag and order; the key selects an icon by substring, the
     * flag decides visibility and the order drives sorting. Example: an entry "Tabs,msg,1,3" gives
     * a visible tab with the message icon at order 3. Horizontal tabs come as beans. Each call
     * also creates and starts a new presenter.
     */
    fun loadTabConfigs() {
        // The social module name is fetched only while blank, and the callback stores the result
        // only if it is still blank, so a name set in the meantime wins. If the callback runs
        // after this method continues, the social tab below is built from the unreplaced entry.
        if (StringUtils.isBlank(readApp.socialModuleName)) {
            SocialConfigPresenterIml(mContext).getCircleSetting(object : ResultCallback<String> {
                override fun onFail(errorMsg: String?) {}
                override fun onStart() {}
                override fun onSuccess(result: String?) {
                    if (StringUtils.isBlank(readApp.socialModuleName)) {
                        readApp.socialModuleName = result
                    }
                }
            })
        }

        // Top tabs are parsed only outside the alt build; on the alt build topTabList stays empty
        // and no grid pages are made.
        if (!isAltVersion) {
            // Ascending by order. Collections.sort is stable, so tabs with equal orders keep the
            // order in which they were queued below.
            val tabComparator = Comparator<HomeTabItem> { first, second -> first.order - second.order }
            val tabConfig = readApp.configBean.UserCenterSetting.home_user_top_tab
            val topTabItems = ArrayList<String>()

            // Each entry is queued for parsing, and its first comma field becomes the label that
            // onTopTabItemClickInline compares against, so the shown label and the matched name
            // come from the same config string.
            topTabItems.add(tabConfig.msg)
            msgTabName = tabConfig.msg.split(",").let { if (it.isNotEmpty()) it[0] else msgTabName }

            topTabItems.add(tabConfig.collect)
            collectTabName = tabConfig.collect.split(",").let { if (it.isNotEmpty()) it[0] else collectTabName }

            topTabItems.add(tabConfig.comment)
            commentTabName = tabConfig.comment.split(",").let { if (it.isNotEmpty()) it[0] else commentTabName }

            topTabItems.add(tabConfig.tougao)
            contributeTabName = tabConfig.tougao.split(",").let { if (it.isNotEmpty()) it[0] else contributeTabName }

            topTabItems.add(tabConfig.push)
            pushTabName = tabConfig.push.split(",").let { if (it.isNotEmpty()) it[0] else pushTabName }

            topTabItems.add(tabConfig.activites)
            activityTabName = tabConfig.activites.split(",").let { if (it.isNotEmpty()) it[0] else activityTabName }

            topTabItems.add(tabConfig.huati)
            topicTabName = tabConfig.huati.split(",").let { if (it.isNotEmpty()) it[0] else topicTabName }

            topTabItems.add(tabConfig.wenda)
            askTabName = tabConfig.wenda.split(",").let { if (it.isNotEmpty()) it[0] else askTabName }

            topTabItems.add(tabConfig.wenzheng)
            governmentTabName = tabConfig.wenzheng.split(",").let { if (it.isNotEmpty()) it[0] else governmentTabName }

            topTabItems.add(tabConfig.download)
            downloadTabName = tabConfig.download.split(",").let { if (it.isNotEmpty()) it[0] else downloadTabName }

            // When a social module name is known, the literal that circleTabName starts with is
            // replaced by that name inside the entry and circleTabName follows it, so a tap on the
            // renamed tab still reaches MySocialActivity.
            if (!StringUtils.isBlank(readApp.socialModuleName)) {
                val socialTab = tabConfig.social.replace("圈子", readApp.socialModuleName)
                circleTabName = readApp.socialModuleName
                topTabItems.add(socialTab)
            } else {
                topTabItems.add(tabConfig.social)
            }

            // The creation tab is listed only when the server config enables user contributions or
            // subscriptions; a null configresponse hides it. Its label is taken whenever the entry
            // exists.
            if (tabConfig.creation != null) {
                val config = readApp.configresponse
                if (config != null && (config.userContribute == 1 || config.userSubscribeEnable == 1)) {
                    topTabItems.add(tabConfig.creation)
                }
                creationTabName = tabConfig.creation.split(",").let { if (it.isNotEmpty()) it[0] else creationTabName }
            }

            for (item in topTabItems) {
                // entry format: name,key,visible flag,order
                val parts = item.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Keys are tested as substrings in this order, so a key containing two known words
                // takes the earlier branch. An unknown key leaves icon 0 and an empty icon name,
                // but the tab is still added.
                var iconRes = 0
                var iconName = ""
                when {
                    parts[1].contains("msg") -> {
                        iconRes = R.drawable.icon_tab_msg
                        iconName = "icon_tab_msg"
                    }

                    parts[1].contains("collect") -> {
                        iconRes = R.drawable.icon_tab_collect
                        iconName = "icon_tab_collect"
                    }

                    parts[1].contains("comment") -> {
                        iconRes = R.drawable.icon_tab_comment
                        iconName = "icon_tab_comment"
                    }

                    parts[1].contains("tougao") -> {
                        iconRes = R.drawable.icon_tab_tougao
                        iconName = "icon_tab_tougao"
                    }

                    parts[1].contains("push") -> {
                        iconRes = R.drawable.icon_tab_push
                        iconName = "icon_tab_push"
                    }

                    parts[1].contains("activites") -> {
                        iconRes = R.drawable.icon_tab_activites
                        iconName = "icon_tab_activites"
                    }

                    parts[1].contains("huati") -> {
                        iconRes = R.drawable.icon_tab_huati
                        iconName = "icon_tab_huati"
                    }

                    parts[1].contains("wenda") -> {
                        iconRes = R.drawable.icon_tab_wenda
                        iconName = "icon_tab_wenda"
                    }

                    parts[1].contains("wenzheng") -> {
                        iconRes = R.drawable.icon_tab_wenzheng
                        iconName = "icon_tab_wenzheng"
                    }

                    parts[1].contains("social") -> {
                        iconRes = R.drawable.icon_tab_social
                        iconName = "icon_tab_social"
                    }

                    parts[1].contains("download") -> {
                        iconRes = R.drawable.icon_tab_download
                        iconName = "icon_tab_download"
                    }

                    parts[1].contains("creation") -> {
                        iconRes = R.drawable.icon_tab_creation
                        iconName = "icon_tab_creation"
                    }
                }
                val tabItem = HomeTabItem()
                tabItem.name = parts[0]
                tabItem.drawableId = iconRes
                tabItem.iconName = iconName
                // Flag "1" or "2" makes the tab visible; any other value keeps it in topTabList
                // but out of the visible list and the grid.
                tabItem.isShow = (parts[2] == "1") || (parts[2] == "2")
                // Integer.valueOf throws NumberFormatException on a non-numeric order.
                // dropLastWhile removes trailing empty fields, so an entry such as "a,b,1," has
                // only three parts and throws on parts[3].
                tabItem.order = Integer.valueOf(parts[3])
                tabItem.isSelected = false
                topTabList.add(tabItem)
            }
            // Sorting happens before filtering so the visible list, the grid pages and the click
            // positions all share one order.
            Collections.sort(topTabList, tabComparator)
            for (index in 0 until topTabList.size) {
                if (topTabList[index].isShow) {
                    visibleTopTabList.add(topTabList[index])
                }
            }
        }

        // Started on every call, before the left entries are parsed; a second loadTabConfigs call
        // would replace the presenter with a new one.
        presenter = RegisterFragment(mActivity, this)
        presenter!!.start()

        // Left entries are collected in a fixed sequence; the sort below reorders them by their
        // configured order.
        val leftComparator = Comparator<HomeTabItem> { first, second -> first.order - second.order }
        val leftEntries = ArrayList<String>()
        // Group, report and block entries are optional and skipped when null; the rest are added
        // without a null check. The two fixed policy entries carry orders 998 and 999, so they
        // sort after any configured entry with a smaller order.
        val userConfig = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
        val groupEntry = userConfig.home_left_name.home_left_wodequnzu
        if (groupEntry != null) {
            leftEntries.add(groupEntry)
        }
        leftEntries.add(userConfig.home_left_name.home_left_zhanneixin)
        leftEntries.add(userConfig.home_left_name.home_left_jifenshangcheng)
        leftEntries.add(userConfig.home_left_name.home_left_youzanshangcheng)
        leftEntries.add(userConfig.home_left_name.home_left_active)
        leftEntries.add(userConfig.home_left_name.home_left_zhuanjifen)
        leftEntries.add(userConfig.home_left_name.home_left_comment)
        leftEntries.add(userConfig.home_left_name.home_left_collect)
        leftEntries.add(userConfig.home_left_name.home_left_search)
        leftEntries.add(userConfig.home_left_name.home_left_paper)
        leftEntries.add(userConfig.home_left_name.home_left_baoliao)
        leftEntries.add(userConfig.home_left_name.home_left_setting)
        leftEntries.add(userConfig.home_left_name.home_left_qrscan)
        leftEntries.add(userConfig.home_left_name.home_left_about)
        leftEntries.add(userConfig.home_left_name.home_left_yaoqing)
        val jubaoEntry = userConfig.home_left_name.home_left_jubao
        if (jubaoEntry != null) {
            leftEntries.add(jubaoEntry)
        }
        val blockEntry = userConfig.home_left_name.home_left_block
        if (blockEntry != null) {
            leftEntries.add(blockEntry)
        }
        // Built from the companion names, which onLeftItemClickInline also compares against.
        leftEntries.add("$userAgreementName,service_link,1,998")
        leftEntries.add("$privacyPolicyName,privacy_link,1,999")

        for (service in leftEntries) {
            val parts = service.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var iconRes: Int
            var iconName: String
            when {
                // Substring tests in order: "zhuanjifen" contains "jifen", so the jifen branch
                // excludes it explicitly and lets it reach its own branch further down. Keys
                // matching nothing, such as service_link and privacy_link, get the baoliao icon
                // from the else branch.
                parts[1].contains("zhanneixin") -> {
                    iconRes = R.drawable.icon_tab_zhanneixin
                    iconName = "icon_tab_zhanneixin"
                }

                parts[1].contains("jifen") && !parts[1].contains("zhuanjifen") -> {
                    iconRes = R.drawable.icon_tab_jifen_mall
                    iconName = "icon_tab_jifen_mall"
                }

                parts[1].contains("youzan") -> {
                    iconRes = R.drawable.icon_tab_youzan_mall
                    iconName = "icon_tab_youzan_mall"
                }

                parts[1].contains("active") -> {
                    iconRes = R.drawable.icon_tab_my_active
                    iconName = "icon_tab_my_active"
                }

                parts[1].contains("zhuanjifen") -> {
                    iconRes = R.drawable.icon_tab_my_zhuanjifen
                    iconName = "icon_tab_my_zhuanjifen"
                }

                parts[1].contains("comment") -> {
                    iconRes = R.drawable.icon_tab_my_comment
                    iconName = "icon_tab_my_comment"
                }

                parts[1].contains("collect") -> {
                    iconRes = R.drawable.icon_left_my_collect
                    iconName = "icon_left_my_collect"
                }

                parts[1].contains("search") -> {
                    iconRes = R.drawable.icon_tab_search
                    iconName = "icon_tab_search"
                }

                parts[1].contains("pager") -> {
                    iconRes = R.drawable.icon_tab_pager
                    iconName = "icon_tab_pager"
                }

                parts[1].contains("baoliao") -> {
                    iconRes = R.drawable.icon_tab_baoliao
                    iconName = "icon_tab_baoliao"
                }

                parts[1].contains("setting") -> {
                    iconRes = R.drawable.icon_tab_setting
                    iconName = "icon_tab_setting"
                }

                parts[1].contains("qrc_scan") -> {
                    iconRes = R.drawable.icon_tab_qrc_scan
                    iconName = "icon_tab_qrc_scan"
                }

                parts[1].contains("about") -> {
                    iconRes = R.drawable.icon_tab_about
                    iconName = "icon_tab_about"
                }

                parts[1].contains("yaoqing") -> {
                    iconRes = R.drawable.icon_tab_yaoqing
                    iconName = "icon_tab_yaoqing"
                }

                parts[1].contains("jubao") -> {
                    iconRes = R.drawable.icon_tab_jubao
                    iconName = "icon_tab_jubao"
                }

                else -> {
                    iconRes = R.drawable.icon_tab_baoliao
                    iconName = "icon_tab_baoliao"
                }
            }
            val item = HomeTabItem()
            item.name = parts[0]
            item.drawableId = iconRes
            item.iconName = iconName
            // Same visibility rule as the top tabs: flag "1" or "2" shows the entry, and the order
            // field must be numeric.
            item.isShow = (parts[2] == "1") || (parts[2] == "2")
            item.order = Integer.valueOf(parts[3])
            item.isSelected = false
            leftTabList.add(item)
        }
        // Sorted before filtering; visibleLeftTabList index p corresponds to ListView position p +
        // 1 because the header takes position 0.
        Collections.sort(leftTabList, leftComparator)
        for (index in 0 until leftTabList.size) {
            if (leftTabList[index].isShow) {
                visibleLeftTabList.add(leftTabList[index])
            }
        }

        val horizontalComparator =
            Comparator<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean> { first, second -> first.order - second.order }
        val keptTabs = ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean>()
        val horizontalTabs = ReaderApplication.getInstace().configBean.UserCenterSetting.horizontal_tab
        // Only the jifen, duihuanquan and custom1 slots are read. A slot is kept when present with
        // order 0 or more, so a negative order hides it; when horizontal_tab is null both
        // horizontal lists stay empty and olderVersionSwitch hides the strip.
        if (horizontalTabs != null) {
            var tab = horizontalTabs.jifen
            if (tab != null && tab.order >= 0) {
                keptTabs.add(tab)
            }
            tab = horizontalTabs.duihuanquan
            if (tab != null && tab.order >= 0) {
                keptTabs.add(tab)
            }
            tab = horizontalTabs.custom1
            if (tab != null && tab.order >= 0) {
                keptTabs.add(tab)
            }

            for (index in 0 until keptTabs.size) {
                val item = keptTabs[index]
                val iconName = item.icon
                var icon = 0
                // The icon drawable is chosen by substring of the configured icon name, with 0 for
                // anything else. drawableIcon is written onto the config bean itself, so the bean
                // held in configBean is changed too.
                if (iconName.contains("icon_tab_cert")) {
                    icon = R.drawable.icon_tab_cert
                } else if (iconName.contains("icon_tab_credit")) {
                    icon = R.drawable.icon_tab_credit
                } else if (iconName.contains("icon_tab_xiaoetong")) {
                    icon = R.drawable.icon_tab_xiaoetong
                }
                item.drawableIcon = icon
                horizontalTabList.add(item)
            }
            // Sorted and then copied in full; no visibility filter applies to horizontal tabs
            // beyond the order check above.
            Collections.sort(horizontalTabList, horizontalComparator)
            visibleHorizontalTabs.addAll(horizontalTabList)
        }
    }

    override fun onFirstUserVisible() {}
    override fun onUserVisible() {}
    override fun onUserInvisible() {}

    /**
     * Renders the stored account through updateAccountView, then, when one exists, rewrites the
     * score text and reports the user id to the analytics tracker. The score text is the formatted
     * score, the score unit and, outside the alt build, a trailing arrow marker.
     */
    fun loadAccountInfo() {
        val acc = accountInfo
        updateAccountView(acc)
        if (acc != null) {
            accountLoaded = true
            creditTv!!.text =
                StringUtils.formatNumber(acc.scores) +
                        readApp.configBean.OverallSetting.scoreMallUnit + if (!isAltVersion) " >" else ""
            AnalyticsTracker.getInstance().loginUser("" + acc.uid)
        }
    }

    /**
     * Sticky, so a picture posted before registration is applied when olderVersionSwitch
     * registers. The event is not removed, so it is applied again after every later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserPic(event: EventMessages.UpdateUserPicEvent) {
        if (event.bitmap != null) {
            headImage!!.setImageBitmap(event.bitmap)
        }
    }

    /**
     * Merges score data into the current account. A positive addScores is added first, then a
     * positive scores replaces the total, so scores wins when both are set; a positive inviteNum
     * replaces the invite count. Example: an account at 100 with addScores 20 and scores 0 ends at
     * 120; with scores 150 it ends at 150. Zero or negative values change nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: EventMessages.JiFenMessageEvent) {
        val currentAccount = accountInfo
        // Draws the account before the merge; the score text, name and avatar are written again
        // below with the merged values.
        updateAccountView(currentAccount)
        if (currentAccount != null && jiFenMessageEvent.addScores > 0) {
            currentAccount.scores = currentAccount.scores + jiFenMessageEvent.addScores
        }
        val newScores = jiFenMessageEvent.scores
        if (currentAccount != null && newScores > 0) {
            currentAccount.scores = newScores
        }
        val inviteNum = jiFenMessageEvent.inviteNum
        if (currentAccount != null && inviteNum > 0) {
            currentAccount.inviteNum = inviteNum
        }
        val interaction = jiFenMessageEvent.interaction
        // Interaction data goes to the left list adapter and to each grid page adapter, and is
        // kept for MyInteractionActivity; a null interaction leaves the previous one in place.
        if (interaction != null) {
            interactionEntity = interaction
            userCenterAdapter!!.updateInteractionEntity(jiFenMessageEvent.interaction)
            if (gridAdapters.size > 0) {
                for (index in 0 until gridAdapters.size) {
                    gridAdapters[index].updateInteraction(jiFenMessageEvent.interaction)
                }
            }
        }
        // Runs only with an account. When rewardEnabled is true the event must carry userReward
        // and the header must have remunerationTv, since both are used with !!.
        if (currentAccount != null) {
            creditTv!!.text = StringUtils.formatNumber(currentAccount.scores) +
                    readApp.configBean.OverallSetting.scoreMallUnit +
                    if (!isAltVersion) " >" else ""
            if (rewardEnabled) {
                rewardUnit = jiFenMessageEvent.userReward.rewardUnit
                rewardUrl = jiFenMessageEvent.userReward.userRewardUrl
                remunerationTv!!.text = "" + jiFenMessageEvent.userReward!!.canApplyRewardCount +
                        rewardUnit + if (isAltVersion) "" else " >"
            }
            // Same truncation as updateAccountView: names over nickNameMaxLength characters are
            // cut and followed by three dots.
            if (currentAccount.nickName.length > nickNameMaxLength) {
                val shortName = currentAccount.nickName.toString().substring(0, nickNameMaxLength)
                nameTv!!.text = "$shortName..."
            } else {
                nameTv!!.text = currentAccount.nickName
            }
            val nameRightDrawable = resources.getDrawable(R.drawable.auditing_name_icon_new)
            nameRightDrawable.setBounds(
                0,
                0,
                nameRightDrawable.intrinsicWidth,
                nameRightDrawable.intrinsicHeight
            )
            // The auditing badge appears to the right of the name only while nickname auditing is
            // on and the login flag is set.
            nameTv!!.setCompoundDrawables(
                null,
                null,
                if (!AppFlags.getInstance().nicknameAuditing || !AppFlags.isLogin) null else nameRightDrawable,
                null
            )
            // The avatar reloads only when the URL changed. Memory and disk caching are turned
            // off, so each reload fetches the image again, and the placeholder shows until it
            // arrives.
            if (currentAccount.faceUrl != lastFaceUrl) {
                Glide.with(mContext)
                    .load(currentAccount.faceUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(headImage!!)
                if (readApp.isOneKeyGray) {
                    GrayUtils.setGray(headImage)
                }
            }
            // Recorded even when no load happened here, whereas updateAccountView clears it while
            // picture loading is not allowed.
            lastFaceUrl = currentAccount.faceUrl
        } else {
            nameTv!!.setCompoundDrawables(null, null, null, null)
        }
        // The merged account is saved as JSON even when it is null, in which case Gson produces
        // the text null. Removing the sticky event afterwards stops it from being replayed on the
        // next registration.
        saveAccountInfo(Gson().toJson(currentAccount))
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    /**
     * Clears every authorization flag and closes the dialog. If the login flag is already off, the
     * shared account is marked logged out with uid 0, userID "0" and isSuccess false before the
     * header redraws. The sticky event is not removed here, so it replays on each registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(event: EventMessages.LoginOutEvent) {
        authorizing = false
        qqAuthorizing = false
        sinaAuthorizing = false
        wechatAuthorizing = false
        facebookAuthorizing = false
        dismissLoadingDialog()
        if (!AppFlags.isLogin) {
            account.uid = 0
            val loggedOutAccount = account
            loggedOutAccount.userID = "0"
            loggedOutAccount.isSuccess = false
        }
        updateAccountView(account)
    }

    /**
     * Reports the account id to analytics only when the event says the info changed, then removes
     * the sticky event so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: EventMessages.UpdateUserInfoEvent) {
        if (event.isUpdate && account != null) {
            Logger.e(TAG, TAG + "-update user info")
            AnalyticsTracker.getInstance().loginUser("" + account.uid)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Rebuilds the list header from scratch: removes the old one, inflates the layout for the
     * current build and older-version flag, binds every header field, wires clicks and adds it as
     * a non-selectable first row, which is why left list positions start at 1. The event's content
     * is not read; the layout choice comes from readApp.olderVersion. Registration for EventBus
     * also happens here, guarded so repeated rebuilds register once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun olderVersionSwitch(event: EventMessages.OlderVersionEvent?) {
        if (headerView != null) {
            (user_center_mlv as ListView).removeHeaderView(headerView)
        }

        // The alt header only recolors its two divider lines in gray mode; the grid, strip and
        // card setup below are skipped.
        if (isAltVersion) {
            headerView = LayoutInflater.from(mContext)
                .inflate(R.layout.view_user_header_sy, null)
            val line1 = headerView!!.findViewById<View>(R.id.line_111)
            val line2 = headerView!!.findViewById<View>(R.id.line_222)
            if (readApp.isOneKeyGray) {
                line1.setBackgroundColor(themeColor)
                line2.setBackgroundColor(themeColor)
            }
        } else {
            // Non-alt headers pick the older-version layout when the app flag is on; both layouts
            // must contain every id looked up below.
            val layoutRes: Int =
                if (readApp.olderVersion) R.layout.view_user_header_older_new else R.layout.view_user_header_new
            headerView = LayoutInflater.from(mContext).inflate(layoutRes, null)

            userDetailsTv = headerView!!.findViewById(R.id.top_tab_user_details)
            remunerationTv = headerView!!.findViewById(R.id.top_tab_right_remuneration_tv)
            val topTabLayout = headerView!!.findViewById<ShadowLayout>(R.id.top_tabLayout)
            val shadowLayout = headerView!!.findViewById<ShadowLayout>(R.id.shadow_layout)
            val viewPager = headerView!!.findViewById<ViewPager>(R.id.view_pager)
            val indicatorLayout = headerView!!.findViewById<LinearLayout>(R.id.indicator_layout)
            val indicator1 = headerView!!.findViewById<ImageView>(R.id.indicator1)
            val indicator2 = headerView!!.findViewById<ImageView>(R.id.indicator2)
            val topBgView = headerView!!.findViewById<CustomRoundView>(R.id.top_bg_view)
            val horizontalScrollView =
                headerView!!.findViewById<RecyclerView>(R.id.horizontalScollView)

            // The card background takes the theme color before any page is built.
            topBgView.setColor(themeColor)

            // With no horizontal tabs the whole strip card is hidden. Otherwise the adapter is
            // created inside post, which defers the setup to a later pass of the main thread so
            // the width handed to UserHorizontalAdapter is the laid-out width rather than 0.
            if (visibleHorizontalTabs.size == 0) {
                shadowLayout.visibility = View.GONE
            } else {
                horizontalScrollView.post {
                    val scrollViewWidth = horizontalScrollView.width
                    val linearLayoutManager = LinearLayoutManager(mContext)
                    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    horizontalScrollView.layoutManager = linearLayoutManager
                    val horizontalAdapter = UserHorizontalAdapter(
                        visibleHorizontalTabs,
                        mContext,
                        scrollViewWidth
                    )
                    horizontalScrollView.adapter = horizontalAdapter
                    horizontalAdapter.setItemClickListener(object :
                        UserHorizontalAdapter.OnItemClickListener {
                        override fun onItemClick(
                            view: View?,
                            position: Int,
                            item: ConfigBean.UserCenterSettingBean.HorizontalTabItemBean
                        ) {
                            onHorizontalItemClick(view, position, item)
                        }
                    })
                }
            }

            // Dark mode swaps both card backgrounds to the dark card color.
            if (readApp.isDarkMode) {
                shadowLayout.setLayoutBackground(resources.getColor(R.color.card_bg_color_dark))
                topTabLayout.setLayoutBackground(resources.getColor(R.color.card_bg_color_dark))
            }

            // Opened from the left menu: a 35 dp top margin moves the top tab card down.
            if (fromLeftMenu) {
                val layoutParams =
                    topTabLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = DensityUtils.dip2px(mContext, 35F)
                topTabLayout.layoutParams = layoutParams
            }

            headerPagerAdapter = HeaderPagerAdapter()
            viewPager.adapter = headerPagerAdapter
            // Ceiling division: 12 visible tabs with 10 per page give 12 / 10 + 1 = 2 pages; 10
            // tabs give exactly 1; 0 tabs give 0 pages and no grid.
            val pages = if (visibleTopTabList.size % topTabsPerPage == 0) {
                visibleTopTabList.size / topTabsPerPage
            } else {
                visibleTopTabList.size / topTabsPerPage + 1
            }

            // Only two indicator images exist, so page 0 fills the first and any later page fills
            // the second; with three or more pages the second indicator stands for all of them.
            if (pages > 1) {
                indicatorLayout.visibility = View.VISIBLE
                val radius = DensityUtils.dip2px(mContext, 50F)
                val filledDrawable =
                    ShapeDrawableUtil.createRoundDrawable(radius, themeColor, true, 0)
                val emptyDrawable =
                    ShapeDrawableUtil.createRoundDrawable(radius, Color.parseColor("#30000000"), true, 0)
                indicator1.background = filledDrawable
                indicator2.background = emptyDrawable
                viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {
                        if (position == 0) {
                            indicator1.background = filledDrawable
                            indicator2.background = emptyDrawable
                        } else {
                            indicator1.background = emptyDrawable
                            indicator2.background = filledDrawable
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            } else {
                // With a single page of five or fewer tabs there is one grid row, so the card is
                // cut to 150 dp and its background to 150 - 15 = 135 dp.
                if (visibleTopTabList.size <= 5) {
                    val params = topTabLayout.layoutParams
                    params.height = DensityUtils.dip2px(context, 150F)
                    topTabLayout.layoutParams = params
                    val bgParams = topBgView.layoutParams
                    bgParams.height = params.height - DensityUtils.dip2px(context, 15F)
                    topBgView.layoutParams = bgParams
                }
            }

            // Cleared before refilling; otherwise a rebuild would append new pages after the old
            // ones and the pager would show stale grids.
            gridViews.clear()
            gridAdapters.clear()
            for (index in 0 until pages) {
                val gridView = GridView(mContext)
                // Each page adapter receives the whole visible list with its page index and the
                // theme color; the selector is made transparent so taps show no highlight.
                val gridAdapter = GridPageAdapter(
                    mContext,
                    visibleTopTabList,
                    index,
                    themeColor
                )
                gridView.numColumns = gridColumns
                gridView.adapter = gridAdapter
                gridView.selector = ColorDrawable(Color.TRANSPARENT)
                gridViews.add(gridView)
                gridAdapters.add(gridAdapter)
                // Grid taps go to onTopTabItemClickInline with the pager, which turns the grid
                // position into a list index from the pager's current page.
                gridView.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        onTopTabItemClickInline(
                            viewPager,
                            parent,
                            view,
                            position,
                            id
                        )
                    }
            }
            headerPagerAdapter!!.setViews(gridViews)
            // The user details link behaves exactly like a tap on the name.
            userDetailsTv!!.setOnClickListener { view -> forwardNameClick(view) }
        }

        (user_center_mlv as ListView).addHeaderView(headerView, null, false)

        // Looked up in every layout; the views used with !! or direct calls below must exist in
        // each header layout inflated above.
        val waveView = headerView!!.findViewById<WaveView>(R.id.user_header_wv)
        val loginButton = headerView!!.findViewById<TextView>(R.id.user_header_login_tv)
        val memberTv = headerView!!.findViewById<TextView>(R.id.user_header_no_jifen_tv)
        nameTv = headerView!!.findViewById(R.id.header_name_tv)
        creditTv = headerView!!.findViewById(R.id.header_credit_tv)

        headImage = headerView!!.findViewById(R.id.header_image)

        val jifenIcon = headerView!!.findViewById<ImageView>(R.id.user_header_jifen_iv)

        facebookIcon = headerView!!.findViewById(R.id.facebook_login_icon)

        val qqIcon = headerView!!.findViewById<ImageView>(R.id.user_header_qq_iv)
        val wechatIcon = headerView!!.findViewById<ImageView>(R.id.user_header_wechat_iv)
        val phoneIcon = headerView!!.findViewById<ImageView>(R.id.user_header_phone_iv)
        val sinaIcon = headerView!!.findViewById<ImageView>(R.id.user_header_sina_iv)

        // The text labels under the login icons are bound only on the non-alt header.
        if (!isAltVersion) {
            phoneTv = headerView!!.findViewById(R.id.phone_tv)
            qqTv = headerView!!.findViewById(R.id.qq_tv)
            wechatTv = headerView!!.findViewById(R.id.wechat_tv)
            sinaTv = headerView!!.findViewById(R.id.sina_tv)
            facebookTv = headerView!!.findViewById(R.id.facebook_tv)
        }

        loginLayout = headerView!!.findViewById(R.id.user_header_login_lay)
        shadowImage = headerView!!.findViewById(R.id.header_shadow_img)
        shadowTv = headerView!!.findViewById(R.id.header_shadow_tv)
        nameRightTag = headerView!!.findViewById(R.id.name_right_tag)
        newLoginLayout = headerView!!.findViewById(R.id.user_header_new_login_lay)
        noLoginLayout = headerView!!.findViewById(R.id.user_header_no_login_lay)

        // On the non-alt header the name, avatar and score fields found above are replaced by the
        // top-card views, so later updates write into the card; the legacy top frame is hidden.
        if (!isAltVersion) {
            nameTv = headerView!!.findViewById(R.id.top_tab_name)
            auditingHeadIcon = headerView!!.findViewById(R.id.auditing_head_icon)
            headImage = headerView!!.findViewById(R.id.top_tab_head)
            creditTv = headerView!!.findViewById(R.id.top_tab_right_credit_tv)
            remunerationTv = headerView!!.findViewById(R.id.top_tab_right_remuneration_tv)
            headerView!!.findViewById<FrameLayout>(R.id.user_header_top_lay).visibility = View.GONE
            // close_my_integral hides the score pill; rewardEnabled is reloaded here from
            // FenceSetting and decides whether the reward pill shows.
            if (ReaderApplication.getInstace().configBean.UserCenterSetting.close_my_integral) {
                creditTv!!.visibility = View.GONE
            }
            rewardEnabled = readApp.configBean.FenceSetting.open_remuneration
            remunerationTv!!.visibility = if (rewardEnabled) View.VISIBLE else View.GONE
        } else {
            // The ?. calls skip labels that this layout did not bind. Each label shows only in
            // older-version mode and, for the platform labels, only when that platform's login is
            // enabled.
            phoneTv?.visibility = if (readApp.olderVersion) View.VISIBLE else View.GONE
            qqTv?.visibility =
                if (readApp.olderVersion && readApp.configBean.UserCenterSetting.isShowQQLogin) View.VISIBLE else View.GONE
            wechatTv?.visibility =
                if (readApp.olderVersion && readApp.configBean.UserCenterSetting.isShowWeiXinLogin) View.VISIBLE else View.GONE
            sinaTv?.visibility =
                if (readApp.olderVersion && readApp.configBean.UserCenterSetting.isShowWeiBoLogin) View.VISIBLE else View.GONE
            facebookTv?.visibility =
                if (readApp.olderVersion && readApp.configBean.UserCenterSetting.isShowFacebook) View.VISIBLE else View.GONE

            // facebookIcon is used with !! here and below, so every header layout must contain the
            // Facebook login icon.
            if (readApp.configBean.UserCenterSetting.isShowFacebook) {
                facebookIcon!!.visibility = View.VISIBLE
            } else {
                facebookIcon!!.visibility = View.GONE
            }

            if (readApp.isDarkMode) {
                waveView.setWaveColor(Color.BLACK, Color.BLACK)
            }
        }

        // Registered only after the header views exist, because sticky events are delivered at
        // registration and their handlers write to those views; the check keeps rebuilds from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Fast-click checks live inside each handler, so these listeners just forward the view.
        loginButton.setOnClickListener { v -> onLoginClick(v) }
        memberTv.setOnClickListener { v -> onNoLoginJifenClick(v) }
        nameTv!!.setOnClickListener { v -> onNameClick(v) }
        headImage!!.setOnClickListener { v -> onAvatarClick(v) }
        jifenIcon.setOnClickListener { v -> onJifenIconClick(v) }
        if (remunerationTv != null) {
            remunerationTv!!.setOnClickListener { v -> onRemunerationClick(v) }
        }
        creditTv!!.setOnClickListener { v -> onCreditClick(v) }

        // Each platform icon shows only when its login is enabled in config; the icons all route
        // to onClick, which dispatches by view id.
        qqIcon.visibility = if (readApp.configBean.UserCenterSetting.isShowQQLogin) View.VISIBLE else View.GONE
        wechatIcon.visibility = if (readApp.configBean.UserCenterSetting.isShowWeiXinLogin) View.VISIBLE else View.GONE
        sinaIcon.visibility = if (readApp.configBean.UserCenterSetting.isShowWeiBoLogin) View.VISIBLE else View.GONE
        facebookIcon!!.setOnClickListener(this)
        phoneIcon.setOnClickListener(this)
        qqIcon.setOnClickListener(this)
        wechatIcon.setOnClickListener(this)
        sinaIcon.setOnClickListener(this)

        // One LayoutParams object anchored bottom-center; applyWaveMargin sets its bottom margin
        // on each wave animation callback.
        val waveParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        waveParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        waveView.setOnWaveAnimationListener { y -> applyWaveMargin(waveParams, y) }

        // Gray mode desaturates the login icons and avatar. On the non-alt card the score and
        // reward drawables get a zero-saturation ColorMatrix, the texts turn black and the pill
        // backgrounds take the theme color; the casts require both pills to have a
        // GradientDrawable background.
        if (readApp.isOneKeyGray) {
            GrayUtils.setGray(phoneIcon)
            GrayUtils.setGray(qqIcon)
            GrayUtils.setGray(wechatIcon)
            GrayUtils.setGray(sinaIcon)
            GrayUtils.setGray(facebookIcon)
            GrayUtils.setGray(headImage)
            if (!isAltVersion) {
                val drawable = resources.getDrawable(R.drawable.credit_icon)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                val colorMatrix = ColorMatrix()
                colorMatrix.setSaturation(0F)
                drawable.colorFilter = ColorMatrixColorFilter(colorMatrix)
                creditTv!!.setCompoundDrawables(drawable, null, null, null)
                creditTv!!.setTextColor(Color.BLACK)
                val creditBg = creditTv!!.background as GradientDrawable
                creditBg.setColor(themeColor)

                val rewardDrawable = resources.getDrawable(R.drawable.credit_icon)
                rewardDrawable.setBounds(
                    0,
                    0,
                    rewardDrawable.minimumWidth,
                    rewardDrawable.minimumHeight
                )
                val rewardMatrix = ColorMatrix()
                rewardMatrix.setSaturation(0F)
                rewardDrawable.colorFilter = ColorMatrixColorFilter(rewardMatrix)
                remunerationTv!!.setCompoundDrawables(rewardDrawable, null, null, null)
                remunerationTv!!.setTextColor(Color.BLACK)
                val rewardBg = remunerationTv!!.background as GradientDrawable
                rewardBg.setColor(themeColor)
            }
        }

        // The alt header is painted in the theme color as a whole.
        if (isAltVersion) {
            headerView!!.setBackgroundColor(themeColor)
        }

        // Left entry taps go to onLeftItemClickInline, which subtracts the header row from the
        // position.
        val listView = user_center_mlv as ListView?
        listView?.setOnItemClickListener { parent, view, position, id ->
            onLeftItemClickInline(
                parent,
                view,
                position,
                id
            )
        }
    }

    /**
     * When logged in with a positive uType, no mobile number and a config that demands a phone,
     * CreditLauncher opens with isBingPhone set and isChangePhone off; any other logged-in case
     * goes to BindPhoneHelper. Logged out, CreditLauncher opens with no extras. Nothing happens
     * when ClickGuard reports a fast click.
     */
    private fun onLoginClick(v: View?) {
        if (!ClickGuard.isFastClick()) {
            Intent()
            if (AppFlags.isLogin) {
                if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.mobile)
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                ) {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    CreditLauncher(mActivity, mContext, bundle, true)
                } else {
                    BindPhoneHelper().start(mContext)
                }
            } else {
                CreditLauncher(activity, context, null)
            }
        }
    }

    /**
     * Same flow as onLoginClick, also reading account; bound to the user_header_no_jifen_tv view.
     */
    private fun onNoLoginJifenClick(v: View?) {
        if (!ClickGuard.isFastClick()) {
            Intent()
            if (AppFlags.isLogin) {
                if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.mobile)
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                ) {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    CreditLauncher(mActivity, mContext, bundle, true)
                } else {
                    BindPhoneHelper().start(mContext)
                }
            } else {
                CreditLauncher(activity, context, null)
            }
        }
    }

    /**
     * Logged in with an account, opens the score page in HomeInviteCodeWebViewActivity with the
     * uid in the URL, the invite-code and mall flags and a title built from the configured score
     * unit. Otherwise CreditLauncher opens with isdetail set.
     */
    private fun onCreditClick(v: View?) {
        if (!ClickGuard.isFastClick()) {
            val intent = Intent()
            val bundle = Bundle()
            if (AppFlags.isLogin && accountInfo != null) {
                val uid = accountInfo.uid
                bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=demosite")
                bundle.putString("isInviteCode", "1")
                bundle.putBoolean("isMall", true)
                bundle.putString("columnName", "我的" + readApp.configBean.OverallSetting.scoreMallUnit)
                intent.putExtras(bundle)
                intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                startActivity(intent)
            } else {
                val loginBundle = Bundle()
                loginBundle.putBoolean("isdetail", true)
                CreditLauncher(activity, context, loginBundle)
            }
        }
    }

    /**
     * Logged in with an account, opens RemunerationActivity with rewardUrl, but only once a
     * JiFenMessageEvent has supplied a non-empty URL; before that a tap does nothing. Logged out,
     * CreditLauncher opens with isdetail set.
     */
    private fun onRemunerationClick(v: View?) {
        if (!ClickGuard.isFastClick()) {
            val intent = Intent()
            val bundle = Bundle()
            if (AppFlags.isLogin && accountInfo != null) {
                if ("" != rewardUrl) {
                    bundle.putString("web_url", rewardUrl)
                    intent.putExtras(bundle)
                    intent.setClass(mContext, RemunerationActivity::class.java)
                    startActivity(intent)
                }
            } else {
                val loginBundle = Bundle()
                loginBundle.putBoolean("isdetail", true)
                CreditLauncher(activity, context, loginBundle)
            }
        }
    }

    /**
     * Identical to onCreditClick, bound to the score icon.
     */
    private fun onJifenIconClick(v: View?) {
        if (!ClickGuard.isFastClick()) {
            val intent = Intent()
            val bundle = Bundle()
            if (AppFlags.isLogin && accountInfo != null) {
                val uid = accountInfo.uid
                bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=demosite")
                bundle.putString("isInviteCode", "1")
                bundle.putBoolean("isMall", true)
                bundle.putString("columnName", "我的" + readApp.configBean.OverallSetting.scoreMallUnit)
                intent.putExtras(bundle)
                intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                startActivity(intent)
            } else {
                val loginBundle = Bundle()
                loginBundle.putBoolean("isdetail", true)
                CreditLauncher(activity, context, loginBundle)
            }
        }
    }

    /**
     * Same flow as onLoginClick, but reads accountInfo rather than account.
     */
    private fun onAvatarClick(v: View?) {
        if (!ClickGuard.isFastClick()) {
            Intent()
            if (AppFlags.isLogin) {
                if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.mobile)
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                ) {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    CreditLauncher(mActivity, mContext, bundle, true)
                } else {
                    BindPhoneHelper().start(mContext)
                }
            } else {
                CreditLauncher(activity, context, null)
            }
        }
    }

    /**
     * Same flow as onAvatarClick; forwardNameClick and the details link reach it through
     * performClick.
     */
    private fun onNameClick(view: View?) {
        if (!ClickGuard.isFastClick()) {
            Intent()
            if (AppFlags.isLogin) {
                if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.mobile)
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                ) {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    CreditLauncher(mActivity, mContext, bundle, true)
                } else {
                    BindPhoneHelper().start(mContext)
                }
            } else {
                CreditLauncher(activity, context, null)
            }
        }
    }

    /**
     * Delegates to the name view's listener, so the fast-click check and login flow match a tap on
     * the name.
     */
    private fun forwardNameClick(view: View?) {
        nameTv!!.performClick()
    }

    /**
     * Turns a grid position into an index of visibleTopTabList and dispatches on that tab's label.
     * Kotlin's when checks branches in order, so if two configured labels are equal the earlier
     * branch, starting with creation, wins; a label that matches no name does nothing. Apart from
     * push and contribute, each branch needs both the login flag and an account, and sends others
     * to CreditLauncher with isRedirectLogin.
     */
    private fun onTopTabItemClickInline(
        viewPager: ViewPager,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // positions on later pages are offset by one page of tabs
        val addCount = if (viewPager.currentItem > 0) 0 + topTabsPerPage else 0
        // Example: with 10 tabs per page, position 2 on the second page reads index 12. Any page
        // after the first adds exactly one page of tabs.
        val clickedItem = visibleTopTabList[position + addCount]
        var intent = Intent()
        val bundle = Bundle()

        when (clickedItem.name) {
            creationTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, CreationUserActivity::class.java)
                    bundle.putBoolean("openTopSwitch", true)
                    bundle.putBoolean("isSubList", true)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click", "创作中心"
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            msgTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, SystemMsgActivity::class.java)
                    bundle.putString("title", msgTabName)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_msg
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            circleTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, MySocialActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_soical
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            collectTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, MyMemberCenterActivity::class.java)
                    bundle.putInt("mctype", 4)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_collect
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            commentTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, MyMemberCenterActivity::class.java)
                    bundle.putInt("mctype", 1)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interactionmy_my_comment
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            // Blocked with a toast while ProgressNotifier reports an upload. Otherwise, after the
            // fast-click check, BaoLiaoChecker decides and the activity opens only when granted;
            // no login is required here.
            contributeTabName -> {
                if (!ProgressNotifier.getInstance().isUploading()) {
                    if (!ClickGuard.isFastClick()) {
                        BaoLiaoChecker.getInstance().check(mContext) { granted ->
                            if (granted) {
                                intent.setClass(mContext, BaoLiaoActivity::class.java)
                                intent.putExtra("isHomeLeft", true)
                                intent.putExtras(bundle)
                                startActivity(intent)
                                (activity as BaseActivity).AnalysisColumnClickCount(
                                    "tab_function", "home_tab_select_click",
                                    ReaderApplication.getInstace().configBean.UserCenterSetting
                                        .UserLeftSetting.navigation_left_baoliao
                                )
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(resources.getString(R.string.baoliao_uploading_waiting))
                }
            }

            // Push history opens without any login or fast-click check.
            pushTabName -> {
                intent = Intent()
                intent.setClass(mContext, PushHistoryListActivity::class.java)
                startActivity(intent)
                (activity as BaseActivity).AnalysisColumnClickCount(
                    "my_interaction", "my_interaction_click", getString(R.string.my_push)
                )
            }

            downloadTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent = Intent()
                    intent.setClass(mContext, DownloadActivity::class.java)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click", "我的下载"
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            activityTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent = Intent()
                    intent.setClass(mContext, MyActivitesContainerActivity::class.java)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click", getString(R.string.my_activity)
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            topicTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent = Intent()
                    bundle.putString(
                        "columnName",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_topic_plus
                    )
                    bundle.putString(
                        "myTopicTitle",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_topic_plus
                    )
                    intent.putExtras(bundle)
                    intent.setClass(mContext, MyTopicPlusHomeActivity::class.java)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_topic_plus
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            // The URL carries the uid and a signature over the site id joined with the uid. If
            // signing throws GeneralSecurityException the url extra is left out, but the page
            // still opens with just its title.
            askTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    val uid = accountInfo.uid
                    try {
                        bundle.putString(
                            "url",
                            ServerConfig.getInstance().getWebBaseUrl() + "/" +
                                    "my_ask?sid=demosite&sc=demosite&uid=" + uid + "&sign=" +
                                    SignUtils.sign("YOUR_SIGN_KEY", "demosite$uid")
                        )
                    } catch (e: GeneralSecurityException) {
                        e.printStackTrace()
                    }
                    bundle.putString("columnName", getString(R.string.my_ask))
                    intent.putExtras(bundle)
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_ask
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            // Passes a synthetic column with id -1 and the my-political title along with the
            // isMyPolitical flag.
            governmentTabName -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent = Intent()
                    val column = NewColumn()
                    column.columnName = getString(R.string.my_political)
                    column.columnID = -1
                    bundle.putString("columnName", getString(R.string.my_political))
                    bundle.putBoolean("isMyPolitical", true)
                    bundle.putSerializable("column", column)
                    intent.putExtras(bundle)
                    intent.setClass(mContext, MyPoliticalListActivity::class.java)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click", getString(R.string.my_political)
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }
        }
    }

    /**
     * Dispatches on the configured icon name. A cert icon opens the coupon page with a signed URL;
     * a credit icon replays creditTv's click, whose handler does its own fast-click check;
     * anything else routes the function string as an app link, by markers it contains, or to a
     * plain web view. Logged-out users go to CreditLauncher with no extras.
     */
    private fun onHorizontalItemClick(
        view: View?,
        position: Int,
        tabItem: ConfigBean.UserCenterSettingBean.HorizontalTabItemBean
    ) {
        val function = tabItem.function
        val icon = tabItem.icon

        if (icon.contains("icon_tab_cert")) {
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                val params = Bundle()
                if (AppFlags.isLogin && accountInfo != null) {
                    val uid = accountInfo.uid
                    try {
                        params.putString(
                            "url",
                            ServerConfig.getInstance().getWebBaseUrl() + "/" +
                                    "wenjuan/myCoupon?sid=demosite&uid=" + uid + "&sign=" +
                                    SignUtils.sign("YOUR_SIGN_KEY", "demosite$uid")
                        )
                    } catch (e: GeneralSecurityException) {
                        e.printStackTrace()
                    }
                    params.putString("columnName", getString(R.string.my_duanhuanquan))
                    intent.putExtras(params)
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_duihuanquan
                    )
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
        } else if (icon.contains("icon_tab_credit")) {
            creditTv!!.performClick()
        } else if (!ClickGuard.isFastClick()) {
            val intent = Intent()
            val params = Bundle()
            if (AppFlags.isLogin && accountInfo != null) {
                accountInfo.uid
                try {
                    // The url extra is the raw function string; only one branch below replaces it,
                    // with a configured home URL.
                    params.putString("url", function)
                } catch (e: GeneralSecurityException) {
                    e.printStackTrace()
                }
                params.putString("columnName", tabItem.name)
                intent.putExtras(params)

                // App links are opened directly and no activity is started; the other three
                // branches start an activity with the prepared extras. Analytics records the tab
                // name in every logged-in case.
                if (StringUtils.isAppLink(function)) {
                    StringUtils.openAppLink(function, mContext, true, null)
                } else if (function.contains("duiba")) {
                    intent.setClass(mContext, CreditActivity::class.java)
                    startActivity(intent)
                } else if (function.contains("小鹅通")) {
                    // putExtras merges into the intent's extras, so this url replaces the one
                    // added above.
                    params.putString("url", readApp.configresponse.getXiaoe().getApp_home_url())
                    intent.putExtras(params)
                    intent.setClass(mContext, XiaoETongWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    startActivity(intent)
                }
                (activity as BaseActivity).AnalysisColumnClickCount(
                    "my_interaction", "my_interaction_click",
                    tabItem.name
                )
            } else {
                CreditLauncher(activity, context, null)
            }
        }
    }

    /**
     * Matches the tapped entry's label against configured left-setting names and the two fixed
     * policy names, checked top to bottom with the first equal label winning; unmatched labels do
     * nothing. Entry labels come from the home_left_name strings while most branches compare
     * against UserLeftSetting names, so an entry responds only when both configs use the same
     * text.
     */
    private fun onLeftItemClickInline(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // position 0 is the list header
        val clickedItem = visibleLeftTabList[position - 1]
        val intent = Intent()
        val bundle = Bundle()
        val name = clickedItem.name

        when (name) {
            // The uid is read from the application object's accountInfo, while the check above
            // tests the fragment's accountInfo.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    val scoreBundle = Bundle()
                    val uid = ReaderApplication.getInstace().accountInfo.uid
                    scoreBundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=demosite")
                    scoreBundle.putString("isInviteCode", "1")
                    scoreBundle.putBoolean("isMall", true)
                    scoreBundle.putString(
                        "columnName",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_wodejifen
                    )
                    intent.putExtras(scoreBundle)
                    intent.setClass(mActivity, HomeInviteCodeWebViewActivity::class.java)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "left_function", "home_left_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_wodejifen
                    )
                    startActivity(intent)
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            // Opens a general report with target, target id and type all "0"; no login is
            // required.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, ReportActivity::class.java)
                    bundle.putString("target", "0")
                    bundle.putString("targetID", "0")
                    bundle.putString("targetType", "0")
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "left_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_jubao
                    )
                }
            }

            // With a custom link that is an app link, openAppLink runs with a callback whose
            // onStart records the link in preparLoadMaileJifenUrl and, when logged out, sets
            // fromMaileJiFenLoginLoad. With a plain custom link a web view opens. With no link,
            // the home app link is tried and CreditActivity with the configured URL is the
            // fallback when that returns false. Analytics runs in all three cases.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen -> {
                if (!ClickGuard.isFastClick()) {
                    val jifenUrl = readApp.configBean.UserCenterSetting.custom_jifen_link_url
                    if (!StringUtils.isBlank(jifenUrl)) {
                        if (StringUtils.isAppLink(jifenUrl)) {
                            StringUtils.openAppLink(jifenUrl, mActivity, true, object : ResultCallback<String> {
                                override fun onFail(errorMsg: String?) {}

                                override fun onSuccess(result: String?) {}

                                override fun onStart() {
                                    if (!AppFlags.isLogin) {
                                        ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true
                                    }
                                    ReaderApplication.getInstace().preparLoadMaileJifenUrl = jifenUrl
                                }
                            })
                        } else {
                            val jifenIntent = Intent()
                            val jifenBundle = Bundle()
                            jifenBundle.putString(
                                "columnName",
                                ReaderApplication.getInstace().configBean.UserCenterSetting
                                    .UserLeftSetting.navigation_left_jifen
                            )
                            jifenBundle.putString("url", jifenUrl)
                            jifenIntent.putExtras(jifenBundle)
                            jifenIntent.setClass(context!!, HomeServiceWebViewActivity::class.java)
                            startActivity(jifenIntent)
                        }
                    } else if (!StringUtils.openAppLink("home", mActivity, true, null)) {
                        intent.setClass(mContext, CreditActivity::class.java)
                        intent.putExtra("url", readApp?.configresponse?.duibaMallUrl)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "left_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_jifen
                    )
                }
            }

            // Opens YouZanBasicActivity only after privacy consent. Without consent the host's
            // privacy dialog opens; agreeing calls initSDKMethod but does not open the page, so
            // the user has to tap again.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName -> {
                if (!ClickGuard.isFastClick()) {
                    if (readApp.isAgreePrivacy) {
                        intent.setClass(mContext, YouZanBasicActivity::class.java)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount(
                            "left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting
                                .UserLeftSetting.youZanLeftName
                        )
                    } else if (mActivity is BaseActivity) {
                        (mActivity as BaseActivity).showPrivacyDialog()
                        (mActivity as BaseActivity).setmOnPrivacyClickListener { agreed ->
                            (mActivity as BaseActivity).materialPrivacyDialog = null
                            if (agreed) {
                                (mActivity as BaseActivity).initSDKMethod()
                            }
                        }
                    }
                }
            }

            // Passes the last interaction data when a JiFenMessageEvent has supplied it; there is
            // no login check here.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, MyInteractionActivity::class.java)
                    val entity = interactionEntity
                    if (entity != null) {
                        intent.putExtra("interaction", entity)
                    }
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "left_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_active
                    )
                }
            }

            // Comment history needs login; logged-out users go to CreditLauncher with no extras
            // rather than the redirect flag.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment -> {
                if (!ClickGuard.isFastClick()) {
                    if (AppFlags.isLogin && accountInfo != null) {
                        intent.setClass(mContext, MyMemberCenterActivity::class.java)
                        bundle.putInt("mctype", 1)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount(
                            "left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting
                                .UserLeftSetting.navigation_left_comment
                        )
                    } else {
                        CreditLauncher(activity, context, null)
                    }
                }
            }

            // Has no fast-click check, and the message page's title is the entry's own label.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_zhanneixin -> {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, SystemMsgActivity::class.java)
                    bundle.putString("title", name)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.interaction_my_msg
                    )
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, loginBundle)
                }
            }

            // Collections and search open without a login check; mctype 4 here matches the collect
            // top tab, and 1 matches the comment entries.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, MyMemberCenterActivity::class.java)
                    bundle.putInt("mctype", 4)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_collect
                    )
                }
            }

            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search -> {
                if (!ClickGuard.isFastClick()) {
                    intent.putExtra("columnId", "0")
                    intent.setClass(mContext, SearchNewsActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_search
                    )
                }
            }

            // Opens the paper with argument "1", with no fast-click or login check.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager -> {
                EpaperCommon(mContext).openPaper("1", null)
                (activity as BaseActivity).AnalysisColumnClickCount(
                    "tab_function", "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting
                        .UserLeftSetting.navigation_left_pager
                )
            }

            // Same upload guard and BaoLiaoChecker flow as the contribute top tab.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao -> {
                if (!ProgressNotifier.getInstance().isUploading()) {
                    if (!ClickGuard.isFastClick()) {
                        BaoLiaoChecker.getInstance().check(mContext) { granted ->
                            if (granted) {
                                intent.setClass(mContext, BaoLiaoActivity::class.java)
                                intent.putExtra("isHomeLeft", true)
                                intent.putExtras(bundle)
                                startActivity(intent)
                                (activity as BaseActivity).AnalysisColumnClickCount(
                                    "tab_function", "home_tab_select_click",
                                    ReaderApplication.getInstace().configBean.UserCenterSetting
                                        .UserLeftSetting.navigation_left_baoliao
                                )
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(resources.getString(R.string.baoliao_uploading_waiting))
                }
            }

            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, SettingActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_setting
                    )
                }
            }

            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, AboutActivity::class.java)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount(
                        "tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting
                            .UserLeftSetting.navigation_left_about
                    )
                }
            }

            // The scan page opens only after the application's privacy-and-permission request
            // grants the camera. With AR enabled in config, three AR extras are added with empty
            // key and path and type 7.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan -> {
                if (!ClickGuard.isFastClick()) {
                    val cameraTip = mContext.resources.getString(R.string.camera_can)
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                        mActivity as BaseActivity,
                        cameraTip,
                        { granted ->
                            if (granted) {
                                intent.setClass(mContext, ScanActivity::class.java)
                                if (readApp.configBean.OverallSetting.ArSDK.use_ar) {
                                    bundle.putString("ar_key", "")
                                    bundle.putInt("ar_type", 7)
                                    bundle.putString("ar_path", "")
                                }
                                intent.putExtras(bundle)
                                startActivity(intent)
                                (activity as BaseActivity).AnalysisColumnClickCount(
                                    "tab_function", "home_tab_select_click",
                                    ReaderApplication.getInstace().configBean.UserCenterSetting
                                        .UserLeftSetting.navigation_left_qrc_scan
                                )
                            }
                        },
                        "android.permission.CAMERA"
                    )
                }
            }

            // Works logged out too: the invite URL is built from an empty code and count 0 when
            // there is no account.
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing -> {
                if (!ClickGuard.isFastClick()) {
                    val inviteBundle = Bundle()
                    var inviteNum = 0
                    val inviteCode: String
                    if (accountInfo != null) {
                        accountInfo.uid
                        inviteCode = accountInfo.inviteCode
                        inviteNum = accountInfo.inviteNum
                    } else {
                        inviteCode = ""
                    }
                    inviteBundle.putString("url", UrlUtils.getInviteCodeUrl(inviteCode, inviteNum))
                    inviteBundle.putString("columnName", resources.getString(R.string.share_invite_code))
                    inviteBundle.putString("isInviteCode", "1")
                    intent.putExtras(inviteBundle)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                }
            }

            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block -> {
                if (!ClickGuard.isFastClick()) {
                    ActivityLauncher.openBlockPage(mActivity)
                }
            }

            // The two fixed entries open static pages under configUrl in a web view with sharing
            // off.
            userAgreementName -> {
                if (!ClickGuard.isFastClick()) {
                    val url = readApp.configUrl + "/protocol.html"
                    val webBundle = Bundle()
                    webBundle.putString("url", url)
                    webBundle.putString("columnName", resources.getString(R.string.user_rule))
                    webBundle.putBoolean("isShowShare", false)
                    ActivityLauncher.openWebView(mContext, webBundle)
                }
            }

            privacyPolicyName -> {
                if (!ClickGuard.isFastClick()) {
                    val url = readApp.configUrl + "/privacy.html"
                    val webBundle = Bundle()
                    webBundle.putString("url", url)
                    webBundle.putString("columnName", resources.getString(R.string.privacy_title_nor))
                    webBundle.putBoolean("isShowShare", false)
                    ActivityLauncher.openWebView(mContext, webBundle)
                }
            }
        }
    }

    /**
     * Non-cancelable, indeterminate progress in the theme color, so only dismissLoadingDialog
     * closes it.
     */
    private fun showLoadingDialog(text: String) {
        loadingDialog = MaterialDialog.Builder(mActivity)
            .content(text)
            .cancelable(false)
            .widgetColor(themeColor)
            .progress(true, 0)
            .typeface(
                ReaderApplication.getInstace().getTypeface(),
                ReaderApplication.getInstace().getTypeface()
            )
            .show()
    }

    /**
     * Sets the shared flag that onComplete checks and the per-platform flag named by loginMethod.
     * Clearing the stored account first forces a fresh authorization. showUser then delivers its
     * result to this fragment's callbacks, which react only to ACTION_USER_INFOR.
     */
    private fun authorize(plat: Platform, loginMethod: String?) {
        authorizing = true
        Logger.e(logTag, "authorize执行了")
        Logger.e(logTag, "plat==$plat-authorize-$loginMethod")
        // Only the four known method strings set a platform flag, and only the Facebook match
        // ignores case; any other string sets just the shared flag.
        if (loginMethod != null && loginMethod == "isAuthorizeQQ") {
            qqAuthorizing = true
        } else if (loginMethod != null && loginMethod == "isAuthorizeSina") {
            sinaAuthorizing = true
        } else if (loginMethod != null && loginMethod == "isAuthorizeWechat") {
            wechatAuthorizing = true
        } else if (loginMethod != null && loginMethod.equals("isAuthorizeFacebook", ignoreCase = true)) {
            facebookAuthorizing = true
        }
        plat.removeAccount(true)
        plat.setPlatformActionListener(this)
        plat.SSOSetting(false)
        plat.showUser(null)
    }

    /**
     * Builds the third-party login request: the platform user id goes out as code and is cached
     * under thirdCode, uType carries the type code and owncity the current city. unionid is added
     * only for type "3".
     */
    fun buildLoginParams(
        loginType: String,
        nickName: String,
        userId: String,
        unionid: String
    ): HashMap<String, String> {
        val loginValues = HashMap<String, String>()
        loginValues["sid"] = "demosite"
        loginValues["code"] = userId
        mCache.put("thirdCode", userId)
        loginValues["uType"] = loginType
        loginValues["nickName"] = nickName
        loginValues["owncity"] = CityHolder.getCity()
        if (loginType == "3") {
            loginValues["unionid"] = unionid
        }
        return loginValues
    }

    /**
     * Sets the login and third-party flags before the server answers; loginComplete clears isLogin
     * if the login fails. A null or empty info map stops here without calling the presenter.
     */
    private fun handleUserInfo(
        platform: String,
        platformInfo: HashMap<String, Any>?,
        userId: String
    ) {
        var nickName: String
        var userPhoto: String
        var loginType: String
        var unionId: String

        AppFlags.isLogin = true
        AppFlags.isThirdLogin = true
        if (platformInfo != null && platformInfo.size > 0) {
            // Each platform names its nickname and avatar keys differently; an unknown platform
            // sends empty strings and an empty type.
            when (platform) {
                "QZone" -> {
                    nickName = JsonUtils.getString(platformInfo, "nickname")
                    userPhoto = JsonUtils.getString(platformInfo, "figureurl_qq_2")
                    loginType = "2"
                    unionId = ""
                }
                "SinaWeibo" -> {
                    nickName = JsonUtils.getString(platformInfo, "name")
                    userPhoto = JsonUtils.getString(platformInfo, "avatar_large")
                    loginType = "1"
                    unionId = ""
                }
                "Wechat" -> {
                    nickName = JsonUtils.getString(platformInfo, "nickname")
                    userPhoto = JsonUtils.getString(platformInfo, "headimgurl")
                    unionId = JsonUtils.getString(platformInfo, "unionid")
                    loginType = "3"
                }
                "facebook" -> {
                    nickName = JsonUtils.getString(platformInfo, "nickname")
                    userPhoto = JsonUtils.getString(platformInfo, "headimgurl")
                    loginType = "4"
                    unionId = ""
                }
                else -> {
                    nickName = ""
                    userPhoto = ""
                    loginType = ""
                    unionId = ""
                }
            }
            // Stored so loginComplete can name the platform; the user id and union id are handed
            // to LoginManager before the presenter request.
            this.loginType = loginType
            Logger.e(logTag, "NICKNAME===" + nickName + ",userPhoto===" + userPhoto + ",userId===" + userId)
            LoginManager.getInstance().setThirdUserId(userId)
            LoginManager.getInstance().setUnionId(mActivity, unionId)
            presenter?.thirdPartyLogin(
                buildLoginParams(loginType, nickName, userId, unionId),
                userPhoto
            )
        }
    }

    /**
     * Closes the dialog only when one exists, it is showing and keepDialog is false.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing && !keepDialog) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * The wave height plus 12 px becomes the bottom margin: y = 30.7 truncates to 30 and gives 42.
     */
    private fun applyWaveMargin(params: FrameLayout.LayoutParams, y: Float) {
        params.setMargins(0, 0, 0, y.toInt() + 12)
    }

    /**
     * Clears the host's dialog reference; on agreement calls initSDKMethod and
     * checkReadPhoneStatusPermissions. Login does not resume on its own after agreeing.
     */
    private fun handleQqPrivacy(activity: BaseActivity, isAgree: Boolean) {
        activity.materialPrivacyDialog = null
        if (isAgree) {
            activity.initSDKMethod()
            activity.checkReadPhoneStatusPermissions()
        }
    }

    /**
     * Same as handleQqPrivacy, used for the Wechat icon.
     */
    private fun handleWechatPrivacy(activity: BaseActivity, isAgree: Boolean) {
        activity.materialPrivacyDialog = null
        if (isAgree) {
            activity.initSDKMethod()
            activity.checkReadPhoneStatusPermissions()
        }
    }

    /**
     * Same as handleQqPrivacy, used for the Sina icon.
     */
    private fun handleSinaPrivacy(activity: BaseActivity, isAgree: Boolean) {
        activity.materialPrivacyDialog = null
        if (isAgree) {
            activity.initSDKMethod()
            activity.checkReadPhoneStatusPermissions()
        }
    }

    /**
     * Same as handleQqPrivacy, used for the Facebook icon.
     */
    private fun handleFacebookPrivacy(activity: BaseActivity, isAgree: Boolean) {
        activity.materialPrivacyDialog = null
        if (isAgree) {
            activity.initSDKMethod()
            activity.checkReadPhoneStatusPermissions()
        }
    }

    /**
     * Only when QQ is installed: consent is recorded in the cache and the application, the loading
     * dialog opens, and then either a wait toast shows because an authorization is pending or a
     * new QZone authorization starts. A missing app only shows a toast.
     */
    private fun checkQqInstalled() {
        AppInstallChecker.checkInstalled(mContext, "com.tencent.mobileqq") { isInstalled ->
            if (!isInstalled) {
                ToastUtils.showShort(mContext.getString(R.string.open_error_not_install_qq))
            } else {
                mCache.put("cache_private_where_or_not_approve", "true")
                readApp.isAgreePrivacy = true
                val loginText = resources.getString(R.string.login_shouquanzhong)
                showLoadingDialog(loginText)
                if (qqAuthorizing) {
                    ToastUtils.showShort(resources.getString(R.string.login_waiting))
                } else {
                    authorize(QZone(), "isAuthorizeQQ")
                }
            }
        }
    }

    /**
     * Same as checkQqInstalled, but the Wechat platform comes from ShareSDK.getPlatform; when it
     * returns null the dialog is closed and nothing starts.
     */
    private fun checkWechatInstalled() {
        AppInstallChecker.checkInstalled(mContext, "com.tencent.mm") { isInstalled ->
            if (!isInstalled) {
                ToastUtils.showShort(mContext.getString(R.string.open_error_not_install_wechat))
            } else {
                mCache.put("cache_private_where_or_not_approve", "true")
                readApp.isAgreePrivacy = true
                val loginText = resources.getString(R.string.login_shouquanzhong)
                showLoadingDialog(loginText)
                if (wechatAuthorizing) {
                    ToastUtils.showShort(resources.getString(R.string.login_waiting))
                } else {
                    val platform: Platform? = ShareSDK.getPlatform(Wechat.NAME)
                    if (platform != null) {
                        authorize(platform, "isAuthorizeWechat")
                    } else {
                        dismissLoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * Same as checkQqInstalled for Sina Weibo, with a fresh SinaWeibo platform.
     */
    private fun checkSinaInstalled() {
        AppInstallChecker.checkInstalled(mContext, "com.sina.weibo") { isInstalled ->
            if (!isInstalled) {
                ToastUtils.showShort(mContext.getString(R.string.open_error_not_install_sina))
            } else {
                mCache.put("cache_private_where_or_not_approve", "true")
                readApp.isAgreePrivacy = true
                val loginText = resources.getString(R.string.login_shouquanzhong)
                showLoadingDialog(loginText)
                if (sinaAuthorizing) {
                    ToastUtils.showShort(resources.getString(R.string.login_waiting))
                } else {
                    authorize(SinaWeibo(), "isAuthorizeSina")
                }
            }
        }
    }

    /**
     * The presenter's loading hooks do nothing; the fragment's own dialog covers the login.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * Every presenter failure becomes a null account, which runs the failure branch of
     * loginComplete.
     */
    override fun showError(msg: String?) = loginComplete(null, false)

    override fun showException(msg: String?) = loginComplete(null, false)

    override fun showNetError() = loginComplete(null, false)

    /**
     * A non-null account is stored and, when isLogin is true, handled as a login result; a null
     * account resets the platform flags and the login flag, closes the dialog and shows the
     * failure toast. Either way keepDialog ends false.
     */
    override fun loginComplete(loggedAccount: Account?, isLogin: Boolean) {
        if (loggedAccount != null) {
            account = loggedAccount
            AppFlags.isThirdLogin = isLogin
            if (isLogin) {
                // Reverses the code from handleUserInfo: "2" gives QQ, "1" SinaWeibo, "3" Wechat,
                // "4" facebook, anything else an empty name.
                val platformName = if (loginType == "2") {
                    "QQ"
                } else if (loginType == "1") {
                    "SinaWeibo"
                } else if (loginType == "3") {
                    "Wechat"
                } else if (loginType == "4") {
                    "facebook"
                } else {
                    ""
                }

                // Only a successful account is cached, flagged and broadcast; an unsuccessful one
                // still gets LoginStateEvent below, but no toast, no cache write and no dialog
                // dismissal.
                if (loggedAccount.isSuccess) {
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        val analytics = MaidianTracker()
                        this.analytics = analytics
                        analytics.track(
                            "login_app",
                            "{\"login_type\":\"$platformName\",\"is_success\":true}"
                        )
                    }

                    // The account is stored as JSON under "login". The sticky LoginEvent then
                    // refreshes this header through refreshLoginInfo and reaches any later
                    // subscriber.
                    mCache.remove("login")
                    mCache.put("login", Gson().toJson(loggedAccount))
                    AppFlags.isLogin = true
                    AppFlags.getInstance().mobile = loggedAccount.mobile
                    EventBus.getDefault().postSticky(EventMessages.LoginEvent(loggedAccount))
                    ToastUtils.showShort(resources.getString(R.string.login_success))
                    dismissLoadingDialog()

                    // First registration reports "1" and a returning login "2", both with "0" as
                    // the second argument.
                    if (loggedAccount.isFirstRegister) {
                        AnalyticsTracker.getInstance().trackLoginResult("1", "0")
                    } else {
                        AnalyticsTracker.getInstance().trackLoginResult("2", "0")
                    }

                    // The bind-phone flow opens right after login when the account has a positive
                    // uType, no mobile and the config demands a phone.
                    val accountNow = accountInfo
                    if (accountNow != null) {
                        if (accountNow.getuType() > 0 &&
                            ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone &&
                            StringUtils.isEmpty(accountNow.mobile)
                        ) {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            CreditLauncher(mActivity, mContext, bundle, true)
                        }
                        AnalyticsTracker.getInstance().loginUser("" + accountNow.uid)
                    }
                }
                // Posted for any non-null account when isLogin is true, whether or not isSuccess
                // was set.
                EventBus.getDefault().postSticky(EventMessages.LoginStateEvent(true))
            }
        } else {
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            AppFlags.isLogin = false
            dismissLoadingDialog()
            ToastUtils.showShort(resources.getString(R.string.login_fail))
        }
        keepDialog = false
    }

    override fun toBindPhone(account: Account?) {}

    /**
     * Sticky and not removed, so the latest login replays into every rebuilt header after
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(event: EventMessages.LoginEvent) {
        updateAccountView(event.account)
    }

    /**
     * Switches the header between its two states. With an account and the login flag, it shows the
     * logged-in layout, the truncated name with an auditing badge, the score, the avatar and the
     * audit markers. Otherwise it shows the login prompt layout, resets the avatar and
     * lastFaceUrl, and clears interaction data in every adapter. The alt build has no
     * auditingHeadIcon, so it is skipped there.
     */
    fun updateAccountView(account: Account?) {
        if (account != null && AppFlags.isLogin) {
            newLoginLayout!!.visibility = View.GONE
            noLoginLayout!!.visibility = View.GONE
            loginLayout!!.visibility = View.VISIBLE
            // Example: with the limit at 6, a nine-character nickname shows its first six
            // characters followed by three dots.
            if (account.nickName.length > nickNameMaxLength) {
                val shortName =
                    account.nickName.toString().substring(0, nickNameMaxLength)
                nameTv!!.text = "$shortName..."
            } else {
                nameTv!!.text = account.nickName
            }

            val nameRightDrawable = resources.getDrawable(R.drawable.auditing_name_icon_new)
            nameRightDrawable.setBounds(
                0,
                0,
                nameRightDrawable.intrinsicWidth,
                nameRightDrawable.intrinsicHeight
            )
            nameTv!!.setCompoundDrawables(
                null,
                null,
                if (!AppFlags.getInstance().nicknameAuditing || !AppFlags.isLogin) null else nameRightDrawable,
                null
            )
            // Same score format as loadAccountInfo: formatted score, score unit, then the arrow
            // marker outside the alt build.
            creditTv!!.text = StringUtils.formatNumber(account.scores) +
                    readApp.configBean.OverallSetting.scoreMallUnit +
                    if (!isAltVersion) " >" else ""

            // An empty faceUrl leaves both the current picture and lastFaceUrl as they are.
            if (!StringUtils.isEmpty(account.faceUrl)) {
                // Without consent to load pictures, the placeholder is shown and lastFaceUrl is
                // cleared, so allowing pictures later loads the avatar.
                if (!readApp.isAgreeWifiLoadPic) {
                    headImage!!.setImageDrawable(
                        mContext.resources.getDrawable(R.drawable.sub_normal_icon11)
                    )
                } else if (account.faceUrl != lastFaceUrl) {
                    Glide.with(mContext)
                        .load(account.faceUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(headImage!!)
                    if (readApp.isOneKeyGray) {
                        GrayUtils.setGray(headImage)
                    }
                }
                lastFaceUrl = if (readApp.isAgreeWifiLoadPic) account.faceUrl else ""
            }

            // Header auditing shows the shadow overlay and its text, plus the card's auditing icon
            // outside the alt build; nickname auditing shows the tag beside the name.
            if (AppFlags.getInstance().headerAuditing) {
                shadowImage!!.visibility = View.VISIBLE
                shadowTv!!.visibility = View.VISIBLE
                if (!isAltVersion) {
                    auditingHeadIcon!!.visibility = View.VISIBLE
                }
            } else {
                shadowImage!!.visibility = View.GONE
                shadowTv!!.visibility = View.GONE
                if (!isAltVersion) {
                    auditingHeadIcon!!.visibility = View.GONE
                }
            }

            if (AppFlags.getInstance().nicknameAuditing) {
                nameRightTag!!.visibility = View.VISIBLE
            } else {
                nameRightTag!!.visibility = View.GONE
            }
        } else {
            // lastFaceUrl is cleared so the next login loads the avatar even if the URL is
            // unchanged.
            lastFaceUrl = ""
            if (!isAltVersion) {
                auditingHeadIcon!!.visibility = View.GONE
            }
            noLoginLayout!!.visibility = View.GONE
            loginLayout!!.visibility = View.GONE
            newLoginLayout!!.visibility = View.VISIBLE
            headImage!!.setImageDrawable(
                mContext.resources.getDrawable(R.drawable.sub_normal_icon11)
            )
            nameTv!!.setCompoundDrawables(null, null, null, null)
            // Interaction data is cleared in the left adapter, every grid page and the held field,
            // so the previous user's interaction data is not shown.
            userCenterAdapter?.updateInteractionEntity(null)
            if (gridAdapters.size > 0) {
                for (index in 0 until gridAdapters.size) {
                    gridAdapters[index].updateInteraction(null)
                }
            }
            interactionEntity = null
        }

        // Runs after both branches and keys on the login flag alone: when it is off, the non-alt
        // card shows fixed prompt texts over anything written above and hides the details link.
        if (!isAltVersion) {
            if (AppFlags.isLogin) {
                userDetailsTv!!.visibility = View.VISIBLE
            } else {
                nameTv!!.text = "点击登录"
                creditTv!!.text = "我的积分 >"
                remunerationTv!!.text = "我的稿酬 >"
                userDetailsTv!!.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Closes the dialog, clears the shared authorization flag so a late onComplete is ignored, and
     * undoes the registration made in olderVersionSwitch.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
        authorizing = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only ACTION_USER_INFOR resets state. Every flag is cleared, so the next tap starts a new
     * authorization.
     */
    override fun onCancel(platform: Platform, action: Int) {
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            dismissLoadingDialog()
            // Posted as a plain event, not sticky, so only subscribers registered at this moment
            // receive it.
            EventBus.getDefault().post(
                EventMessages(cancelEvent, resources.getString(R.string.auth_cancel))
            )
        }
    }

    /**
     * Ignored unless authorize set the shared flag. For ACTION_USER_INFOR, progress is posted with a
     * localized platform name. Any other platform falls back to its own name.
     */
    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        if (authorizing) {
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post(
                    EventMessages(completeEvent, resources.getString(R.string.auth_complete))
                )
                val platName: String = if (QZone.NAME == platform.getName()) {
                    resources.getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == platform.getName()) {
                    resources.getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == platform.getName()) {
                    resources.getString(R.string.weixin)
                } else {
                    platform.getName()
                }

                // resources.getString formats the logging-in text with the platform name as its
                // argument.
                EventBus.getDefault().post(
                    EventMessages(
                        loggingInEvent,
                        resources.getString(R.string.logining, platName)
                    )
                )
            }
            Logger.e(logTag, "res===$res")
            Logger.e(logTag, "User Name===" + platform.getDb().getUserName())
            Logger.e(logTag, "User ID===" + platform.getDb().getUserId())

            // The label comes from the platform's toString rather than getName, and the facebook
            // test is lowercase; it must match the labels handleUserInfo switches on.
            if (platform.toString().contains("SinaWeibo")) {
                loginPlatform = "SinaWeibo"
            } else if (platform.toString().contains("QZone")) {
                loginPlatform = "QZone"
            } else if (platform.toString().contains("Wechat")) {
                loginPlatform = "Wechat"
            } else if (platform.toString().contains("facebook")) {
                loginPlatform = "facebook"
            }

            // Runs for any action while authorizing is set; authorizing stays true afterwards
            // until a cancel, error, logout or onDestroy clears it.
            handleUserInfo(loginPlatform, res, platform.getDb().getUserId())
        }
    }

    override fun onError(platform: Platform, action: Int, t: Throwable) {
        // Like onCancel, only ACTION_USER_INFOR resets the flags and closes the dialog; the error
        // event is not sticky.
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            dismissLoadingDialog()
            EventBus.getDefault().post(
                EventMessages(errorEvent, resources.getString(R.string.auth_error))
            )
        }
        // Printed for every action, including those that are not ACTION_USER_INFOR.
        t.printStackTrace()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Dispatches the login icons by view id behind the fast-click check. The phone icon uses the
     * bind check of onLoginClick and opens CreditLauncher with isNewLogin when logged out. The QQ,
     * Wechat and Sina icons need cached consent and then an install check; the Facebook icon needs
     * consent and authorizes without an install check.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.isFastClick()) {
            Intent()
            Bundle()
            when (v?.id) {
                R.id.user_header_phone_iv -> {
                    if (AppFlags.isLogin) {
                        if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.mobile)
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                        ) {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            CreditLauncher(mActivity, mContext, bundle, true)
                        } else {
                            BindPhoneHelper().start(mContext)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("isNewLogin", true)
                        CreditLauncher(activity, context, bundle)
                    }
                }

                R.id.user_header_qq_iv -> {
                    // Anything other than a cached "true", including no value, counts as no
                    // consent: the cache and app flag are set to false, the host's privacy dialog
                    // opens and the click ends. The listener passed here decides what happens on
                    // agreement.
                    val authFlag = mCache.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(authFlag) || authFlag != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        readApp.isAgreePrivacy = false
                        val privacyActivity: BaseActivity = mActivity as BaseActivity
                        privacyActivity.showPrivacyDialog()
                        privacyActivity.setmOnPrivacyClickListener { agreed ->
                            handleQqPrivacy(privacyActivity, agreed)
                        }
                        return
                    }
                    checkQqInstalled()
                }

                R.id.user_header_wechat_iv -> {
                    // Same consent gate as the QQ icon, ending in the Wechat install check.
                    val authFlag = mCache.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(authFlag) || authFlag != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        readApp.isAgreePrivacy = false
                        val privacyActivity: BaseActivity = mActivity as BaseActivity
                        privacyActivity.showPrivacyDialog()
                        privacyActivity.setmOnPrivacyClickListener { agreed ->
                            handleWechatPrivacy(privacyActivity, agreed)
                        }
                        return
                    }
                    checkWechatInstalled()
                }

                R.id.user_header_sina_iv -> {
                    // Same consent gate as the QQ icon, ending in the Sina install check.
                    val authFlag = mCache.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(authFlag) || authFlag != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        readApp.isAgreePrivacy = false
                        val privacyActivity: BaseActivity = mActivity as BaseActivity
                        privacyActivity.showPrivacyDialog()
                        privacyActivity.setmOnPrivacyClickListener { agreed ->
                            handleSinaPrivacy(privacyActivity, agreed)
                        }
                        return
                    }
                    checkSinaInstalled()
                }

                R.id.facebook_login_icon -> {
                    // Same consent gate; the Facebook path then records consent, opens the dialog
                    // and authorizes unless an authorization is already pending, with no install
                    // check.
                    val authFlag = mCache.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(authFlag) || authFlag != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        readApp.isAgreePrivacy = false
                        val privacyActivity: BaseActivity = mActivity as BaseActivity
                        privacyActivity.showPrivacyDialog()
                        privacyActivity.setmOnPrivacyClickListener { agreed ->
                            handleFacebookPrivacy(privacyActivity, agreed)
                        }
                        return
                    }
                    mCache.put("cache_private_where_or_not_approve", "true")
                    readApp.isAgreePrivacy = true
                    val loginText = resources.getString(R.string.login_shouquanzhong)
                    showLoadingDialog(loginText)
                    if (facebookAuthorizing) {
                        ToastUtils.showShort(resources.getString(R.string.login_waiting))
                    } else {
                        authorize(Facebook(), "isAuthorizeFacebook")
                    }
                }
            }
        }
    }
}
