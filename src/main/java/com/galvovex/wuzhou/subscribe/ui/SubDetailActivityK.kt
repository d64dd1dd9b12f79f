/*
 * Shows the detail page of one subscribed column: a collapsing header with logo, banner, name,
 * subscriber count and follow button, and below it either a single article list or a ViewPager of
 * up to five child-column tabs. Data flows in a fixed order: getBundleExtras reads the column id
 * and user, initView wires clicks and header images, and initData asks ServiceNewListPresenter for
 * child columns. That callback reaches setupColumnTabs, which builds the tabs and only then asks
 * SubDetailPresenter for the detail, which arrives in getSubDetailViewK and feeds initTitleData
 * and initListData. Paging state (pageNum, lastFileID, rowNumber, isRefresh, isLoadMore) is shared
 * by the list's loading listener, the login event and initListData. Following goes through
 * subColFollow and is announced with sticky EventBus posts, and inline video is moved into
 * video_layout2 for landscape full screen.
 */
package com.galvovex.wuzhou.subscribe.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.talrolor.city.AppFlags
import cn.talrolor.city.ArticleParser
import cn.talrolor.city.BitmapUtils
import cn.talrolor.city.ClickGuard
import cn.talrolor.city.CreditLauncher
import cn.talrolor.city.DensityUtils
import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.EventMessages
import cn.talrolor.city.FileUtils2
import cn.talrolor.city.GrayUtils
import cn.talrolor.city.Logger
import cn.talrolor.city.MvpView
import cn.talrolor.city.ResultCallback
import cn.talrolor.city.ServerConfig
import cn.talrolor.city.ServiceNewListPresenter
import cn.talrolor.city.NewsPagerAdapter
import cn.talrolor.city.ServiceViewPagerView
import cn.talrolor.city.StatusBarUtils
import cn.talrolor.city.StringUtils
import cn.talrolor.city.SubColumnPresenter
import cn.talrolor.city.SubDetailPresenter
import cn.talrolor.city.SubDetailViewK
import cn.talrolor.city.SubTabMeunPresenter
import cn.talrolor.city.ToastUtils
import cn.talrolor.city.ViewTags

