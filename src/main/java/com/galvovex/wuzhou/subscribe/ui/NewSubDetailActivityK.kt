/*
 * Shows the detail page of one subscribable column. The page has a header with logo, name,
 * description, subscriber count and a subscribe toggle, above either a tabbed pager of child
 * column fragments or a paged article list. initData asks ServiceNewListPresenter for child
 * columns, getServiceViewPagerColumns filters them and setupColumnTabs builds the pager, then
 * SubDetailPresenter fetches the header and first page, which getSubDetailViewK hands to
 * initTitleData and initListData. The paging fields pageNum, lastFileID, rowNumber, isRefresh and
 * isLoadMore carry state between requests and are reset on refresh, resume and login. Subscription
 * changes go through SubColumnPresenter and are broadcast on EventBus, while app bar scrolling and
 * orientation changes drive the header fade and full-screen video.
 */
package com.galvovex.wuzhou.subscribe.ui

import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.DensityUtils
import cn.talrolor.city.EventMessages
import cn.talrolor.city.SubDetailPresenter
import cn.talrolor.city.BitmapUtils
import cn.talrolor.city.SubDetailViewK
import cn.talrolor.city.ShapeDrawableUtil
import cn.talrolor.city.ServiceViewPagerView
import cn.talrolor.city.NewsPagerAdapter
import cn.talrolor.city.Logger
import cn.talrolor.city.StatusBarUtils
import cn.talrolor.city.ToastUtils
import cn.talrolor.city.SubColumnPresenter
import cn.talrolor.city.MvpView
import cn.talrolor.city.ServiceNewListPresenter
import cn.talrolor.city.ClickGuard
import cn.talrolor.city.ViewTags
import cn.talrolor.city.GrayUtils
import cn.talrolor.city.CreditLauncher
import cn.talrolor.city.StringUtils
import androidx.core.graphics.drawable.DrawableCompat
import cn.talrolor.city.AppFlags
import cn.talrolor.city.ResultCallback
import cn.talrolor.city.FileUtils2
import cn.talrolor.city.ArticleParser
import cn.talrolor.city.ServerConfig

import com.aliplayer.model.widget.AliyunScreenMode
import com.aliplayer.model.widget.AliyunVodPlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.bean.Column
import com.galvovex.wuzhou.bean.ExchangeColumnBean
import com.galvovex.wuzhou.bean.NewColumn
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnRvListFragment
import com.galvovex.wuzhou.subscribe.adapter.SubDetailAdapter
import com.galvovex.wuzhou.subscribe.bean.DetailSubscribeBean
import com.galvovex.wuzhou.subscribe.bean.FolSubscribeBean
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailRvFragment
import com.galvovex.wuzhou.util.NetworkUtils
import com.galvovex.wuzhou.widget.FooterView
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview
import com.google.android.material.appbar.AppBarLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView

import java.io.File
import java.math.BigDecimal

