/*
 * Shows the user's subscribed columns as a list that can be refreshed and paged. initData creates
 * SubMyPresenter and asks for the first page, and the JSON reply comes back in getMySubscribe.
 * That method parses the reply into MySubscribeBean and turns each item into a string map. It
 * appends these maps to dataList, a list shared with SubSearchAdapter. onMyRefresh and
 * onMyGetBootom set the paging fields before each request, and EventBus handlers follow or
 * unfollow a column through SubColumnPresenter and then reload.
 */
package com.galvovex.wuzhou.subscribe.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.WindowManager

import cn.talrolor.city.ClickGuard
import cn.talrolor.city.DensityUtils
import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.EventMessages
import cn.talrolor.city.Logger
import cn.talrolor.city.MvpView
import cn.talrolor.city.MySubView
import cn.talrolor.city.ResultCallback
import cn.talrolor.city.ShapeDrawableUtil
import cn.talrolor.city.StringUtils
import cn.talrolor.city.SubColumnPresenter
import cn.talrolor.city.SubSearchAdapter
import cn.talrolor.city.SubMyPresenter
import cn.talrolor.city.ToastUtils

import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.base.NewsListBaseActivity
import com.galvovex.wuzhou.base.NewsListBaseActivity.ListCallback
import com.galvovex.wuzhou.subscribe.bean.MySubscribeBean
import com.galvovex.wuzhou.util.NetworkUtils
import com.galvovex.wuzhou.widget.ListViewOfNews
import com.galvovex.wuzhou.widget.TypefaceTextView
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader

import java.text.DateFormat
import java.text.SimpleDateFormat

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 我的订阅
 */
class MySubActivityK : NewsListBaseActivity(), MySubView, MvpView, ListCallback {
    /**
     * Null until initData creates it, so the ?. calls before that do nothing.
     */
    var subMyPreImlK: SubMyPresenter? = null
    var adapter: SubSearchAdapter? = null

    /**
     * Set by onMyRefresh, this tells getMySubscribe to clear dataList before it appends the new
     * rows.
     */
    var isMyRefresh = false
    var isGetMore = false
    /**
     * Counts the replies that held items, and is sent as the page argument in text form;
     * onMyRefresh resets it to 0.
     */
    var pageNum = 0

    /**
     * Row offset and last flowID cursor for the next request; both are 0 for a first page.
     */
    var mySubScribeRowNumber = 0
    var mySubScribeLastFileID = 0