import com.aliplayer.model.widget.AliyunScreenMode
import com.aliplayer.model.widget.AliyunVodPlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.base.BaseAppCompatActivity
import com.galvovex.wuzhou.bean.Column
import com.galvovex.wuzhou.bean.ExchangeColumnBean
import com.galvovex.wuzhou.bean.NewColumn
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnRvListFragment
import com.galvovex.wuzhou.subscribe.adapter.SubDetailAdapter
import com.galvovex.wuzhou.subscribe.bean.DetailSubscribeBean
import com.galvovex.wuzhou.subscribe.bean.FolSubscribeBean
import com.galvovex.wuzhou.subscribe.bean.TabMeunSubscribeBean
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailRvFragment
import com.galvovex.wuzhou.util.NetworkUtils
import com.galvovex.wuzhou.view.SelfadaptionImageView
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview
import com.galvovex.wuzhou.widget.RippleView
import com.galvovex.wuzhou.widget.RoundImageView
import com.galvovex.wuzhou.widget.TypefaceTextView
import com.galvovex.wuzhou.widget.TypefaceTextViewNoPadding
import com.galvovex.wuzhou.widget.XMyRecyclerView
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.math.BigDecimal

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/*
* 订阅详情 K 代表 kotlin
* */
public class SubDetailActivityK : BaseActivity(), AppBarLayout.OnOffsetChangedListener, SubDetailViewK, View.OnClickListener, MvpView,
        ServiceViewPagerView, ViewPager.OnPageChangeListener {

    /**
     * Collapse state of the app bar, written only by onOffsetChanged when the vertical offset
     * crosses a threshold; it lets that method change alphas once per transition rather than on
     * every offset callback.
     */
    enum class CollapsingToolbarLayoutState {
        EXPANDED,//完全展开
        COLLAPSED,//完全折叠
        INTERNEDIATE;//中间状态
    }

    // 父栏目Name
    fun getTheParentColumnName(): String? = parentColumnName

    /**
     * parentColumnName is also filled by getBundleExtras from the "columnName" extra, and
     * ActivityTitle hands it to the base activity as the title.
     */
    fun setTheParentColumnName(name: String?) {
        this.parentColumnName = name
    }

    /**
     * Null until the first detail response with a subcolumn reaches initTitleData, which creates
     * it once and binds it to dataAllList; most callers therefore check it for null before use.
     */
    private var subDetailAdapter: SubDetailAdapter? = null

    fun getAdapter(): SubDetailAdapter? {
        return subDetailAdapter
    }

    fun setAdapter(adapter: SubDetailAdapter?) {
        this.subDetailAdapter = adapter
    }

    private var collapsingState: CollapsingToolbarLayoutState? = null
    /**
     * Placeholder picked in initView, either the theme's downloaded image file or the bundled
     * drawable, and reused for every Glide load of the round logo.
     */
    private var holderDrawable: Drawable? = null
    /**
     * addNoData and noDataView record that the empty-state view is installed as a list header, so
     * initListData can remove that same view once a non-empty page arrives.
     */
    private var addNoData: Boolean = false
    private var noDataView: View? = null
    /**
     * initTitleData runs on every successful detail response, including refreshes; this flag makes
     * it attach the scroll listener at most once.
     */
    private var scrollListenerAdded = false

    //传过来的栏目对象
    var column: Column? = null

    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    /**
     * May return null when the launching intent carried no "columnName" extra.
     */
    override fun ActivityTitle(): String? {
        // 父栏目Name
        return parentColumnName
    }


    override fun isHideNavigation(): Boolean = false

    fun getState(): CollapsingToolbarLayoutState? {
        return collapsingState
    }

    fun setState(state: CollapsingToolbarLayoutState?) {
        collapsingState = state
    }

    private var parentColumnName: String? = null

    var iconColor: Int = 0

    private var serviceNewListPresenter: ServiceNewListPresenter? = null
    private var pagerAdapter: NewsPagerAdapter? = null


    /**
     * Holds the player view while it sits in video_layout2 for landscape playback; the portrait
     * branch of toggleFullScreen or hideTopView hands it back to the list adapter, and onDestroy
     * destroys it.
     */
    private var fullScreenPlayer: AliyunVodPlayerView? = null
    /**
     * Rounded background of the follow button, built in initTitleData; it is reapplied after a
     * follow result and on every collapse step in onOffsetChanged.
     */
    private var myGrad: GradientDrawable? = null
    /**
     * Number of non-empty pages received so far, sent as the page argument of the next request;
     * onRefresh and the login event reset it to 0.
     */
    private var pageNum = 0
    /**
     * rowNumber is the size of the last non-empty page and is sent with the next load-more
     * request, alongside lastFileID.
     */
    private var rowNumber = 0//上拉刷新使用
    /**
     * Set by pull-to-refresh and the login event; initListData then clears the accumulated list
     * before appending and completes the refresh indicator, then resets it to false.
     */
    private var isRefresh = false
    /**
     * True only after a non-empty page has been shown; onLoadMore does nothing while it is false,
     * and an empty page sets it back to false.
     */
    private var isLoadMore = false
    /**
     * Seeded from colSubCount in initTitleData and adjusted by one locally after each successful
     * follow or unfollow, without re-reading the server count.
     */
    private var subFolCount = 0
    private var subDetailPresenter: SubDetailPresenter? = null
    private var subFollowPresenter: SubColumnPresenter? = null
    private var subTabMeunPresenter: SubTabMeunPresenter? = null
    /**
     * Set from the "cid" extra; because toString is applied to a nullable String, a missing extra
     * yields the text "null" rather than an empty string.
     */
    private var cid = ""
    private var userID = ""
    /**
     * uid is the logged-in account's uid, re-read in initData and in subColFollow; it stays empty
     * when no account is present.
     */
    private var uid = ""
    /**
     * "0" means the viewer has subscribed to this column and "1" means not, as set from
     * isIsSubscribed in initTitleData and flipped by follow results.
     */
    private var type = "0"
    /**
     * fileID of the last item of the last non-empty page, used as the cursor for the next
     * load-more; "0" requests the first page.
     */
    private var lastFileID = "0"
    private var logoUrl = ""
    /**
     * "0" when userID is blank or "0", otherwise "1"; passed to followColumn and to
     * SubDetailAdapter.
     */
    private var userSubscribe: String = "0"
    /**
     * Cleared when a follow request is sent and set again in both its success and failure
     * callbacks, so taps during a pending request start no second request.
     */
    private var clickState = true
    /**
     * Mirrors type: false when subscribed. onOffsetChanged uses it to keep the collapsed toolbar's
     * add button and the header button text in sync.
     */
    private var showAdd = true // 判断是否显示添加按钮
    private var columnFullName = ""
    /**
     * The value "service_h5" makes initTitleData load the banner without the RESOURCE disk cache
     * strategy.
     */
    private var clickFrom = ""

    /**
     * Filled from the header data in initTitleData and handed to SubDetailAdapter together with
     * the column id set on the list.
     */
    private var colBean = Column()
    private var subFolBean = FolSubscribeBean() //关注订阅信息
    private var subDetailBean = DetailSubscribeBean()//栏目详情信息
    private var tabMeunSubBean = TabMeunSubscribeBean()//tab订阅信息
    private var subDetailTitleBean = DetailSubscribeBean.SubcolumnBean()//顶部信息

    /**
     * dataList holds only the newest parsed page; dataAllList accumulates all pages and is only
     * cleared and appended, never reassigned in this class, and it is the list given to
     * SubDetailAdapter.
     */
    private var dataList = ArrayList<HashMap<String, String>>()
    private var dataAllList = ArrayList<HashMap<String, String>>()
    /**
     * Input for ArticleParser, filled in initListData with the keys "version", "hasMore" and
     * "articles".
     */
    private var map = HashMap<String, Any>()
    /**
     * titles and the two icon lists are parallel, one entry per tab, appended in the same order by
     * setupColumnTabs and handed to NewsPagerAdapter and TabSlideLayout.
     */
    private val titles = ArrayList<String>() // title list
    private val iconUnSelectImagesList = ArrayList<String>() // 未选iconurl list
    private val iconSelectImagesList = ArrayList<String>() // 选中iconurl list

    /**
     * Turns the child columns into the tab layout. It first keeps visible columns of the supported
     * styles, then picks one of three layouts by their count and builds at most five tab
     * fragments. It then starts the detail request and binds the pager and tab strip. It runs as
     * the callback of ServiceNewListPresenter.loadColumns.
     */
    private fun setupColumnTabs(columns: ArrayList<NewColumn>) {
        // Every news-style fragment receives TopCount 0.
        val topCount = 0
        var currentTitle = ""

        val targetColumns = ArrayList<NewColumn>() // 需要展示的栏目数组

        // Only columns whose columnStyle is one of the five listed styles and whose isHide is 0
        // are kept; any other style is dropped from the tabs.
        if (columns.size > 0) {
            for (column: NewColumn in columns) {
                when (column.columnStyle) {
                    "新闻", "推荐", "生活", "直播", "话题详情" -> {
                        if (column.isHide == 0) {
                            targetColumns.add(column)
                        }
                    }
                }
            }
        }

        val fragments = ArrayList<Fragment>()

        Logger.e(BaseAppCompatActivity.TAG_LOG, "viewpage:1")

        // Three layouts: no kept column shows only the plain article list; one kept column shows
        // the pager without the tab strip; two or more show the pager and the tab strip.
        if (targetColumns.size == 0) {
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).visibility = View.VISIBLE//显示当前xRV
            findViewById<ViewPager>(R.id.vp_service_news).visibility = View.GONE
            findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab).visibility = View.GONE
        } else {
            if (targetColumns.size == 1) {
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).visibility = View.GONE
                findViewById<ViewPager>(R.id.vp_service_news).visibility = View.VISIBLE
                findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab).visibility = View.GONE
            } else {
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).visibility = View.GONE
                findViewById<ViewPager>(R.id.vp_service_news).visibility = View.VISIBLE
                findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab).visibility = View.VISIBLE
            }
            //根据columnStyle 自己判断创建哪种Fragment的Tab列表页面，最多5个
            if (targetColumns.size > 0) {
                // Caps the tabs at five: with 7 kept columns lastIndex is 4 and indices 0 to 4 are
                // used; with 3 it is 2 and all three are used.
                val lastIndex = if (targetColumns.size > 5) 4 else targetColumns.size - 1
                for (i in 0..lastIndex) {
                    val column: NewColumn = targetColumns[i]
                    when (column.columnStyle) {
                        "新闻" -> {
                            if (column.isHide == 0) {
                                // Icons and title are appended together so index i of every list
                                // describes tab i.
                                iconUnSelectImagesList.add(column.imgUrlUncheck) //未选中样式的图标
                                iconSelectImagesList.add(column.imgUrl) //选中样式的图标
                                // Tab titles keep at most four characters: a six-character name
                                // becomes its first four, and a name of four or fewer is kept
                                // whole.
                                if (column.columnName.length > 4) {
                                    currentTitle = column.columnName.substring(0, 4)
                                    titles.add(currentTitle)
                                } else {
                                    currentTitle = column.columnName
                                    titles.add(currentTitle)
                                }
                                //新闻的规则
                                val fragment = NewsColumnRvListFragment()
                                val args = Bundle()
                                // The NewColumn is converted with ExchangeColumnBean before being
                                // stored as the serializable "column" argument that the fragment
                                // reads.
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(targetColumns[i]))
                                args.putInt("TopCount", topCount)
                                // 多个tab时带上logo
                                if (targetColumns.size > 1) {
                                    args.putString("logoUrl", logoUrl)
                                }
                                fragment.setArguments(args)
                                fragments.add(fragment)
                            }
                        }
                        "直播" -> {
                            // The live style builds the same NewsColumnRvListFragment as news, but
                            // without the logoUrl argument.
                            if (column.isHide == 0) {
                                iconUnSelectImagesList.add(column.imgUrlUncheck) //未选中样式的图标
                                iconSelectImagesList.add(column.imgUrl) //选中样式的图标
                                if (column.columnName.length > 4) {
                                    currentTitle = column.columnName.substring(0, 4)
                                    titles.add(currentTitle)
                                } else {
                                    currentTitle = column.columnName
                                    titles.add(currentTitle)
                                }
                                //新闻的规则
                                val fragment = NewsColumnRvListFragment()
                                val args = Bundle()
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(targetColumns[i]))
                                args.putInt("TopCount", topCount)
                                fragment.setArguments(args)
                                fragments.add(fragment)
                            }
                        }
                        "推荐" -> {
                            // The recommendation style likewise reuses NewsColumnRvListFragment
                            // with only column and TopCount.
                            if (column.isHide == 0) {
                                iconUnSelectImagesList.add(column.imgUrlUncheck) //未选中样式的图标
                                iconSelectImagesList.add(column.imgUrl) //选中样式的图标
                                if (column.columnName.length > 4) {
                                    currentTitle = column.columnName.substring(0, 4)
                                    titles.add(currentTitle)
                                } else {
                                    currentTitle = column.columnName
                                    titles.add(currentTitle)
                                }
                                //新闻的规则
                                val fragment = NewsColumnRvListFragment()
                                val args = Bundle()
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(targetColumns[i]))
                                args.putInt("TopCount", topCount)
                                fragment.setArguments(args)
                                fragments.add(fragment)
                            }
                        }
                        "生活" -> {//生活 是走推荐 的列表规则
                            // This style is listed as following the recommendation list rule and
                            // builds the same fragment with the same arguments.
                            if (column.isHide == 0) {
                                iconUnSelectImagesList.add(column.imgUrlUncheck) //未选中样式的图标
                                iconSelectImagesList.add(column.imgUrl) //选中样式的图标
                                if (column.columnName.length > 4) {
                                    currentTitle = column.columnName.substring(0, 4)
                                    titles.add(currentTitle)
                                } else {
                                    currentTitle = column.columnName
                                    titles.add(currentTitle)
                                }
                                //新闻的规则
                                val fragment = NewsColumnRvListFragment()
                                val args = Bundle()
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(targetColumns[i]))
                                args.putInt("TopCount", topCount)
                                fragment.setArguments(args)
                                fragments.add(fragment)
                            }
                        }
                        "话题详情" -> {
                            // The topic-detail style is the one case that builds
                            // TopicPlusColumnDetailRvFragment.
                            if (column.isHide == 0) {
                                iconUnSelectImagesList.add(column.imgUrlUncheck) //未选中样式的图标
                                iconSelectImagesList.add(column.imgUrl) //选中样式的图标
                                if (column.columnName.length > 4) {
                                    currentTitle = column.columnName.substring(0, 4)
                                    titles.add(currentTitle)
                                } else {
                                    currentTitle = column.columnName
                                    titles.add(currentTitle)
                                }
                                //话题详情的规则
                                val fragment = TopicPlusColumnDetailRvFragment()
                                // This fragment receives only the "column" argument, with no
                                // TopCount or logoUrl.
                                val args = Bundle()
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(targetColumns[i]))
                                fragment.setArguments(args)
                                fragments.add(fragment)
                            }
                        }
                    }
                }
            }
        }


        // The detail request starts here, after the tabs, whatever their count, with pageNum 0,
        // lastFileID "0" and rowNumber 0. Until this line runs subDetailPresenter is null, so
        // onRefresh, onLoadMore and the login event, which call it with ?., send nothing.
        subDetailPresenter = SubDetailPresenter(this)
        subDetailPresenter!!.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")

        // The condition tests the unfiltered column list, so the pager is bound even when every
        // column was filtered out and fragments is empty.
        if (columns.size > 0) {
            pagerAdapter = NewsPagerAdapter(supportFragmentManager, fragments, titles)
            findViewById<ViewPager>(R.id.vp_service_news).adapter = pagerAdapter
            findViewById<ViewPager>(R.id.vp_service_news).addOnPageChangeListener(this@SubDetailActivityK);
            // Keeps two pages on each side of the current tab alive, so switching between nearby
            // tabs does not recreate their lists.
            findViewById<ViewPager>(R.id.vp_service_news).offscreenPageLimit = 2

            // 黑白灰  0：亮色   1：暗色    2：黑白
            var themeGray = "0"
            // themeGray is passed to the tab strip as "2" for the gray theme and "0" otherwise.
            if (themeData.themeGray == 1 && "0" == "0") {
                themeGray = "2"
            }

            findViewById<TabSlideLayout>(R.id.main_slide_layout).setIndicatorStyle(0)
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setIndicatorWidth(20f)
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setIndicatorHeight(2f)
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setIndicatorColor(dialogColor)
            //动态算出间隔距离。为了标签能占满屏幕
            var allTitleLength = 0f
            // Sums the pixel width of all tab titles measured with the configured toolbar text
            // size; Paint.setTextSize takes pixels.
            if (titles.size - 1 >= 0) {
                for (i in 0..titles.size - 1) {
                    var paint = Paint()
                    paint.setTextSize(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_text_size.toFloat())
                    allTitleLength += paint.measureText(titles[i])
                }
            }
            // Splits the spare width evenly as padding on both sides of each tab: width 1080 px
            // and three titles totalling 360 px give (1080 - 360) / 6 = 120 px per side, converted
            // to dp for setTabPadding. With no titles the divisor is 0, and Float division by 0
            // yields Infinity rather than throwing.
            val mTabWidth = (resources.displayMetrics.widthPixels - allTitleLength) / (titles.size * 2)
            Logger.info("zzz", "每个tab平均值：" + DensityUtils.px2dp(mContext, mTabWidth) + "字符串的总宽度:" + allTitleLength)
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setTabPadding(DensityUtils.px2dp(mContext, mTabWidth))
            // Binds the tab strip to the pager with tab 0 selected and the parallel icon lists.
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setViewPager(findViewById<ViewPager>(R.id.vp_service_news), 0, iconUnSelectImagesList, iconSelectImagesList, themeGray)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Broadcasts the newly selected tab index as text in an EventMessages with code 100 on the
     * default EventBus.
     */
    override fun onPageSelected(position: Int) {
        EventBus.getDefault().post(EventMessages(100, "$position"))
    }

    fun getFullScreePlayer(): AliyunVodPlayerView? {
        return fullScreenPlayer
    }

    fun setFullScreePlayer(mFullScreenPlayer: AliyunVodPlayerView?) {
        this.fullScreenPlayer = mFullScreenPlayer
    }

    fun getMyGrad(): GradientDrawable? {
        return myGrad
    }

    fun setMyGrad(myGrad: GradientDrawable?) {
        this.myGrad = myGrad
    }

    fun getHolderDrawable(): Drawable? {
        return holderDrawable
    }

    fun setHolderDrawable(drawable: Drawable?) {
        this.holderDrawable = drawable
    }

    fun getPagerAdapter(): NewsPagerAdapter? {
        return pagerAdapter
    }

    fun setPagerAdapter(adapter: NewsPagerAdapter?) {
        this.pagerAdapter = adapter
    }

    fun getPageNum(): Int {
        return pageNum
    }

    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    fun getRowNumber(): Int {
        return rowNumber
    }

    fun setRowNumber(rowNumber: Int) {
        this.rowNumber = rowNumber
    }

    fun isRefresh(): Boolean {
        return isRefresh
    }

    fun setRefresh(refresh: Boolean) {
        isRefresh = refresh
    }

    fun isLoadMore(): Boolean {
        return isLoadMore
    }

    fun setLoadMore(loadMore: Boolean) {
        isLoadMore = loadMore
    }

    fun getSubFolCount(): Int {
        return subFolCount
    }

    fun setSubFolCount(subFolCount: Int) {
        this.subFolCount = subFolCount
    }

    fun getSubDetailPresenter(): SubDetailPresenter? {
        return subDetailPresenter
    }

    fun setSubDetailPresenter(presenter: SubDetailPresenter?) {
        this.subDetailPresenter = presenter
    }

    fun getSubFollowPresenter(): SubColumnPresenter? {
        return subFollowPresenter
    }

    fun setSubFollowPresenter(presenter: SubColumnPresenter?) {
        this.subFollowPresenter = presenter
    }

    fun getSubTabMeunPresenter(): SubTabMeunPresenter? {
        return subTabMeunPresenter
    }

    fun setSubTabMeunPresenter(presenter: SubTabMeunPresenter?) {
        this.subTabMeunPresenter = presenter
    }

    fun getUserID(): String {
        return userID
    }

    fun setUserID(userID: String) {
        this.userID = userID
    }

    fun getCid(): String {
        return cid
    }

    fun setCid(cid: String) {
        this.cid = cid
    }

    fun getUid(): String {
        return uid
    }

    fun setUid(uid: String) {
        this.uid = uid
    }

    fun getType(): String {
        return type
    }

    fun setType(type: String) {
        this.type = type
    }

    fun getLastFileID(): String {
        return lastFileID
    }

    fun setLastFileID(lastFileID: String) {
        this.lastFileID = lastFileID
    }

    fun getLogoUrl(): String {
        return logoUrl
    }

    fun setLogoUrl(logoUrl: String) {
        this.logoUrl = logoUrl
    }

    fun isUserSubscribe(): String {
        return userSubscribe
    }

    fun setUserSubscribe(userSubscribe: String) {
        this.userSubscribe = userSubscribe
    }

    fun getClickState(): Boolean {
        return clickState
    }

    fun setClickState(clickState: Boolean) {
        this.clickState = clickState
    }

    fun getShowAdd(): Boolean {
        return showAdd
    }

    fun setShowAdd(showAdd: Boolean) {
        this.showAdd = showAdd
    }

    fun getColumnFullName(): String {
        return columnFullName
    }

    fun setColumnFullName(columnFullName: String) {
        this.columnFullName = columnFullName
    }

    fun getClickFrom(): String {
        return clickFrom
    }

    fun setClickFrom(clickFrom: String) {
        this.clickFrom = clickFrom
    }

    fun getColBean(): Column {
        return colBean
    }

    fun setColBean(colBean: Column) {
        this.colBean = colBean
    }

    fun getSubFolBean(): FolSubscribeBean {
        return subFolBean
    }

    fun setSubFolBean(subFolBean: FolSubscribeBean) {
        this.subFolBean = subFolBean
    }

    fun getSubDetailBean(): DetailSubscribeBean {
        return subDetailBean
    }

    fun setSubDetailBean(subDetailBean: DetailSubscribeBean) {
        this.subDetailBean = subDetailBean
    }

    fun getTabMeunSubBean(): TabMeunSubscribeBean {
        return tabMeunSubBean
    }

    fun setTabMeunSubBean(tabMeunSubBean: TabMeunSubscribeBean) {
        this.tabMeunSubBean = tabMeunSubBean
    }

    fun getSubDetailTitleBean(): DetailSubscribeBean.SubcolumnBean {
        return subDetailTitleBean
    }

    fun setSubDetailTitleBean(subDetailTitleBean: DetailSubscribeBean.SubcolumnBean) {
        this.subDetailTitleBean = subDetailTitleBean
    }

    fun getDataList(): ArrayList<HashMap<String, String>> {
        return dataList
    }

    fun setDataList(dataList: ArrayList<HashMap<String, String>>) {
        this.dataList = dataList
    }

    fun getDataAllList(): ArrayList<HashMap<String, String>> {
        return dataAllList
    }

    fun setDataAllList(dataAllList: ArrayList<HashMap<String, String>>) {
        this.dataAllList = dataAllList
    }

    fun getMap(): HashMap<String, Any> {
        return map
    }

    fun setMap(map: HashMap<String, Any>) {
        this.map = map
    }

    fun getTitles(): ArrayList<String> {
        return titles
    }

    fun getIconUnSelectImagesList(): ArrayList<String> {
        return iconUnSelectImagesList
    }

    fun getIconSelectImagesList(): ArrayList<String> {
        return iconSelectImagesList
    }

    override protected fun getContentViewLayoutID(): Int = R.layout.fragment_sub_detail

    override protected fun getContentViewLayoutOlderVersionID(): Int = 0

    fun isAddNoData(): Boolean {
        return addNoData
    }

    fun setAddNoData(addNoData: Boolean) {
        this.addNoData = addNoData
    }

    override fun leftMoveEvent() {

    }

    override fun rightMoveEvent() {

    }

    /**
     * Locks the activity to portrait before the base onCreate runs; landscape is entered only
     * through the video full-screen path.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Registration happens only when isRegistered(this) is false; the unregister call is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // All listed clickable views route to onClick, which dispatches by view id.
        findViewById<AppBarLayout>(R.id.sub_detail_abl).addOnOffsetChangedListener(this)
        findViewById<LinearLayout>(R.id.sub_detail_back_lay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sub_detail_share_lay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sub_detail_title_top_back_lay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sub_detail_title_top_share_lay).setOnClickListener(this)
        findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sub_detail_title_top_add_lay).setOnClickListener(this)
        findViewById<Toolbar>(R.id.sub_detail_tb).setOnClickListener(this)

        //  占位图
        if (themeData != null && !StringUtils.isEmpty(themeData!!.placeholderImg)
                && File(FileUtils2.imagePath + "/bitmap_md11.png").exists()) {
            // The theme placeholder is used only when the theme names a placeholder image and the
            // decoded file already exists; otherwise the bundled drawable is used.
            holderDrawable = BitmapDrawable(BitmapUtils.decodeFile(FileUtils2.imagePath + "/bitmap_md11.png"))
        } else {
            holderDrawable = resources.getDrawable(R.drawable.holder_big_11)
        }

        // Ripple colour of the follow button: grey resource for themeGray 1, the parsed themeColor
        // for 0, and the application's dialogColor for any other value.
        if (themeData.themeGray == 1) {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv).setRippleColor(resources.getColor(R.color.one_key_grey), 0)
        } else if (themeData.themeGray == 0) {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv).setRippleColor(Color.parseColor(themeData.themeColor), 0)
        } else {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv).setRippleColor(readApp.dialogColor, 0)
        }

        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setThemeColor(dialogColor, readApp.isDarkMode)

        // The logo from the launching extras is loaded only when the URL is longer than four
        // characters; otherwise the placeholder is shown. initTitleData may later replace it with
        // the column's own imgUrl.
        if (!StringUtils.isEmpty(logoUrl) && logoUrl.length > 4) {
            if (null != mContext) {
                var builder = Glide.with(mContext!!).load(logoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(holderDrawable)
                builder.into(findViewById<RoundImageView>(R.id.sub_detail_title_iv))
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(findViewById<RoundImageView>(R.id.sub_detail_title_iv))
                }
            }
        } else {
            findViewById<RoundImageView>(R.id.sub_detail_title_iv).setImageDrawable(holderDrawable)
        }

        Logger.info("initData", cid + columnFullName)
        ViewTags.tagView(findViewById<RoundImageView>(R.id.sub_detail_title_iv), cid)

        //沉浸式
        if (DeviceUtils.isAboveLollipop()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //状态栏透明
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar itself, which
            // the colour set by setStatusBar needs.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏颜色
            setStatusBar()
        }
        // Only a plain colour background of the tab strip is replaced with white; any other
        // drawable type is left as it is.
        if (findViewById<TabSlideLayout>(R.id.main_slide_layout).getBackground() is ColorDrawable) {
            val colorDrawable = findViewById<TabSlideLayout>(R.id.main_slide_layout).getBackground() as ColorDrawable
            colorDrawable.color

            findViewById<TabSlideLayout>(R.id.main_slide_layout).setBackgroundColor(resources.getColor(R.color.white))
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        // cid, columnFullName and logoUrl become the text "null" when their extra is absent; only
        // userID is normalised back to an empty string.
        cid = extras?.getString("cid").toString()
        userID = extras?.getString("userID", "").toString()
        if ("null" == userID) {
            userID = ""
        }
        columnFullName = extras?.getString("columnFullName").toString()
        logoUrl = extras?.getString("logourl").toString()
        // From here extras is dereferenced with !!, so this method needs a non-null bundle.
        if (extras!!.containsKey("click_from")) {
            clickFrom = extras.getString("click_from").toString()
        }
        parentColumnName = extras.getString("columnName")
        if (extras.containsKey("column")) {
            // The "column" extra must hold a NewColumn, since the cast throws otherwise; it is
            // converted to a Column for this activity.
            var exchangeColumn = extras.getSerializable("column") as NewColumn
            column = ExchangeColumnBean.exchangeNewColumn(exchangeColumn)
        }
        // A blank or "0" userID marks the owner as unset, giving userSubscribe "0"; any other id
        // gives "1".
        if (StringUtils.isBlank(userID) || "0" == userID) {
            userSubscribe = "0"
        } else {
            userSubscribe = "1"
        }
    }

    override fun setDarkModeTheme(): Int {
        return R.style.TopicDetailTheme_Dark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.TopicDetailTheme
    }

    override fun onNetConnected(connectionType: NetworkUtils.NetType?) {
    }

    override fun onNetDisConnect() {
    }

    /**
     * 初始化 定义页数据等
     */
    override fun initData() {
        // The collapsed toolbar starts fully transparent; onOffsetChanged fades it in during the
        // second half of the collapse.
        val toolbar_bottom = findViewById<Toolbar>(R.id.sub_detail_tb) as Toolbar
        toolbar_bottom.alpha = 0f//隐藏
        //最新获取 需要在这里判断  获取uid
        if (null != getAccountInfo()) {
            uid = "" + getAccountInfo()!!.uid
        } else {
            uid = ""
        }

        // Created before any follow tap can arrive; subColFollow does nothing while this presenter
        // is null.
        subFollowPresenter = SubColumnPresenter(this)

        // Starts the load chain: the child columns come back through getServiceViewPagerColumns,
        // which calls setupColumnTabs, which in turn requests the detail data.
        serviceNewListPresenter = ServiceNewListPresenter(mContext, cid, this)
        serviceNewListPresenter!!.loadColumns()

    }

    /**
     * Parses the article page in a detail response and merges it into the list. A non-empty page
     * advances the paging cursor and removes any empty view; an empty page shows the no-data
     * header or marks the end of the list. The refresh and load-more flags decide which indicator
     * finishes.
     */
    fun initListData(data: String) {
        Logger.e(BaseAppCompatActivity.TAG_LOG, "viewpage:0")

        val inflater = LayoutInflater.from(this)
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        // A fresh empty view is inflated on every call, with the content root used only for layout
        // parameters and not attached.
        val mEmptyView = inflater.inflate(R.layout.view_sub_error, rootView, false)

        // A response whose text lacks "subArticallist" is ignored entirely, so isRefresh stays
        // true and refreshComplete is not called.
        if (data.contains("subArticallist")) {
            var jsonObject = JSONObject(data)
            var article = jsonObject.getString("subArticallist")
            if (!StringUtils.isEmpty(article)) {
                // The map is updated and parsed only when the article text is non-empty.
                map.put("version", "0")
                map.put("hasMore", true)
                map.put("articles", article)
            }
            // When the article text is empty, dataList stays empty and the empty-page branch runs.
            dataList.clear()
            if (!StringUtils.isEmpty(article))
                dataList = ArticleParser.getColumnArticalsList(map, 0)

            if (dataList.size > 0) {
                // Each non-empty page advances the page counter: after the first page pageNum is
                // 1, so the next load-more sends "1".
                pageNum++

                if (isRefresh) {
                    // A refresh discards the accumulated items before the new first page is
                    // appended.
                    dataAllList.clear()
                }
                dataAllList.addAll(dataList)
                if (addNoData) {
                    // The empty view added for an earlier empty response is removed once real
                    // items arrive.
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).removeHeaderView(noDataView)
                    addNoData = false
                }

                Logger.debug("-----------" + dataList.size, "=========" + dataList[dataList.size - 1]["fileID"])

                //记录最后一个fileID，供上拉加载使用！
                lastFileID = dataList[dataList.size - 1]["fileID"].toString()

                // Example: a page of 20 items sets rowNumber to 20, and the next load-more sends
                // "20" with that page's last fileID.
                rowNumber = dataList.size

                if (null != subDetailAdapter) {
                    // Any playing inline video is stopped before the list contents change under
                    // it.
                    subDetailAdapter!!.stopVideo()
                }
                // A load-more page only finishes the footer. The first page of a load cycle
                // notifies the adapter, clears the no-more footer and sets isLoadMore so later
                // pulls fetch more.
                if (isLoadMore) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).loadMoreComplete()
                } else {
                    isLoadMore = true
                    if (null != subDetailAdapter) {
                        subDetailAdapter!!.notifyDataSetChanged()
                    }
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setNoMore(false)
                }
            } else {
                // An empty refresh also empties the accumulated list.
                if (isRefresh) {
                    dataAllList.clear()
                }
                // 如果没有更多访问
                if (isLoadMore) {
                    // An empty load-more page shows the no-more footer.
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setNoMore(true)
                }


                val sub_error_tv = mEmptyView.findViewById<TextView>(R.id.view_sub_error_tv)
                val sub_error_iv = mEmptyView.findViewById<ImageView>(R.id.view_sub_error_iv)
                sub_error_tv.text = resources?.getString(R.string.sub_detail_no_data2)

                // 黑白灰
                if (themeData.themeGray == 1) {
                    // Saturation 0 turns the empty-state image grey for the gray theme.
                    val cm = ColorMatrix()
                    cm.setSaturation(0f)
                    sub_error_iv.setColorFilter(ColorMatrixColorFilter(cm))
                }

                // 添加空view
                if (findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).headersCount == 0) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).addHeaderView(mEmptyView)
                    noDataView = mEmptyView
                    addNoData = true
                }

                if (isLoadMore) {
                    // On an empty load-more page the just-added empty view is removed again,
                    // leaving the existing items without the no-data header; isLoadMore then drops
                    // to false, which disables onLoadMore until a non-empty page.
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).removeHeaderView(noDataView)
                }
                isLoadMore = false
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setPullRefreshEnabled(true)//没数据时仍然开启下拉刷新
            }

            if (isRefresh) {
                // Finishes the pull-to-refresh indicator only for a refresh, whether or not the
                // page had items.
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).refreshComplete()
            }
            isRefresh = false
        }
    }

    /**
     * Fills the header from subDetailTitleBean, sets the follow button state, copies header fields
     * into colBean, creates the list adapter once and configures the list's paging listener. It
     * also attaches the video-stopping scroll listener. It runs for each detail response that
     * carries a subcolumn.
     */
    fun initTitleData() {
        findViewById<TypefaceTextView>(R.id.sub_detail_title_top_tv)
                .setText(subDetailTitleBean.columnName)
        val mContext = this.mContext
        // Four banner cases: gray or normal theme, each with or without "service_h5"; gray applies
        // GrayUtils to the banner, and only non-"service_h5" loads use the RESOURCE disk cache.
        if (themeData.themeGray == 1) {
            if (clickFrom == "service_h5") {
                if (null != mContext) {
                    Glide.with(mContext).load(subDetailTitleBean.imgBigUrl)
                            .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                            .into(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
                GrayUtils.setGray(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
            } else {
                if (null != mContext) {
                    Glide.with(mContext)
                            .load(subDetailTitleBean.imgBigUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                            .into(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                    GrayUtils.setGray(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
            }
        } else {
            if (clickFrom == "service_h5") {
                if (null != mContext) {
                    Glide.with(applicationContext).load(subDetailTitleBean.imgBigUrl)
                            .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                            .into(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
            } else {
                if (null != mContext) {
                    Glide.with(applicationContext).load(subDetailTitleBean.imgBigUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                            .into(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
            }
        }

        // The column's own imgUrl replaces the round logo when longer than four characters; the
        // loads are skipped once the activity is destroyed.
        if (!StringUtils.isEmpty(subDetailTitleBean.imgUrl) && subDetailTitleBean.imgUrl.length > 4) {
            if (themeData.themeGray == 1) {
                if (null != this@SubDetailActivityK.mContext
                        && !this@SubDetailActivityK.isDestroyed()) {
                    var builder = Glide.with(this@SubDetailActivityK.mContext!!).load(subDetailTitleBean.imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(holderDrawable)
                    builder.into(findViewById<RoundImageView>(R.id.sub_detail_title_iv))
                    GrayUtils.setGray(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
            } else {
                if (null != this@SubDetailActivityK.mContext
                        && !this@SubDetailActivityK.isDestroyed()) {
                    var builder = Glide.with(this@SubDetailActivityK.mContext!!).load(subDetailTitleBean.imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(holderDrawable)
                    builder.into(findViewById<RoundImageView>(R.id.sub_detail_title_iv))
                }
            }
        } else {
            findViewById<RoundImageView>(R.id.sub_detail_title_iv).setImageDrawable(holderDrawable)
        }

        findViewById<TypefaceTextView>(R.id.sub_detail_title_name_tv)
                .setText(subDetailTitleBean.columnName)


        subFolCount = subDetailTitleBean.colSubCount
        // Counts of 10000 or more are shown in units of ten thousand with one half-up decimal:
        // 12345 gives 1.2345 and shows "1.2万", 12650 shows "1.3万"; below 10000 the raw number is
        // shown.
        if (subFolCount >= 10000) {
            //  以万为单位  保留1位小数 四舍五入
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setText(
                    BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources!!
                            .getString(R.string.sub_dy))
        } else {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setText(subFolCount.toString() + resources!!.getString(R.string.sub_dy))
        }
        if (themeData.themeGray == 1) {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setTextColor(resources!!.getColor(R.color.one_key_grey))
        } else {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setTextColor(Color.parseColor(themeData.themeColor))
        }

        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_con_tv)
                .setText(subDetailTitleBean.description)

        // A subscribed viewer gets type "0" and anyone else gets "1", the same encoding
        // followColumn receives.
        type = if (subDetailTitleBean.isIsSubscribed) "0" else "1"

        //关注按钮 特殊处理
        myGrad = GradientDrawable()

        // Stroke and fill use the same colour, grey for the gray theme and the theme colour
        // otherwise, so the button is a solid rounded rectangle.
        if (themeData.themeGray == 1) {
            myGrad!!.setStroke(1, resources.getColor(R.color.one_key_grey))
            myGrad!!.setColor(resources.getColor(R.color.one_key_grey))
        } else {
            myGrad!!.setStroke(1, Color.parseColor(themeData.themeColor))
            myGrad!!.setColor(Color.parseColor(themeData.themeColor))
        }
        myGrad!!.cornerRadius = 4f
        findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setBackgroundDrawable(myGrad)

        // When the viewer's uid equals the column's userID, and that id is neither blank nor "0",
        // sub_detail_title_dy_tv_new is hidden.
        if (uid == userID && !StringUtils.isBlank(userID) && "0" != userID) {
            findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).visibility = View.GONE
        }
        // showAdd, the top add button and the button text are set together from type so
        // onOffsetChanged can reproduce the same state.
        if (type == "0") {//用户已经订阅了当前栏目
            showAdd = false
            findViewById<View>(R.id.sub_detail_title_top_add_lay).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setText(resources!!.getString(R.string.sub_ydy))
        } else {
            showAdd = true
            findViewById<View>(R.id.sub_detail_title_top_add_lay).visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setText(resources!!.getString(R.string.sub_dy))
        }

        // colBean copies the header's name, image, style, display flags, type, description, full
        // name, link, id, keyword and top count for the adapter.
        colBean.columnName = subDetailTitleBean.columnName
        colBean.setColumnImgUrl(subDetailTitleBean.imgUrl)
        colBean.columnStyle = subDetailTitleBean.columnStyle
        colBean.showColRead = subDetailTitleBean.showColRead
        colBean.showColPubTime = subDetailTitleBean.showColPubTime
        colBean.setColumnType(subDetailTitleBean.channelType)
        colBean.setDescription(subDetailTitleBean.description)
        colBean.setFullNodeName(subDetailTitleBean.fullColumn)
        colBean.setLinkUrl(subDetailTitleBean.linkUrl)
        colBean.setColumnId(subDetailTitleBean.columnID)
        colBean.setKeyword(subDetailTitleBean.keyword)
        colBean.setTopCount(subDetailTitleBean.topCount)

        // The adapter is built only on the first call and bound to dataAllList; later detail
        // responses reuse it and only notify it.
        if (null == subDetailAdapter) {
            subDetailAdapter = SubDetailAdapter(
                    mContext, userSubscribe, dataAllList, 0,
                    colBean, logoUrl)
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).adapter = subDetailAdapter
        }
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setCurrentColumnID("" + colBean.columnId)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setRefreshProgressStyle(22)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setLoadingMoreProgressStyle(22)
        // A LinearLayoutManager is installed only if none is set; the scroll listener below casts
        // the layout manager to that type.
        if (findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).layoutManager == null) findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).layoutManager = LinearLayoutManager(mContext)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setNestedScrollingEnabled(true)
        // The loading listener is set again on every call and replaces the previous one.
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // A pull-to-refresh resets every paging value to the first page before requesting,
                // and initListData then clears the old items.
                isRefresh = true
                isLoadMore = false
                pageNum = 0
                lastFileID = "0"
                rowNumber = 0
                subDetailPresenter?.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
            }

            override fun onLoadMore() {
                // Loads more only after a non-empty page has set isLoadMore, reusing the pageNum,
                // lastFileID and rowNumber left by that page.
                if (isLoadMore) {
                    isRefresh = false
                    isLoadMore = true
                    subDetailPresenter?.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
                }
            }
        })
        if (null != subDetailAdapter) {
            subDetailAdapter!!.notifyDataSetChanged()
        }

        //列表滑动
        if (scrollListenerAdded) return
        scrollListenerAdded = true
        // The layout manager is captured once, when the listener is attached.
        val manager = findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).layoutManager as LinearLayoutManager
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // Stops the playing video once its row leaves the screen. The first visible position
            // is reduced by one before comparing: with the video at 3 and first visible 5, 4 > 3
            // stops it. It also stops when the last fully visible position is above the playing
            // one.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //播放中的视频滑出屏幕时停止
                if (getAdapter()!!.getPlayingPosition() >= 0) {
                    if (manager.findFirstVisibleItemPosition() - 1 > getAdapter()!!.getPlayingPosition()) {
                        getAdapter()!!.stopVideo()
                    }
                    if (manager.findLastCompletelyVisibleItemPosition() >= 0) {
                        if (manager.findLastCompletelyVisibleItemPosition() < getAdapter()!!.getPlayingPosition()) {
                            getAdapter()!!.stopVideo()
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back buttons in the expanded header and in the collapsed toolbar both leave through
            // onBackPressed, ignoring fast repeated taps.
            R.id.sub_detail_back_lay, R.id.sub_detail_title_top_back_lay -> if (!ClickGuard.isFastClick()) {
                onBackPressed()
            }
            R.id.sub_detail_share_lay, R.id.sub_detail_title_top_share_lay -> if (!ClickGuard.isFastClick()) {
                var shareTitle: String
                var shareContent = ""
                var imgUrls: String = ""
                var original_url: String = ""
                var columnID: String = ""

                //设置分享的原创链接
                original_url = ServerConfig.getInstance().getBaseUrl() + "/subDetail?subID=" + cid + "_wzrbs"

                // Missing image or description become empty strings so the share dialog never
                // receives null for them.
                imgUrls = if (subDetailTitleBean.imgUrl != null && subDetailTitleBean.imgUrl != "") {
                    subDetailTitleBean.imgUrl
                } else {
                    ""
                }

                shareContent = if (subDetailTitleBean.description != null) {
                    subDetailTitleBean.description
                } else {
                    ""
                }

                // The share title wraps the column name between the sub_rec_left and sub_rec_right
                // strings; without a name it stays empty.
                if (subDetailTitleBean.columnName != null) {
                    shareTitle = resources.getString(R.string.sub_rec_left) + subDetailTitleBean.columnName + resources
                            .getString(R.string.sub_rec_right)
                } else {
                    shareTitle = ""
                }

                columnID = "" + cid

                // The share dialog opens only with a non-empty title; the link always has text,
                // since it is built from the base URL.
                if (!StringUtils.isEmpty(shareTitle) && !StringUtils.isEmpty(original_url)) {
                    var newShareAlertDialog = NewShareAlertDialogRecyclerview(mContext, shareTitle, -1, columnFullName, shareContent, "0", "-1", imgUrls, original_url, "" + columnID, "" + columnID, null, null)

                    newShareAlertDialog.createShareDialog(this, false, 12)
                    newShareAlertDialog.setShareType("106")
                    newShareAlertDialog.setColumnId(columnID)

                    newShareAlertDialog.showShareDialog()
                }
            }
            // The header follow button and the toolbar add button share one path. A logged-out
            // viewer is sent to CreditLauncher; a logged-in one triggers subColFollow unless a
            // request is already pending.
            R.id.sub_detail_title_dy_tv, R.id.sub_detail_title_top_add_lay -> {
                if (AppFlags.isLogin) {
                    if (!ClickGuard.isFastClick()) {
                        if (clickState) {
                            subColFollow()
                            clickState = false
                        }
                    }
                } else {
                    CreditLauncher(this, mContext, null)
                }
            }
            R.id.sub_detail_tb -> {
                // Tapping the collapsed toolbar scrolls the list to the top and re-expands the app
                // bar with animation.
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).smoothScrollToPosition(0)
                findViewById<AppBarLayout>(R.id.sub_detail_abl).setExpanded(true, true)
            }
        }
    }

    /**
     * Sets a transparent status bar with fullscreen-stable layout flags before the base class
     * inflates the layout, so the header can draw behind the status bar.
     */
    override fun setContentView(layoutResID: Int) {
        //沉浸式
        if (DeviceUtils.isAboveLollipop()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏颜色
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        super.setContentView(layoutResID)
    }

    /**
     * Tears down in order: unregisters from EventBus, pauses Glide requests when finishing, stops
     * a playing inline video, destroys any full-screen player and detaches the detail presenter.
     */
    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // isDestroyed exists only from API 17, so older devices check only isFinishing before
        // pausing Glide.
        if (DeviceUtils.isAboveJellyBeanMr1()) {
            if (this@SubDetailActivityK.isFinishing() && !this@SubDetailActivityK.isDestroyed()) {
                Glide.with(mContext).pauseRequests()
            }
        } else {
            if (this@SubDetailActivityK.isFinishing()) {
                Glide.with(mContext).pauseRequests()
            }
        }


        if (subDetailAdapter != null && subDetailAdapter!!.getPlayerView() != null) {
            if (subDetailAdapter!!.getPlayerView().isPlaying()) {
                subDetailAdapter!!.stopVideo()
            }
        }
        if (fullScreenPlayer != null) {
            fullScreenPlayer!!.onDestroy()
            fullScreenPlayer = null
        }

        subDetailPresenter?.detachView()
    }

    /**
     * Receives the detail response. Results arriving while the activity is finishing or destroyed
     * are dropped. A failure or empty text hides the share, add and logo views and shows the error
     * layout; success parses the bean and feeds the header and list.
     */
    override fun getSubDetailViewK(isSuccess: Boolean, data: String) {
        if (isFinishing || isDestroyed) {
            //非正常情况，不处理
            return
        }
        if (data == "" || isSuccess == false) {
            findViewById<LinearLayout>(R.id.sub_detail_share_lay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.sub_detail_title_top_share_lay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.sub_detail_title_top_add_lay).visibility = View.GONE
            findViewById<RoundImageView>(R.id.sub_detail_title_iv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE


            findViewById<ImageView>(R.id.view_error_iv).visibility = View.GONE
            // The error text is replaced only when the failure carried a non-blank message;
            // otherwise the layout's own text stays.
            if (!StringUtils.isBlank(data)) {
                findViewById<TypefaceTextView>(R.id.view_error_tv).setText(data)
            }
        } else {
            subDetailBean = DetailSubscribeBean.objectFromData(data)
            // The response is used when it reports success or carries a subcolumn; initListData
            // runs even without a subcolumn, so the list can update while the header keeps its
            // previous values.
            if (null != subDetailBean && (subDetailBean.isSuccess || null != subDetailBean.subcolumn)) {
                if (subDetailBean.subcolumn != null) {
                    // 去掉原来的错误显示
                    findViewById<LinearLayout>(R.id.layout_error).setVisibility(View.GONE)
                    //数据设置
                    subDetailTitleBean = subDetailBean.subcolumn
                    initTitleData()
                }
                initListData(data)
            }
        }
    }


    // 头部点击关注
    override fun subColFollow() {
        if (null != getAccountInfo()) {
            uid = "" + getAccountInfo()!!.uid
        } else {
            uid = ""
        }

        if (subFollowPresenter != null) {
            subFollowPresenter!!.followColumn(userSubscribe, uid, cid, type, object : ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    // clickState is released first, so the button works again even when the
                    // response body is empty or unparsable.
                    clickState = true
                    if (data != null && data != "") {
                        subFolBean = FolSubscribeBean.objectFromData(data)

                        if (subFolBean != null) {
                            //只处理返回的第一个栏目
                            val iterator = subFolBean.cids.iterator()
                            if (iterator.hasNext()) {
                                val bean = iterator.next()
                                if (bean.isSuccess) {
                                    // A result type of "1" marks the column as not subscribed
                                    // before the call, so this request subscribed it: type becomes
                                    // "0" and the count grows, so 9999 becomes 10000 and shows
                                    // "1.0万".
                                    if (subFolBean.type == "1") {//此栏目未被订阅
                                        type = "0"
                                        showAdd = false
                                        findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setText(resources!!
                                                .getString(R.string.sub_ydy))
                                        subFolCount = subFolCount + 1
                                        if (subFolCount >= 10000) {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setText(
                                                    BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources!!.getString(R.string.sub_dy))
                                        } else {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setText(subFolCount.toString() + resources!!.getString(R.string.sub_dy))
                                        }
                                        //发送订阅状态到服务模块（如果订阅成功，发送eventbus更新订阅、未订阅 状态）
                                        EventBus.getDefault().postSticky(EventMessages.SubscribeStateEvent(true, bean.cid.toString(), getUserID(), false))
                                    } else {//此栏目已被订阅
                                        // Otherwise the request unsubscribed: type returns to "1",
                                        // the add button is shown again and the count drops by
                                        // one.
                                        type = "1"
                                        showAdd = true
                                        findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setText(resources!!
                                                .getString(R.string.sub_dy))
                                        subFolCount = subFolCount - 1
                                        if (subFolCount >= 10000) {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setText(
                                                    BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources!!.getString(R.string.sub_dy))
                                        } else {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setText(subFolCount.toString() + resources!!.getString(R.string.sub_dy))
                                        }
                                        //发送订阅状态到服务模块（如果取消订阅成功，发送eventbus更新订阅、未订阅 状态）
                                        EventBus.getDefault().postSticky(EventMessages.SubscribeStateEvent(false, bean.cid.toString(), getUserID(), false))
                                    }
                                    // The button background is reset after every successful change
                                    // so the rounded theme colour stays applied.
                                    findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setBackgroundDrawable(myGrad)
                                    ToastUtils.show("" + bean.msg) //订阅
                                    //将更改后的订阅信息发送至首页
                                    EventBus.getDefault().postSticky(EventMessages.SubscribeChangeEvent(true, bean.cid, subFolBean.type))
                                    EventBus.getDefault().postSticky(EventMessages.SubRecState(true))
                                }
                            }
                        }
                        //同步服务栏目订阅状态   type    0 已订阅   1 未订阅
                        EventBus.getDefault().postSticky(EventMessages.ServiceSubscribeEvent("" + type, true))
                    }
                }

                override fun onStart() {
                }

                // A failed request only frees the button and shows the failure toast; type and the
                // count are untouched.
                override fun onFail(error: String) {
                    clickState = true
                    ToastUtils.show(resources!!.getString(R.string.sub_dy_fail))
                }
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait returns the inline player to the list, any other orientation moves it to full
        // screen.
        toggleFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onPause() {
        super.onPause()
        // Only a playing inline video is paused when the activity leaves the foreground.
        if (subDetailAdapter != null && subDetailAdapter!!.getPlayerView() != null) {
            if (subDetailAdapter!!.getPlayerView().isPlaying()) {
                subDetailAdapter!!.getPlayerView().onPause()
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Integer division: a totalScrollRange of 401 gives a halfRange of 200.
        val halfRange = appBarLayout.totalScrollRange / 2
        val absOffset = Math.abs(verticalOffset)
        // Alphas change only in the second half of the collapse; in the first half they keep the
        // values last set here or by the EXPANDED reset below.
        if (absOffset >= halfRange) {
            // Fade ratio for the second half of the collapse. Example: totalScrollRange 400 gives
            // halfRange 200, and an offset of -300 gives (300 - 200) / 200 = 0.5. The header is
            // then at alpha 0.5 and the toolbar at 0.5. At -400 the toolbar is fully opaque and the
            // header fully transparent.
            val alpha = (absOffset - halfRange).toFloat() / halfRange//0~1渐变的一个值
            findViewById<View>(R.id.sub_detail_home_lay).alpha = 1 - alpha
            findViewById<View>(R.id.sub_detail_tb).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.sub_detail_tb).alpha = alpha

            // The collapsed toolbar's add button and the header button text follow showAdd on
            // every step, so a follow result shows in both bars.
            if (!showAdd) {
                findViewById<View>(R.id.sub_detail_title_top_add_lay).visibility = View.GONE
                findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setText(resources!!
                        .getString(R.string.sub_ydy))
            } else {
                findViewById<View>(R.id.sub_detail_title_top_add_lay).visibility = View.VISIBLE
                findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setText(resources!!
                        .getString(R.string.sub_dy))
            }
            findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).setBackgroundDrawable(myGrad)
        }
        // Threshold for COLLAPSED is half the range minus 20 dp: range 400 px at a density of 3
        // gives 200 - 60 = 140 px. Returning to offset 0 restores the header and hides the toolbar
        // once per expansion.
        if (verticalOffset == 0) {
            if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                collapsingState = CollapsingToolbarLayoutState.EXPANDED//修改状态标记为展开
                findViewById<View>(R.id.sub_detail_home_lay).alpha = 1f
                findViewById<Toolbar>(R.id.sub_detail_tb).alpha = 0f
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange / 2 - DensityUtils.dp2px(mContext, 20f)) {
            if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapsingState = CollapsingToolbarLayoutState.COLLAPSED//修改状态标记为折叠
            }
        } else {
            if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Leaving the collapsed state for the middle range resets the header to fully
                // opaque.
                if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                    findViewById<View>(R.id.sub_detail_home_lay).alpha = 1f
                }
                collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE
            }
        }
    }

    /**
     * 根据屏幕方向恢复布局
     */
    private fun toggleFullScreen(isPortrait: Boolean) {
        // Does nothing until the adapter exists and has a player view.
        if (subDetailAdapter == null) return;
        if (subDetailAdapter!!.getPlayerView() == null) return;

        // Back in portrait, the player parked in video_layout2 is handed back to the list adapter,
        // the container is hidden and system UI and the status bar are restored.
        if (isPortrait) {
            //切换到竖屏，将全屏播放器放回列表
            if (findViewById<RelativeLayout>(R.id.video_layout2).getChildCount() > 0) {
                findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
                subDetailAdapter!!.restorePlayerView(fullScreenPlayer)
            }
            findViewById<RelativeLayout>(R.id.video_layout2)?.visibility = View.GONE
            subDetailAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Small)
            subDetailAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            StatusBarUtils.showSystemUI(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // For landscape the player is detached by clearing its parent, which must be a
            // RelativeLayout for the cast, then placed alone in video_layout2 and remembered in
            // fullScreenPlayer for the way back.
            val videoView = subDetailAdapter!!.getPlayerView()
            (videoView.parent as RelativeLayout).removeAllViews()
            fullScreenPlayer = videoView
            findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
            findViewById<RelativeLayout>(R.id.video_layout2).addView(videoView)
            findViewById<RelativeLayout>(R.id.video_layout2)?.visibility = View.VISIBLE
            subDetailAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
            subDetailAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // After the layout update, gestures are enabled only in landscape and the screen mode is
        // applied once more.
        subDetailAdapter!!.getPlayerView().updateScreenLayout()
        //手势控制开关
        subDetailAdapter!!.getPlayerView().setOpenGesture(!isPortrait)
        if (isPortrait) { //竖屏的样式
            subDetailAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Small)
            subDetailAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            subDetailAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
            subDetailAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
        }
    }

    /**
     * 根据屏幕方向切换新闻列表中视频的全屏
     */
    fun hideTopView(isPortrait: Boolean, fragment: NewsColumnRvListFragment, player: AliyunVodPlayerView) {
        // Same full-screen switch as toggleFullScreen, but for the video player of a tab
        // fragment's newsAdapter; the player is detached from any ViewGroup parent and portrait
        // also restores the status bar.
        if (isPortrait) {
            //切换到竖屏，将全屏播放器放回列表
            if (findViewById<RelativeLayout>(R.id.video_layout2).getChildCount() > 0) {
                findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
                // fullScreenPlayer is handed back to the fragment's adapter, so this needs the
                // same fragment that went full screen.
                fragment.newsAdapter!!.restorePlayerView(fullScreenPlayer)
            }
            findViewById<RelativeLayout>(R.id.video_layout2)?.visibility = View.GONE
            fragment.newsAdapter!!.getVideoPlayer().setScreenMode(AliyunScreenMode.Small)
            fragment.newsAdapter!!.getVideoPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            StatusBarUtils.showSystemUI(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            StatusBarUtils.restoreStatusBar(this)
        } else {
            val videoView = fragment.newsAdapter!!.getVideoPlayer()
            (videoView.parent as ViewGroup).removeAllViews()
            fullScreenPlayer = videoView
            findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
            findViewById<RelativeLayout>(R.id.video_layout2).addView(videoView)
            findViewById<RelativeLayout>(R.id.video_layout2)?.visibility = View.VISIBLE
            fragment.newsAdapter!!.getVideoPlayer().setScreenMode(AliyunScreenMode.Full)
            fragment.newsAdapter!!.getVideoPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        fragment.newsAdapter!!.getVideoPlayer().updateScreenLayout()
        //手势控制开关
        fragment.newsAdapter!!.getVideoPlayer().setOpenGesture(!isPortrait)
        if (isPortrait) { //竖屏的样式
            fragment.newsAdapter!!.getVideoPlayer().setScreenMode(AliyunScreenMode.Small)
            fragment.newsAdapter!!.getVideoPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            fragment.newsAdapter!!.getVideoPlayer().setScreenMode(AliyunScreenMode.Full)
            fragment.newsAdapter!!.getVideoPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape only requests portrait and consumes the key; another back press
            // then leaves through onBackPressed.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            } else {
                //返回
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun hideLoading() {
        // Hiding the loader shows the tab container again; showLoading below does the reverse and
        // tints the indicator for the theme.
        findViewById<FrameLayout>(R.id.fl_news_nice_tab_contaner).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).visibility = View.GONE
    }

    override fun showError(error: String?) {
    }

    override fun showException(message: String?) {
    }

    override fun showLoading() {
        findViewById<FrameLayout>(R.id.fl_news_nice_tab_contaner).visibility = View.GONE
        findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).visibility = View.VISIBLE
        if (themeData.themeGray == 1) {
            findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)
                    .setIndicatorColor(resources.getColor(R.color.one_key_grey))
        } else {
            findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)
                    .setIndicatorColor(Color.parseColor(themeData.themeColor))
        }
    }

    override fun showNetError() {
    }

    fun getServiceNewListPresenter(): ServiceNewListPresenter? {
        return serviceNewListPresenter
    }

    fun setServiceNewListPresenter(presenter: ServiceNewListPresenter?) {
        this.serviceNewListPresenter = presenter
    }

    override fun getServiceViewPagerColumns(parentColumn: NewColumn, columns: ArrayList<NewColumn>) {
        // Callback of ServiceNewListPresenter.loadColumns; only the child columns are used, the
        // parent column is ignored.
        setupColumnTabs(columns)
    }

    // 登录后重新关注并刷新列表  ThreadMode.MAIN   UI线程  sticky = true
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public fun subDetailLogin(event: EventMessages.LoginEvent) {
        // Sticky, so a login event posted before registration is delivered as soon as initView
        // registers. At that point subFollowPresenter and subDetailPresenter are still null, so
        // neither the follow nor the reload is sent. Later deliveries re-send the follow with the
        // current type and reload the first page as a refresh.
        subColFollow()
        pageNum = 0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        subDetailPresenter?.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
    }
}