import kotlin.math.abs
import kotlinx.android.synthetic.main.fragment_sub_detail_new.*

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewSubDetailActivityK : BaseActivity(), AppBarLayout.OnOffsetChangedListener, SubDetailViewK, View.OnClickListener, MvpView, ServiceViewPagerView, ViewPager.OnPageChangeListener {
    var adapter: SubDetailAdapter? = null
    /**
     * Last band reported by onOffsetChanged. It lets that method apply its alpha resets once per
     * change of band instead of on every offset callback.
     */
    var state: CollapsingToolbarLayoutState? = null
    /**
     * Chosen in initView: a bitmap decoded from the downloaded placeholder file when the theme
     * names one and the file exists, otherwise the built-in holder_big_11 drawable.
     */
    var holderDrawable: Drawable? = null//订阅分类默认图
    var column: Column? = null
    /**
     * Parent column passed to getServiceViewPagerColumns. onResume re-runs the user-group check on
     * it, so the restriction overlay follows login changes.
     */
    var newColumn: NewColumn? = null
    var theParentColumnName: String? = null
    var serviceViewPagerNewListPresenterIml: ServiceNewListPresenter? = null
    var pagerAdapter: NewsPagerAdapter? = null
    /**
     * Player view currently moved into video_layout2 for full screen. hideTopView and
     * setFullScreenMode hand it back to the adapter when leaving full screen, and onDestroy
     * releases it.
     */
    var fullScreePlayer: AliyunVodPlayerView? = null
    /**
     * Set when the login screen is launched from this page. While true, onPause leaves the
     * EventBus registration in place.
     */
    var loginLaunched: Boolean = false
    /**
     * Paging cursor sent with every detail request. It is 0 for the first page and goes up by one
     * for each non-empty page that initListData receives.
     */
    var pageNum: Int = 0
    /**
     * Size of the last non-empty page. It is sent together with lastFileID so the next request
     * continues after that page.
     */
    var rowNumber: Int = 0
    /**
     * True while a first-page reload is outstanding. initListData then clears dataAllList before
     * appending and calls refreshComplete.
     */
    var isRefresh: Boolean = false
    /**
     * Subscriber count shown in the header. It is taken from the server in initTitleData and then
     * moved by one locally after each successful subscribe or unsubscribe.
     */
    var subFolCount: Int = 0
    var subDetailImlK: SubDetailPresenter? = null
    var subFollowImlK: SubColumnPresenter? = null
    /**
     * True while noDataView is attached as a list header. The next non-empty page removes that
     * header and clears the flag.
     */
    var isAddNoData: Boolean = false
    var noDataView: View? = null
    /**
     * Gate for onLoadMore. It is set after a non-empty page arrives outside a load-more and
     * cleared when a page comes back empty, so scrolling past the end sends no requests until data
     * arrives again.
     */
    var isLoadMore: Boolean = false
    /**
     * True when the column is not yet subscribed. onOffsetChanged reads it to redraw the subscribe
     * button in the right style while the header scrolls.
     */
    var showAdd: Boolean = true
    /**
     * Cleared when a subscribe request starts and set again by that request's callbacks.
     */
    var clickState: Boolean = true
    var cid: String = ""
    /**
     * Owner user id from the intent. It is empty or "0" for an ordinary column and decides
     * isUserSubscribe, the share link flag and whether the viewer owns the column.
     */
    var userID: String = ""
    var uid: String = ""
    var columnFullName: String = ""
    var logoUrl: String = ""
    var clickFrom: String = ""
    var colBean = Column()
    var subFolBean = FolSubscribeBean()
    var subDetailBean = DetailSubscribeBean()
    var subDetailTitleBean = DetailSubscribeBean.SubcolumnBean()
    /**
     * Articles parsed from the latest response only. dataAllList holds every loaded page and is
     * the list the adapter is built on.
     */
    var dataList = arrayListOf<HashMap<String, String>>()
    var dataAllList = arrayListOf<HashMap<String, String>>()
    /**
     * Request map handed to ArticleParser. It holds the raw article JSON under "articles" plus
     * fixed version and hasMore entries.
     */
    var map: HashMap<String, Any> = HashMap()
    /**
     * Tab titles and the tab icon URLs. The three lists are filled in step, so index i in each
     * belongs to the same pager page.
     */
    val titles = arrayListOf<String>()
    val iconUnSelectImagesList = arrayListOf<String>()
    val iconSelectImagesList = arrayListOf<String>()
    var columnName: String = ""
    /**
     * "1" when the page was opened for a user's own column (userID neither empty nor "0"),
     * otherwise "0". It is passed to the adapter and to the subscribe request.
     */
    var isUserSubscribe = "0"
    var lastFileID = "0"
    /**
     * Action sent with the next subscribe request: "1" while the column is not subscribed, "0"
     * once it is. initTitleData sets it from the server, and a successful request flips it.
     */
    var type = "0"



    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_detail_new
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun showError(str: String?) {

    }

    override fun showException(str: String?) {

    }

    /**
     * The tab container stays hidden while loading. The progress indicator uses the grey resource
     * colour in grey theme mode, otherwise the theme colour string parsed as a colour.
     */
    override fun showLoading() {
        fl_news_nice_tab_contaner_new.visibility = View.GONE
        avloadingprogressbar.visibility = View.VISIBLE
        if(themeData.themeGray == 1){
            avloadingprogressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey))
        }else {
            avloadingprogressbar.setIndicatorColor(Color.parseColor(themeData.themeColor))
        }
    }

    override fun showNetError() {

    }

    override fun setDarkModeTheme(): Int {
        return R.style.TopicDetailTheme_Dark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.TopicDetailTheme
    }
    /**
     * 作为分类的显示条件
     * 1.非外链 2.isHide=0  0 :显示 1：隐藏 3.栏目属于需要的群组 --显示
     * */
    override fun getServiceViewPagerColumns(parentColumn: NewColumn, data: ArrayList<NewColumn>) {
        // Columns styled 外链 are dropped here, before setupColumnTabs applies its own style and
        // isHide filter. The restriction overlay is refreshed from the parent column's access type
        // and allowed user groups and shown when that check returns false.
        newColumn = parentColumn
        var resList= arrayListOf<NewColumn>()
        for (i in 0 until data.size){
            if(data[i].columnStyle != "外链"){
                resList.add(data[i])
            }
        }
        newColumn?.let {
            columnRestrict = checkColumnContainUserGroupID(it.accessType, it.allowUserGroupID)
            updateRestrictView(!columnRestrict)
        }
        setupColumnTabs(resList)
    }

    override fun leftMoveEvent() {

    }

    override fun rightMoveEvent() {

    }

    override fun hideLoading() {
        fl_news_nice_tab_contaner_new.visibility = View.VISIBLE
        avloadingprogressbar.visibility = View.GONE
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {

    }

    override fun onNetDisConnect() {

    }

    override fun getBundleExtras(extras: Bundle?) {
        // toString on a missing extra gives the text "null". For userID that text is turned back
        // into an empty string just below.
        cid = extras?.getString("cid").toString()
        userID = extras?.getString("userID", "").toString()
        if ("null" == userID)
            userID = ""
        columnFullName = extras?.getString("columnFullName").toString()
        logoUrl = extras?.getString("logourl").toString()
        if(extras!!.containsKey("click_from")){
            clickFrom =extras.getString("click_from").toString()
        }
        theParentColumnName = extras.getString("columnName")
        if(extras.getSerializable("column")!=null){
            val exchangeColumn = extras.getSerializable("column") as NewColumn
            val currentColumn = ExchangeColumnBean.exchangeNewColumn(exchangeColumn)
            column = currentColumn
        }
        // Example: userID "" or "0" gives "0"; userID "123" gives "1".
        isUserSubscribe = if (StringUtils.isEmpty(userID) || "0" == userID) {
            "0"
        } else {
            "1"
        }
    }


    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    override fun ActivityTitle(): String? {
        return theParentColumnName
    }

    override fun isHideNavigation(): Boolean {
        return false
    }

    override fun initData() {
        // The collapsed toolbar starts fully transparent. onOffsetChanged fades it in as the app
        // bar collapses.
        sub_detail_tb_new.alpha = 0F//使导航栏透明
        uid = if (getAccountInfo() != null) "" + getAccountInfo()!!.uid else ""
        subFollowImlK = SubColumnPresenter(this)//订阅
        // Only the column request starts here. The detail request is sent from setupColumnTabs
        // once the columns arrive, because that method creates subDetailImlK.
        serviceViewPagerNewListPresenterIml = ServiceNewListPresenter(mContext, cid, this)
        serviceViewPagerNewListPresenterIml!!.loadColumns()
    }


    /**
     * Two passes. The first keeps only columns styled 直播, 推荐, 新闻, 生活 or 话题详情 with isHide == 0. The
     * second builds one fragment per kept column and appends its title and icons to the
     * activity-level lists, which are not cleared here. The number kept decides the layout: zero
     * shows the plain article list, one shows the pager without its tab strip, and two or more
     * show the tab strip as well.
     */
    private fun setupColumnTabs(data: ArrayList<NewColumn>) {
        val mNewsNiceTabColumns = ArrayList<NewColumn>()
        //处理所有集合起来
        if (data.size > 0) {
            for (column in data) {
                when (column.columnStyle) {
                    "直播" -> {
                        if(column.isHide == 0){
                            mNewsNiceTabColumns.add(column)
                        }
                    }
                    "推荐" -> {
                        if(column.isHide == 0){
                            mNewsNiceTabColumns.add(column)
                        }
                    }
                    "新闻" -> {
                        if(column.isHide == 0){
                            mNewsNiceTabColumns.add(column)
                        }
                    }
                    "生活" -> {
                        if(column.isHide == 0){
                            mNewsNiceTabColumns.add(column)
                        }
                    }
                    "话题详情" -> {
                        if(column.isHide == 0){
                            mNewsNiceTabColumns.add(column)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        val fragments = ArrayList<Fragment>()
        Logger.debug("zzz","集合的长度："+mNewsNiceTabColumns.size)
        if (mNewsNiceTabColumns.size == 0) {
            sub_detail_xrv_new.visibility = View.VISIBLE
            vp_service_news_new.visibility = View.GONE
            sub_detail_ctl_tab_new.visibility = View.GONE
        } else {
            sub_detail_xrv_new.visibility = View.GONE
            vp_service_news_new.visibility = View.VISIBLE
            if (mNewsNiceTabColumns.size == 1){
                sub_detail_ctl_tab_new.visibility = View.GONE
            }else {
                sub_detail_ctl_tab_new.visibility = View.VISIBLE
            }
            if (mNewsNiceTabColumns.isNotEmpty()) {
                for (i in mNewsNiceTabColumns.indices) {
                    val column = mNewsNiceTabColumns[i]
                    // In this when, && binds tighter than ||, so the isHide test in the second
                    // branch applies only to 生活. The first pass already admitted only isHide == 0
                    // columns, so every column reaching this point is visible.
                    when {
                        "新闻".equals(column.columnStyle, true) -> {
                            if(column.isHide == 0){
                                iconUnSelectImagesList.add(column.imgUrlUncheck)
                                iconSelectImagesList.add(column.imgUrl)
                                titles.add(column.columnName)
                                val fragment = NewsColumnRvListFragment()
                                val bundle = Bundle()
                                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                                fragment.arguments = bundle
                                bundle.putInt("TopCount", 0)
                                fragments.add(fragment)
                            }
                        }
                        "直播".equals(column.columnStyle, true) ||
                        "推荐".equals(column.columnStyle, true) ||
                        "生活".equals(column.columnStyle, true) && column.isHide == 0 -> {
                            iconUnSelectImagesList.add(column.imgUrlUncheck)
                            iconSelectImagesList.add(column.imgUrl)
                            titles.add(column.columnName)
                            val fragment = NewsColumnRvListFragment()
                            val bundle = Bundle()
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                            bundle.putInt("TopCount", 0)
                            fragment.arguments = bundle
                            fragments.add(fragment)
                        }
                        "话题详情".equals(column.columnStyle, true) -> {
                            if(column.isHide == 0) {
                                iconUnSelectImagesList.add(column.imgUrlUncheck)
                                iconSelectImagesList.add(column.imgUrl)
                                titles.add(column.columnName)
                                // Topic columns get a different fragment type, and their
                                // topicDetailType is passed along with the converted column.
                                val topicPlusNewsChildMainFragmentNew = TopicPlusColumnDetailRvFragment()
                                val bundle = Bundle()
                                bundle.putInt("topicDetailType",column.topicDetailType )
                                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                                topicPlusNewsChildMainFragmentNew.arguments = bundle
                                fragments.add(topicPlusNewsChildMainFragmentNew)
                            }
                        }

                    }
                }
            }
        }
        // The presenter is created and the first detail page requested whether or not any tabs
        // were built, because the header and subscribe state come from this response in both
        // layouts.
        subDetailImlK = SubDetailPresenter(this)//订阅详情链接请求参数
        subDetailImlK!!.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
        if ( mNewsNiceTabColumns.size > 0) {
            //Adapter
            pagerAdapter = NewsPagerAdapter(supportFragmentManager, fragments, titles)
            vp_service_news_new.adapter = pagerAdapter
            vp_service_news_new.addOnPageChangeListener(this)
            // Keeps two pages on each side of the current one alive, so swiping between nearby
            // tabs does not rebuild their fragments.
            vp_service_news_new.offscreenPageLimit = 2
            val isGray = themeData.themeGray == 1
            var tabBackResColor = "0"
            if (isGray)
                // The tab strip gets background code "2" in grey theme mode and "0" otherwise.
                tabBackResColor = "2"
            main_slide_layout.setIndicatorStyle(0)
            main_slide_layout.setIndicatorWidth(20f)
            main_slide_layout.setIndicatorHeight(2f)

            //颜色tab选中时候的颜色
            main_slide_layout.setIndicatorColor(dialogColor)
            //将数据交给TestTabSlideaLayout自适应
            //计算文字的总长度
            var sumWith = 0f
            for (i in titles.indices) {
                val paint = Paint()
                paint.textSize =  ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_text_size//这里与主页面的字体是一样的，便于测算
                sumWith += paint.measureText(titles[i])
            }
            // Half of the free width per title, since each tab has padding on both sides. Example:
            // a 1080 px screen, 480 px of measured title text and 3 titles give (1080 − 480) / 6 =
            // 100 px. The value is only logged here.
            val itemWidth:Float = (resources.displayMetrics.widthPixels - sumWith) /(titles.size * 2)//除以2的原因是左边有一份，右边有一份
            Logger.debug("zzz","每个tab平均值：" + DensityUtils.px2dp(
                mContext,
                itemWidth
            )+"字符串的总宽度:"+sumWith)
            main_slide_layout.setViewPager(vp_service_news_new, 0, iconUnSelectImagesList, iconSelectImagesList, tabBackResColor)
            main_slide_layout.setCurrentTab(0)
        }
    }

    /**
     * Delivered on the main thread after login, including when it was posted while this page was
     * in the background, because it is sticky. The method reloads the account id, clears the
     * cached token, resets paging to the first page, then sends the subscribe request that the
     * login interrupted. The event is removed at the end so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        /**
         * 订阅
         */
    fun subDetailLogin(event: EventMessages.SubDetailLoginEvent) {
        uid = if (getAccountInfo() != null) "" + getAccountInfo()!!.uid else ""
        mCache.put("app_token", "")
        //订阅信息
        pageNum=0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        // While paused, onResume reloads the first page itself.
        if (subDetailImlK != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            subDetailImlK!!.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
        }
        subColFollow()
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * 订阅分类请求
     */
    override fun getSubDetailViewK(isFinish: Boolean, data: String) {
        // Responses can arrive after the activity starts finishing. Touching its views then is
        // skipped.
        if (isFinishing || isDestroyed) {
            return
        }
        // A failed or empty response hides the header actions and the logo and shows the error
        // layout. The response text is shown as the message only when it is non-empty.
        if (data == ""||!isFinish) {
            cardView.visibility = View.GONE
            sub_detail_ctl_tab_new.visibility = View.GONE
            sub_detail_share_lay_new.visibility = View.GONE
            normal_right_share.visibility = View.GONE
            sub_detail_title_top_share_lay_new.visibility = View.GONE
            sub_detail_title_top_add_lay_new.visibility = View.GONE
            sub_detail_title_iv_new.visibility = View.GONE
            layout_error.visibility =View.VISIBLE
            view_error_iv.visibility = View.GONE
            if(!StringUtils.isEmpty(data)){
                view_error_tv.text = data
            }
            return
        }
        subDetailBean = DetailSubscribeBean.objectFromData(data)
        // A response that reports failure and has no subcolumn is dropped without any UI change.
        if (subDetailBean == null || (!subDetailBean.isSuccess && subDetailBean.subcolumn == null)) {
            return
        }
        if (subDetailBean.subcolumn != null) {
            layout_error.visibility =View.GONE
            subDetailTitleBean = subDetailBean.subcolumn
            if (subDetailTitleBean.imgUrl != null) {
                logoUrl = subDetailTitleBean.imgUrl
                if (!StringUtils.isBlank(logoUrl) && logoUrl.length > 4 ) {
                    // The logo is downloaded only when the theme reports Wi-Fi. Otherwise the
                    // placeholder is shown, and grey mode also desaturates the loaded image.
                    if (!themeData.isWiFi) {
                        sub_detail_title_iv_new.setImageDrawable(holderDrawable)
                    } else {
                            Glide.with(mContext)
                                .load(logoUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(holderDrawable)
                                .into(sub_detail_title_iv_new)
                        if(themeData.themeGray == 1){
                            GrayUtils.setGray(sub_detail_title_iv_new)
                        }
                    }
                }
            }
            // Redraws the adapter before initTitleData updates the header.
            adapter?.notifyDataSetChanged()
            initTitleData()//头部数据显示
        }
        // The list is parsed even when the response has no subcolumn, as long as it did not fail.
        initListData(data)//数据请求
    }

    /**
     *初始化头数据
     */
    fun initTitleData() {
        sub_detail_title_top_tv_new.text = subDetailTitleBean.columnName
        if(themeData.themeGray == 1 ){
            if(clickFrom.equals("service_h5")){
                GrayUtils.setGray(sub_detail_title_iv_new)
            }
        }else{
            if (clickFrom.equals("service_h5") && mContext!=null) {
                Glide.with(this.getApplicationContext()).load(subDetailTitleBean.imgUrl).placeholder(resources.getDrawable(R.drawable.holder_big_11)).into(sub_detail_title_iv_new)
            }
        }

        var columnName = subDetailTitleBean.columnName //设置标题
        // Example in older-version mode: "ABCDEFGH" becomes "ABCDE...". Otherwise the length
        // filter limits the name set below to 8 characters.
        if(readApp.olderVersion){
            if (columnName.length > 5) {
                columnName = columnName.substring(0,5) + "..."
            }
            sub_detail_title_name_tv_new.textSize = 22.0F
            sub_detail_title_dy_tv_new.textSize = 16.0F
            sub_detail_title_con_tv_new.textSize = 16.0F
            sub_detail_title_per_tv_new.textSize = 16.0F
        }else{
            sub_detail_title_name_tv_new.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        }
        sub_detail_title_name_tv_new.text = columnName
        subFolCount = subDetailTitleBean.colSubCount
        // Counts of 10000 and above are shown in units of 万 with one decimal, rounded half up.
        // Example: 12345 × 0.0001 = 1.2345, which gives "1.2万". 9999 is shown as 9999.
        if (subFolCount >= 10000) {
            sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) +
                    "  " + BigDecimal(subFolCount* 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP) + "万"
        } else {
            sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
        }
        sub_detail_title_con_tv_new.text = subDetailTitleBean.description
        type = if (subDetailTitleBean.isIsSubscribed) {
            "0"
        } else {
            "1"
        }
        // In dark mode the add icon and share icon are tinted with the dark title colour.
        if(readApp.isDarkMode ) {
            val iconDrawable = resources.getDrawable(R.drawable.icon_sub_title_add)
            val tintedIcon = DrawableCompat.wrap(iconDrawable)
            val colorStateList: ColorStateList = getResources().getColorStateList(R.color.title_text_color_dark)
            DrawableCompat.setTintList(tintedIcon, colorStateList)
            sub_detail_title_top_add_lay_new.setImageDrawable(tintedIcon)
            sub_detail_title_top_share_lay_new.setColorFilter(getResources().getColor(R.color.title_text_color_dark))
        }
        // Hides the subscribe button when the logged-in user is the column's owner.
        if(uid == userID &&!StringUtils.isEmpty(userID)&&"0"!=userID){
            sub_detail_title_dy_tv_new.visibility = View.GONE
        }
        // When type is "0" the column is subscribed: the add icon is hidden and the button shows
        // the subscribed text in grey. Otherwise it shows the subscribe text in the theme colour.
        if (type == "0") {
            showAdd = false
            sub_detail_title_top_add_lay_new.visibility = View.GONE
            sub_detail_title_dy_tv_new.setTextColor(resources.getColor(R.color.text_color_999))
            sub_detail_title_dy_tv_new.text = resources.getString(R.string.sub_ydy)
        sub_detail_title_dy_tv_new.background =  ShapeDrawableUtil.createStrokeDrawable(
                DensityUtils.dp2px(this.mContext, 20f),
                Color.parseColor("#FF999999"),
                false,
                DensityUtils.dp2px(this.mContext, 1f)
            )
        } else {
            showAdd = true
            sub_detail_title_top_add_lay_new.visibility = View.VISIBLE
            sub_detail_title_dy_tv_new.setTextColor(dialogColor)
            sub_detail_title_dy_tv_new.text = resources.getString(R.string.sub_dy)
            sub_detail_title_dy_tv_new.background= ShapeDrawableUtil.createStrokeDrawable(
                DensityUtils.dp2px(this.mContext, 20f),
                dialogColor,
                false,
                DensityUtils.dp2px(this.mContext, 1f)
            )
        }
        //设置订阅所需的栏目信息 -- 这个是订阅里用的bean
        colBean.columnName = subDetailTitleBean.columnName
        colBean.setColumnImgUrl(subDetailTitleBean.imgUrl)
        colBean.columnStyle = subDetailTitleBean.columnStyle
        colBean.showColRead= subDetailTitleBean.showColRead
        colBean.showColPubTime = subDetailTitleBean.showColPubTime
        colBean.setColumnType(subDetailTitleBean.channelType)
        colBean.setDescription(subDetailTitleBean.description)
        colBean.setFullNodeName(subDetailTitleBean.fullColumn)
        colBean.setLinkUrl(subDetailTitleBean.linkUrl)
        colBean.setColumnId(subDetailTitleBean.columnID)
        colBean.setKeyword(subDetailTitleBean.keyword)
        colBean.setTopCount(subDetailTitleBean.topCount)
        // The adapter is built on the first header load and shares dataAllList, so initListData
        // fills it in place.
        val firstLoad = adapter == null
        if (firstLoad) {
            adapter = SubDetailAdapter(mContext, isUserSubscribe + "", dataAllList, 0, colBean, logoUrl)
            // 设置recyclerView指定列的索引
            sub_detail_xrv_new.setCurrentColumnID(colBean.columnId.toString() + "")
            sub_detail_xrv_new.adapter = adapter
            sub_detail_xrv_new.setRefreshProgressStyle(22)
            sub_detail_xrv_new.setLoadingMoreProgressStyle(22)
            sub_detail_xrv_new.layoutManager = LinearLayoutManager(mContext)
        }
        sub_detail_xrv_new.isNestedScrollingEnabled = true
        // Replaces any earlier listener on each header load. A refresh resets the cursor to page
        // 0, lastFileID "0" and rowNumber 0 before requesting. Load-more sends the current cursor
        // and does nothing while isLoadMore is false.
        sub_detail_xrv_new.setLoadingListener(object : XRecyclerView.LoadingListener {
            override
            fun onRefresh() {
                isRefresh = true
                isLoadMore = false
                pageNum=0
                lastFileID = "0"
                rowNumber = 0
                if (subDetailImlK != null)
                    subDetailImlK!!.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
            }

            override
            fun onLoadMore() {
                if (isLoadMore) {
                    isRefresh = false
                    isLoadMore = true
                    if (subDetailImlK != null)
                        subDetailImlK!!.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
                }
            }
        })
        adapter?.notifyDataSetChanged()
        val linearLayoutManager = sub_detail_xrv_new.layoutManager as LinearLayoutManager
        if (firstLoad)
                // Added only on the first load so listeners do not stack. Example with a video
                // playing at adapter position 3: a first visible position of 5 gives 5 − 1 = 4 > 3
                // and stops it above the screen. A last completely visible position of 2 is below
                // 3 and stops it below the screen.
                sub_detail_xrv_new.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (adapter!!.getPlayingPosition() >= 0) {
                            if (linearLayoutManager.findFirstVisibleItemPosition() - 1 > adapter!!.getPlayingPosition()) {
                                adapter!!.stopVideo()
                            }
                            if (linearLayoutManager.findLastCompletelyVisibleItemPosition()>= 0) {
                                if (linearLayoutManager.findLastCompletelyVisibleItemPosition()< adapter!!.getPlayingPosition()) {
                                    adapter!!.stopVideo()
                                }
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                    }
                })
        }


    /**
     * 列表数据 更新控件
     */
    fun initListData(data: String) {
        Logger.debug("-----------","String:"+data)
        val getLayout = LayoutInflater.from(this)
        val rootView = findViewById<View>(android.R.id.content) as ViewGroup
        val errorLay = getLayout.inflate(R.layout.view_sub_error, rootView, false)
        if (data.contains("subArticallist")) {
            //相应文章信息
            val subArticallist = JSONObject(data).getString("subArticallist")
            if (!StringUtils.isBlank(subArticallist)) {
                map["version"] = "0"
                map["hasMore"] = true
                map["articles"] = subArticallist
            }
            // dataList is cleared here, so a blank article string counts as an empty page.
            dataList.clear()
            if (!StringUtils.isBlank(subArticallist))
                dataList = ArticleParser.getColumnArticalsList(map, 0)
            if (dataList.size > 0) {
                // Example: a first page of 10 articles whose last fileID is "887" leaves pageNum
                // 1, lastFileID "887" and rowNumber 10 for the next request.
                pageNum = pageNum + 1
                if (isRefresh) {
                    dataAllList.clear()
                }
                if (dataList.size > 0) {
                    dataAllList.addAll(dataList)
                    if (isAddNoData) {
                        sub_detail_xrv_new.removeHeaderView(noDataView)
                        isAddNoData = false
                    }
                    Logger.info("-----------" + dataAllList.size, "=========" + dataList[dataList.size - 1]["fileID"])
                    lastFileID = dataList[dataList.size - 1]["fileID"].toString()
                    rowNumber = dataList.size
                }
                // A load-more only ends the footer's loading state. A first page also enables
                // load-more and redraws the adapter.
                if (isLoadMore) {
                    sub_detail_xrv_new.loadMoreComplete()
                } else {
                    isLoadMore =true
                    adapter?.notifyDataSetChanged()
                    sub_detail_xrv_new.setNoMore(false)
                }
            } else {
                // An empty refresh clears the old articles. An empty load-more marks the footer as
                // having no more data.
                if (isRefresh) {
                    dataAllList.clear()
                }
                if (isLoadMore) {
                    sub_detail_xrv_new.setNoMore(true)
                }
                val subErrorIv = errorLay.findViewById<View>(R.id.view_sub_error_tv) as TextView
                val subErrorLy = errorLay.findViewById<View>(R.id.view_sub_error_iv) as ImageView
                subErrorIv.text = resources.getString(R.string.sub_detail_no_data2)
                // In grey theme mode the error image is desaturated with a zero-saturation colour
                // matrix.
                if(themeData.themeGray == 1){
                    val cm = ColorMatrix()
                    cm.setSaturation(0f)
                    subErrorLy.colorFilter = ColorMatrixColorFilter(cm)
                }

                // The error view is added as a header only while the list has no headers and no
                // articles, so repeated empty responses do not stack copies.
                if (sub_detail_xrv_new.headersCount == 0 && dataAllList.isEmpty()) {
                    sub_detail_xrv_new.addHeaderView(errorLay)
                    noDataView = errorLay
                    isAddNoData = true
                }
                if (isLoadMore) {
                    sub_detail_xrv_new.setNoDataView(errorLay)
                }
                isLoadMore = false
                sub_detail_xrv_new.setPullRefreshEnabled(true)
            }
            // The pull-refresh indicator is closed only for responses that answer a refresh. The
            // flag is then cleared, so a later load-more appends instead of replacing.
            if (isRefresh) {
                sub_detail_xrv_new.refreshComplete()
            }
            isRefresh = false
        }
    }

    override fun initView() {
        // Registration is checked first because onPause may have left this activity registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        top_bg.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN)
        sub_detail_title_top_share_lay_new.setColorFilter(Color.BLACK)
        normal_right_share.setColorFilter(Color.WHITE)

        sub_detail_abl_new.addOnOffsetChangedListener(this)
        sub_detail_share_lay_new.setOnClickListener(this)
        sub_detail_title_top_back_lay_new.setOnClickListener(this)
        sub_detail_title_top_share_lay_new.setOnClickListener(this)
        sub_detail_title_dy_tv_new.setOnClickListener(this)
        sub_detail_title_top_add_lay_new.setOnClickListener(this)
        sub_detail_tb_new.setOnClickListener(this)
        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg) && File(FileUtils2.imageDirPath + "/bitmap_md11.png").exists()) {
            holderDrawable = BitmapDrawable(BitmapUtils.decodeFile(FileUtils2.imageDirPath + "/bitmap_md11.png"))
        } else {
            holderDrawable = resources.getDrawable(R.drawable.holder_big_11)
        }
        sub_detail_xrv_new.setThemeColor(dialogColor, readApp.isDarkMode)
        // Uses the logo URL from the intent until the detail response supplies one. URLs of four
        // characters or fewer, blank URLs and non-Wi-Fi connections all show the placeholder.
        if (!StringUtils.isBlank(logoUrl) && logoUrl.length > 4) {
            if (!themeData.isWiFi) {
                sub_detail_title_iv_new.setImageDrawable(holderDrawable)
            } else {
                Glide.with(mContext)
                    .load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(holderDrawable)
                    .into(sub_detail_title_iv_new)
                if(themeData.themeGray == 1){
                    GrayUtils.setGray(sub_detail_title_iv_new)
                }
            }
        } else {
            sub_detail_title_iv_new.setImageDrawable(holderDrawable)
        }
        Logger.debug("initData", cid + columnFullName)
        ViewTags.tagView(sub_detail_title_iv_new, cid)
        val footerView = FooterView(mContext)
        footerView.applyTheme(dialogColor, readApp.isDarkMode)
        sub_detail_xrv_new.setFootView(footerView)
        StatusBarUtils.initStatusBar(this)
        if (main_slide_layout.background is ColorDrawable) {
             val  cd =  main_slide_layout.background as ColorDrawable
            val color = cd.color //背景颜色
            main_slide_layout.setBackgroundColor(getResources().getColor(R.color.white))
        }
    }


    override  fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The fade starts halfway up the scroll range. Example with a range of 400: half is 200,
        // and an offset of −300 gives alpha (300 − 200) / 200 = 0.5, so header and toolbar are
        // each half visible. At −400 the toolbar is opaque and the header is gone.
        val totalScrollerRange = appBarLayout.totalScrollRange / 2
        val compareOffset = Math.abs(verticalOffset)
        if (compareOffset >= totalScrollerRange) {
            val alpha = (compareOffset - totalScrollerRange).toFloat() / totalScrollerRange
            sub_detail_home_lay_new.alpha = 1 - alpha
            sub_detail_tb_new.visibility = View.VISIBLE
            sub_detail_tb_new.alpha = alpha
            // The button style is re-applied from showAdd on every offset past the halfway point.
            if (!showAdd) {
                sub_detail_title_top_add_lay_new.visibility = View.GONE
                sub_detail_title_dy_tv_new.setTextColor(resources.getColor(R.color.text_color_999))
                sub_detail_title_dy_tv_new.text = resources.getString(R.string.sub_ydy)
                sub_detail_title_dy_tv_new.background = ShapeDrawableUtil.createStrokeDrawable(
                DensityUtils.dp2px(this.mContext, 20f),
                    Color.parseColor("#FF999999"),
                    false,
                    DensityUtils.dp2px(this.mContext, 1f)
                )
            } else {
                sub_detail_title_top_add_lay_new.visibility = View.VISIBLE
                sub_detail_title_dy_tv_new.setTextColor(dialogColor)
                sub_detail_title_dy_tv_new.text = resources.getString(R.string.sub_dy)
                sub_detail_title_dy_tv_new.background = ShapeDrawableUtil.createStrokeDrawable(
                    DensityUtils.dp2px(this.mContext, 20f),
                    dialogColor,
                    false,
                    DensityUtils.dp2px(this.mContext, 1f)
                )
            }

        }
        // Bands: offset 0 is expanded, and resets the header to opaque and the toolbar to clear.
        // An offset within 20 dp of half the range or further counts as collapsed. Anything else
        // is intermediate, and coming back from collapsed makes the header opaque again.
        if (verticalOffset == 0) {
            if (state != CollapsingToolbarLayoutState.EXPANDED) {
                state = CollapsingToolbarLayoutState.EXPANDED // 修改状态标记为展开
                sub_detail_home_lay_new.alpha = 1F
                sub_detail_tb_new.alpha =0F
            }
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange / 2 - DensityUtils.dp2px(mContext,20f)) {
            if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                state = CollapsingToolbarLayoutState.COLLAPSED // 修改状态标记为折叠
            }
        } else {
            if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                    sub_detail_home_lay_new.alpha =1F
                }
                state = CollapsingToolbarLayoutState.INTERNEDIATE // 修改状态标记为中间
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.sub_detail_title_top_back_lay_new -> if (ClickGuard.isFastClick()) {
                return
            } else {
                onBackPressed()
            }
            R.id.sub_detail_tb_new -> {
                // Tapping the collapsed toolbar scrolls the list to the top and expands the app
                // bar with animation.
                sub_detail_xrv_new.smoothScrollToPosition(0)
                sub_detail_abl_new.setExpanded(true, true)
            }

            R.id.sub_detail_share_lay_new, R.id.sub_detail_title_top_share_lay_new-> if (ClickGuard.isFastClick()) {
                return
            } else {
                //分享链接
                val shareUrl = ServerConfig.getInstance().getBaseUrl() + "/" + "subDetail" + "?" + "subID" + "=" + cid + "_wzrbs_" + if ("" != userID &&"0" != userID) {
                    "1"
                } else {
                    "0"
                }
                val shareIcoUrl = if(subDetailTitleBean.imgUrl != null&& subDetailTitleBean.imgUrl != "")  subDetailTitleBean.imgUrl else ""
                val shareContent =  if(subDetailTitleBean.description != null )subDetailTitleBean.description else ""
                val shareTitle   =  if(subDetailTitleBean.columnName != null ) resources.getString(R.string.sub_rec_left)+subDetailTitleBean.columnName+resources.getString(R.string.sub_rec_right) else ""
                // The dialog opens only when a title could be built, which needs a column name
                // from the detail response.
                if(!StringUtils.isBlank(shareTitle)&&!StringUtils.isBlank(shareUrl)) {
                    val shareBuilder = NewShareAlertDialogRecyclerview(
                        mContext, shareTitle, -1, columnFullName, shareContent, "0",
                        "-1", shareIcoUrl, shareUrl, "" + cid, "" + cid,
                        null, null
                    )
                            //分享订阅
                    shareBuilder.createShareDialog(this, false, 12)
                    shareBuilder.setShareType("106")
                    shareBuilder.setColumnId("" + cid)
                    shareBuilder.showShareDialog()
                }
            }
            R.id.sub_detail_title_dy_tv_new, R.id.sub_detail_title_top_add_lay_new->subColFollowClick(v)
        }
    }

    /**
     * 订阅栏目-抽取
     */
    private fun subColFollowClick(v: View?) {
        if (AppFlags.isLogin) {
            //先判断是否点击过快
            if (ClickGuard.isFastClick()) {
                return
            }
            // clickState blocks a second request while one is in flight. onFail and onSuccess
            // reset it.
            if (clickState) {
                subColFollow()
                clickState = false
            }

        } else {
            // loginLaunched keeps this activity registered for events through onPause while the
            // login screen is in front, so the sticky login event reaches subDetailLogin.
            loginLaunched = true
            val bundle = Bundle()
            bundle.putBoolean("isdetail", true)
            CreditLauncher(
                this,
                mContext,
                bundle
            )
        }
    }

    /**
     * 订阅栏目
     */
    override fun subColFollow() {
        // Sends the current type as the action, then updates the UI from the first cids entry
        // only. Response type "1" means the column is now subscribed: the count goes up by one and
        // a subscribed change event is posted. Any other type means it is now unsubscribed, and
        // the count goes down by one. Result, recommend-state and type events are posted sticky so
        // screens opened later still receive them. Any exception is printed, and finally
        // re-enables clicks.
        uid = if (getAccountInfo() != null) "" + getAccountInfo()!!.uid else ""
        if (subFollowImlK != null) {
            subFollowImlK!!.subscribeColumn(isUserSubscribe, uid, cid, type, object : ResultCallback<String> {
                override
                fun onStart() {
                    //可以定义请求开始读条数, 或者弹出Dialog
                }

                override
                fun onFail(errorMsg: String) {
                    clickState = true
                    ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                }

                override
                fun onSuccess(response: String?) {
                    try {
                        if (response != null && response != "") {
                            subFolBean = FolSubscribeBean.objectFromData(response)
                            if (subFolBean != null) {
                                // The loop body ends with break, so at most the first entry is
                                // handled. The UI and events change only when that entry reports
                                // success.
                                for (cidsBean in subFolBean!!.cids) {
                                    if (cidsBean.isSuccess) {
                                        if (subFolBean!!.type == "1") {
                                            type = "0"
                                            showAdd = false
                                            sub_detail_title_dy_tv_new.setTextColor(resources.getColor(R.color.text_color_999))
                                            sub_detail_title_dy_tv_new.text = resources.getString(R.string.sub_ydy)
                                            sub_detail_title_dy_tv_new.background = ShapeDrawableUtil.createStrokeDrawable(
                                                DensityUtils.dp2px(
                                                    this@NewSubDetailActivityK.mContext,
                                                    20f
                                                ),
                                                Color.parseColor("#FF999999"),
                                                false,
                                                DensityUtils.dp2px(this@NewSubDetailActivityK.mContext, 1f)
                                            )
                                            subFolCount= subFolCount + 1
                                            if (subFolCount >= 10000) {
                                                sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP) + "万"
                                            } else {
                                                sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
                                            }
                                            EventBus.getDefault()
                                                .postSticky(EventMessages.SubscribeChangeEvent(true, cidsBean.cid.toString(), userID, false))
                                        } else {
                                            type = "1"
                                            showAdd = true
                                            sub_detail_title_dy_tv_new.setTextColor(dialogColor)
                                            sub_detail_title_dy_tv_new.text = resources.getString(R.string.sub_dy)
                                            sub_detail_title_dy_tv_new.background= ShapeDrawableUtil.createStrokeDrawable(
                                                DensityUtils.dp2px(mContext, 20f),
                                                dialogColor,
                                                false,
                                                DensityUtils.dp2px(mContext, 1f)
                                            )
                                            subFolCount= subFolCount - 1
                                            if (subFolCount >= 10000) {
                                                sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP)+ "万"
                                            } else {
                                                sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
                                            }
                                            EventBus.getDefault()
                                                .postSticky(EventMessages.SubscribeChangeEvent(false, cidsBean.cid.toString(), userID, false))
                                        }
                                        ToastUtils.show("" + cidsBean.msg)
                                        EventBus.getDefault()
                                            .postSticky(EventMessages.SubscribeResultEvent(true, cidsBean.cid, subFolBean!!.type))
                                        EventBus.getDefault().postSticky(EventMessages.SubRecState(true))
                                    }
                                    // 只处理第一条结果
                                    break
                                }
                            }
                            // Posted whenever a non-empty response arrives, including when no
                            // entry succeeded, so listeners get the current type either way.
                            EventBus.getDefault().postSticky(EventMessages.SubscribeTypeEvent(type, true))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        clickState = true
                    }
                }
            })
        }

    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts image loading and reloads the first detail page with a fresh
        // account id, so subscribe state and articles reflect changes made on other screens.
        Glide.with(mContext).resumeRequests()
        uid = if (getAccountInfo() != null) "" + getAccountInfo()!!.uid else ""
        mCache.put("app_token", "")
        pageNum=0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        if (subDetailImlK != null) {
            subDetailImlK!!.getSubDetailData(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
        }
        try {
            // Registers again only after the login flow was started. The empty catch absorbs the
            // exception EventBus throws when the activity is already registered.
            if (loginLaunched) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
        }
        newColumn?.let {
            columnRestrict = checkColumnContainUserGroupID(it.accessType, it.allowUserGroupID)
            updateRestrictView(!columnRestrict)
        }
    }


    override fun onStop() {
        super.onStop()
        // Image requests are paused while the page is not visible and resumed in onResume.
        Glide.with(mContext).pauseRequests()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Posts the selected tab index as text in a code-100 message, not sticky.
        EventBus.getDefault().post(EventMessages(100, "" + position))
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // stopVideo is called only when the adapter has a player and isPlaying() returns true.
        if(adapter!=null) {
            if(adapter!!.getVideoPlayer()!=null) {
                if (adapter!!.getVideoPlayer()!!.isPlaying()) {
                    adapter!!.stopVideo()
                }
            }
        }
        // The reference is dropped after onDestroy() so it is not used again.
        if (fullScreePlayer != null) {
            fullScreePlayer!!.onDestroy()
            fullScreePlayer=null
        }
        if(subDetailImlK!=null) {
            subDetailImlK!!.detachView()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Stays registered while loginLaunched is set, so the login result is received while
            // another screen is in front.
            if (!loginLaunched) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
        }
        if(adapter!=null) {
            if(adapter!!.getVideoPlayer()!=null) {
                if (adapter!!.getVideoPlayer()!!.isPlaying()) {
                    // A playing list video is paused, not stopped, so it can continue when the
                    // page returns.
                    adapter!!.getVideoPlayer()!!.onPause()
                }
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate so the page starts in portrait. Landscape
        // comes only from the video player.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    /*
   * 返回键处理
   * */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In landscape, back only returns to portrait, which in turn ends full-screen video
        // through onConfigurationChanged. In portrait it leaves the page. Both paths consume the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                //竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            } else {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Bands of the app bar scroll used by onOffsetChanged. Crossing into a band triggers its
     * one-time alpha reset.
     */
    enum class CollapsingToolbarLayoutState {
        EXPANDED, // 完全展开
        COLLAPSED, // 完全折叠
        INTERNEDIATE // 中间状态
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait passes true, which moves the list video back to its small view. Landscape
        // passes false, which moves it into the full-screen container.
        setFullScreenMode(newConfig.orientation== Configuration.ORIENTATION_PORTRAIT)
    }

    // 切换列表中视频的小屏/全屏状态
    fun hideTopView(hide: Boolean, fragment: NewsColumnRvListFragment, player: AliyunVodPlayerView) {
        if (hide) {
            if(video_layout2.getChildCount()>0) {
                video_layout2.removeAllViews()
                fragment.newsAdapter!!.restorePlayerView(fullScreePlayer)
            }
            video_layout2?.visibility = View.GONE
            fragment.newsAdapter!!.getVideoPlayer().setScreenMode(AliyunScreenMode.Small)
            fragment.newsAdapter!!.getVideoPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            val decorView: View = getWindow().decorView
            StatusBarUtils.restoreSystemUi(decorView)
            val win: Window = getWindow()
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            StatusBarUtils.applyStatusBarStyle(this)
        } else {
            val currentView = fragment.newsAdapter!!.getVideoPlayer()
            (currentView.parent as ViewGroup). removeAllViews()
            fullScreePlayer = currentView
            video_layout2?.removeAllViews()
            video_layout2?.addView(currentView)
            video_layout2?.visibility = View.VISIBLE
            fragment.newsAdapter!!.getVideoPlayer().setScreenMode(AliyunScreenMode.Full)
            fragment.newsAdapter!!.getVideoPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            val win: Window = getWindow()
            win.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        fragment.newsAdapter!!.getVideoPlayer().updateScreenLayout()
        fragment.newsAdapter!!.getVideoPlayer().setOpenGesture(!hide)
        if (hide) {
            fragment.newsAdapter!!.getVideoPlayer().setScreenMode(AliyunScreenMode.Small)
            fragment.newsAdapter!!.getVideoPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            fragment.newsAdapter!!.getVideoPlayer().setScreenMode(AliyunScreenMode.Full)
            fragment.newsAdapter!!.getVideoPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
        }
    }
       // 横竖屏切换时切换订阅列表视频的小屏/全屏状态
       private fun setFullScreenMode(hide: Boolean) {
           if(adapter!=null) {
               if(adapter!!.getVideoPlayer()!=null) {
                   if (hide) {
                       if(video_layout2.getChildCount()>0) {
                           video_layout2.removeAllViews()
                           adapter!!.restorePlayerView(fullScreePlayer)
                       }
                       video_layout2?.visibility = View.GONE
                       adapter!!.getVideoPlayer()!!.setScreenMode(AliyunScreenMode.Small)
                       adapter!!.getVideoPlayer()!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
                       val decorView: View = getWindow().decorView
                       StatusBarUtils.restoreSystemUi(decorView)
                       val win: Window = getWindow()
                       win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                       StatusBarUtils.applyStatusBarStyle(this)
                   } else {
                       val currentView = adapter!!.getVideoPlayer()
                       (currentView!!.parent as RelativeLayout).removeAllViews()
                       fullScreePlayer = currentView
                       video_layout2?.removeAllViews()
                       video_layout2?.addView(currentView)
                       video_layout2?.visibility = View.VISIBLE
                       adapter!!.getVideoPlayer()!!.setScreenMode(AliyunScreenMode.Full)
                       adapter!!.getVideoPlayer()!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
                       val win: Window = getWindow()
                       win.setFlags(
                           WindowManager.LayoutParams.FLAG_FULLSCREEN,
                           WindowManager.LayoutParams.FLAG_FULLSCREEN
                       )
                   }
                   adapter!!.getVideoPlayer()!!.updateScreenLayout()
                   adapter!!.getVideoPlayer()!!.setOpenGesture(!hide)
                   if (hide) {
                       adapter!!.getVideoPlayer()!!.setScreenMode(AliyunScreenMode.Small)
                       adapter!!.getVideoPlayer()!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
                   } else {
                       adapter!!.getVideoPlayer()!!.setScreenMode(AliyunScreenMode.Full)
                       adapter!!.getVideoPlayer()!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
                   }
               }
           }
    }

    override fun setContentView(layoutResID: Int) {
        // On supported devices the app draws the status bar area itself. The translucent flag ends
        // up cleared, the bar is transparent, and the layout flags let content extend under it.
        // This must be set before super.setContentView inflates the layout.
        if (DeviceUtils.supportsImmersiveStatusBar()) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        super.setContentView(layoutResID)
    }
    /**
     * Shows or hides the restriction overlay and its back button. While the overlay is shown, a
     * logged-in user sees hint2 and a logged-out user sees the generic hint. The click listener is
     * attached only when the overlay changes from hidden to visible. A tap opens the login screen
     * when logged out, and hides the overlay when logged in with columnRestrict true.
     */
    private fun updateRestrictView(isShow : Boolean){
        left_back.visibility = if(isShow) View.VISIBLE else View.GONE
        left_back.setOnClickListener {
            onBackPressed()
        }
        if(isShow){
            restrict_error_tv.text = resources.getString(
                if(!columnRestrict && AppFlags.isLogin )
                    R.string.column_restrict_hint2
                else
                    R.string.column_restrict_hint)
            if(layout_column_restrict_error.visibility != View.VISIBLE){
                layout_column_restrict_error.visibility = View.VISIBLE
                layout_column_restrict_error.setOnClickListener {
                    if(columnRestrict || !AppFlags.isLogin){
                        if(AppFlags.isLogin){
                            updateRestrictView(false)
                        }else {
                            if(AppFlags.isLogin && getAccountInfo() != null){
                                updateRestrictView(false)
                            }else{
                                val bundle = Bundle()
                                bundle.putBoolean("isdetail", true)
                                CreditLauncher(
                                    this,
                                    mContext,
                                    bundle
                                )
                            }
                        }
                    }
                }
            }
        }else if(layout_column_restrict_error.visibility != View.GONE){
            layout_column_restrict_error.visibility = View.GONE
            return
        }
    }
}