    /**
     * Holds the most recent parsed reply; onMyGetBootom reads its sublist to build the paging
     * cursor.
     */
    var subMyBean:MySubscribeBean = MySubscribeBean()
    /**
     * The adapter is built on this same list instance, so changing it and calling
     * notifyDataSetChanged updates the screen.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    var uid = ""
    var cid = ""
    var perPageNumber = 10
    /**
     * Passed unchanged as the last argument of every loadData call.
     */
    var isShowAr = "0"
    /**
     * selectId, isUserSubscribe and type are filled by subMyAddEV and read by subColFollow.
     */
    var selectId = ""
    var isUserSubscribe = "0"
    var type = "1"

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_my_list
    }

    override fun ActivityTitle(): String {
        return resources.getString(R.string.sub_my)
    }

    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNetError() {

    }

    override fun showError(errorMsg: String?) {
    }

    override fun showException(errorMsg: String?) {
    }

    /**
     * An empty reply only hides the footer. On success with items, for example a refresh that
     * returns 3 columns, dataList is cleared, 3 maps are appended and pageNum goes from 0 to 1.
     */
    override fun getMySubscribe(str: String) {
        if (str != "") {
            subMyBean = MySubscribeBean.objectFromData(str)
            if (null != subMyBean) {
                if (subMyBean.isSuccess) {
                    if (isMyRefresh) {
                        dataList!!.clear()
                    }
                    if (null != subMyBean.sublist && subMyBean.sublist.size > 0) {
                        pageNum++
                        for (bean in subMyBean.sublist) {
                            val map = HashMap<String, String>()
                            // Each field is stored as text, because the adapter's rows are string
                            // maps keyed by these names.
                            map["columnID"] = bean.columnID.toString() + ""
                            map["imgUrl"] = bean.imgUrl.toString() + ""
                            map["columnName"] = bean.columnName.toString() + ""

                            map["isUserSubscribe"] = bean.isUserSubscribe.toString() + ""
                            map["isSubscribed"] = bean.isSubscribed.toString() + ""
                            map["userID"] = bean.userID.toString() + ""
                            map["description"] = bean.description.toString() + ""

                            // updateTime must match "yyyy-MM-dd HH:mm:ss"; the parsed Date is
                            // turned into relative text by friendlyTime.
                            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            if (null != bean.updateTime && bean.updateTime != "") {
                                val dateL = sdf.parse(bean.updateTime)
                                map["time"] = ArrowRefreshHeader.friendlyTime(dateL) + ""
                            } else {
                                map["time"] = ""
                            }
                            dataList.add(map)
                        }
                        addFootViewForListView(dataList.size > 0)
                        findViewById<ListViewOfNews>(R.id.sub_my_lv).finishRefresh()
                        isMyRefresh = false
                        isGetMore = false
                    } else {
                        if (isMyRefresh) {
                            dataList.clear()
                        }
                        addFootViewForListView(false)
                    }
                } else {
                    if (isMyRefresh) {
                        dataList.clear()
                    }
                    // A reply marked as not successful shows its msg and adds no rows.
                    ToastUtils.show(subMyBean.msg)
                }
            }
        } else {
            addFootViewForListView(false)
        }
        // The sub-list footer appears only past 20 rows: 21 rows give true, 20 give false.
        if (dataList.size > 20) {
            addFootViewForSubListView(true, resources.getColor(R.color.white))
        } else {
            addFootViewForSubListView(false, resources.getColor(R.color.white))
        }
        adapter?.notifyDataSetChanged()
        findViewById<ListViewOfNews>(R.id.sub_my_lv).finishRefresh()
    }


    override fun onMyRefresh() {
        // Resets all paging state, so the request is loadData(0, 0, "0", cid, isShowAr) and the
        // reply replaces the list.
        pageNum = 0
        isMyRefresh = true
        isGetMore = false
        Logger.i("=====onMyRefresh====", "=====pageNum====" + pageNum)
        mySubScribeRowNumber = 0
        mySubScribeLastFileID = 0
        subMyPreImlK?.loadData(0, 0, pageNum.toString(), cid!!, isShowAr)
    }

    /**
     * 列表滑到底部的时候
     * 加载更多
     */
    override fun onMyGetBootom() {
        Logger.i("=====onMyGetBootom====", "=====pageNum====" + pageNum)
        isMyRefresh = false
        isGetMore = true
        // The row offset equals the rows on screen; after two full pages of 10 it is 20.
        mySubScribeRowNumber = dataList.size
        // The paging cursor is the flowID of the last item in the most recent response that had
        // items, and the row offset is the number of rows already shown.
        val lastSubList = subMyBean.sublist
        if (null != lastSubList && lastSubList.size > 0) {
            mySubScribeLastFileID =
                    lastSubList.get(lastSubList.size - 1).flowID
        }

        subMyPreImlK?.loadData(
                mySubScribeRowNumber,
                mySubScribeLastFileID,
                pageNum.toString(),
                cid!!,
                isShowAr
        )
    }

    override fun getBundleExtras(extras: Bundle?) {
        // If extras or the key is absent, toString on null yields the text "null", and that text
        // becomes cid.
        cid = extras?.getString("cid").toString()
    }

    override fun initView() {
        setSwipeBackEnable(true)
        // The check stops a second register call for the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both branches set the same window flags. Only the second one sets the status bar colour
        // to dialogColor; the first one calls setStatusBar instead.
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (DeviceUtils.isImmersiveSupported()) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            setStatusBar()
        } else {
            if (DeviceUtils.isImmersiveSupported()) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = dialogColor
            }
        }
    }

    override fun initData() {

        // uid stays empty when no account is signed in; subColFollow sends it as it is.
        uid = if (accountInfo != null) accountInfo!!.uid.toString() + "" else ""
        setListView(findViewById<ListViewOfNews?>(R.id.sub_my_lv), this)

        // The presenter must exist before the first loadData call; the adapter is attached right
        // after the request is made.
        subMyPreImlK = SubMyPresenter(this)
        mySubScribeRowNumber = 0
        mySubScribeLastFileID = 0
        subMyPreImlK?.loadData(0, 0, pageNum.toString(), cid!!, isShowAr)
        adapter = SubSearchAdapter(dataList, this, this)
        findViewById<ListViewOfNews>(R.id.sub_my_lv).adapter = adapter
        (findViewById<ListViewOfNews>(R.id.sub_my_lv)).finishRefresh();

        if (readApp.isOneKeyGray) {
            (findViewById<TypefaceTextView>(R.id.sub_my_tv)).setTextColor(Color.WHITE)
        } else {
            (findViewById<TypefaceTextView>(R.id.sub_my_tv)).setTextColor(dialogColor)
        }
        //////适老化处理/////
        if (readApp.olderVersion) {
            (findViewById<TypefaceTextView>(R.id.sub_my_tv)).setTextSize(19f);
        }

        val mainTheme_FF5 = themeData.themeColor
        val darkModeColor: Int
        // Putting 30 after the # gives an ARGB colour with alpha 0x30, so #FF5500 becomes
        // #30FF5500. This expects themeColor in #RRGGBB form.
        val translucentThemeColor = Color.parseColor(mainTheme_FF5.replace("#", "#30"))
        // In one-key gray mode the button uses dialogColor instead of the translucent theme
        // colour.
        darkModeColor = if (readApp.isOneKeyGray) dialogColor else translucentThemeColor
        val buttom_shape =
                ShapeDrawableUtil.createDrawable(DensityUtils.dp(mContext, 4f), darkModeColor, true, 0)
        (findViewById<TypefaceTextView>(R.id.sub_my_tv)).setBackground(buttom_shape)
        val spannable = SpannableString("+ 添加更多订阅号")
        // The span covers index 0 to 1, so only the leading "+" is bold.
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findViewById<TypefaceTextView>(R.id.sub_my_tv)).setText(spannable)

        findViewById<ListViewOfNews>(R.id.sub_my_lv).setLoadingColor(dialogColor)
        (findViewById<TypefaceTextView>(R.id.sub_my_tv)).setOnClickListener{ openSubMore() }

    }

    private fun openSubMore() {
        if (ClickGuard.isBlocked()) return
        val intent = Intent()
        // Passes the same cid on, so the more-subscriptions page works within the same column
        // scope.
        intent.putExtra("cid", cid)
        intent.setClass(this@MySubActivityK, SubMoreActivity::class.java)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 网络恢复
     */
    override fun onNetConnected(netType: NetworkUtils.NetType?) {
    }

    /**
     * 网络断开
     */
    override fun onNetDisConnect() {
    }

    /**
     * A row's follow button: follows or unfollows its column, then loads the list again. The
     * sticky event is removed, so that no page opened later replays it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subMyAddEV(subRecAddMessEvent: EventMessages.SubRecAddMessEvent) {
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
        selectId = subRecAddMessEvent.columnID
        // A subscribeState that is non-empty and not "0", such as "2", maps to "1"; an empty state
        // or "0" maps to "0".
        isUserSubscribe = if (!StringUtils.isEmpty(subRecAddMessEvent.subscribeState) && "0" != subRecAddMessEvent.subscribeState) "1" else "0"
        // type is "1" when the event asks to add a subscription and "0" when it asks to remove
        // one.
        type = if (subRecAddMessEvent.add) "1" else "0"
        subColFollow()
    }

    override fun subColFollow() {
        // On success the list reloads from the first page to show the new state. On failure only a
        // toast is shown and the list stays as it is.
        SubColumnPresenter(this).subscribe(isUserSubscribe, uid, selectId, type, object : ResultCallback<String> {
            override fun onSuccess(msg: String?) {
                onMyRefresh()
            }

            override fun onFailure(msg: String) {
                ToastUtils.show(resources.getString(R.string.sub_dy_fail))
            }
        })
    }

    /**
     * Because it is sticky, an event posted before this activity registered is still delivered at
     * registration. Only events with refresh set to true trigger a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subMyRecState(event: EventMessages.SubRecState) {
        Logger.i(
            "====subMyRecState====",
                "====MySubActivityK====" + event.refresh
        )
        if (event.refresh) {
            onMyRefresh()
        }

    }
}
