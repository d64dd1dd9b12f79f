/*
 * Shows the recommended subscription columns for one parent column id and lets the user follow or
 * unfollow them. initData starts a SubListPresenter load for cid and uid, and the reply comes back
 * through getRecSubColumns, which flattens each column into a string map in dataList for the
 * SubSearchAdapter and adds a footer linking to SubMoreActivity. Follow requests arrive as
 * SubRecAddMessEvent over EventBus and are sent by subColFollow through SubColumnPresenter. A
 * successful reply posts SubFreshRecEvent, which subFreshRecState handles by toggling the selected
 * row. Login and logout events reload the list with the new uid, and onDestroy posts
 * SubFreshRecBackEvent when a follow succeeded here.
 */
package com.galvovex.wuzhou.subscribe.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import cn.talrolor.city.AppFlags
import cn.talrolor.city.ClickGuard
import cn.talrolor.city.CreditLauncher
import cn.talrolor.city.DensityUtils
import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.EventMessages
import cn.talrolor.city.Logger
import cn.talrolor.city.MvpView
import cn.talrolor.city.ResultCallback
import cn.talrolor.city.StringUtils
import cn.talrolor.city.SubColumnPresenter
import cn.talrolor.city.SubFollowListener
import cn.talrolor.city.SubListPresenter
import cn.talrolor.city.SubListView
import cn.talrolor.city.SubSearchAdapter
import cn.talrolor.city.ToastUtils
import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.ThemeData
import com.galvovex.wuzhou.base.NewsListBaseActivity
import com.galvovex.wuzhou.subscribe.bean.FolSubscribeBean
import com.galvovex.wuzhou.subscribe.bean.RecSubscribeBean
import com.galvovex.wuzhou.util.NetworkUtils
import com.galvovex.wuzhou.widget.ListViewOfNews
import com.galvovex.wuzhou.widget.TypefaceTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SubHomeMoreActivityK : NewsListBaseActivity(), SubListView, SubFollowListener, MvpView,
    NewsListBaseActivity.ListCallback {
    var isVs = false
    /**
     * Fetches the recommended list; created in initData, or in subFreshRecBackState if still null,
     * and detached in onDestroy.
     */
    var subListImlK: SubListPresenter? = null
    /**
     * Created anew for each follow event while logged in; subColFollow sends nothing while this is
     * null.
     */
    var subFollowImlK: SubColumnPresenter? = null
    var adapter: SubSearchAdapter? = null
    var isAdd = false    //true 关注 ；false 取消关注
    /**
     * Set once any follow reply reports success; onDestroy then posts SubFreshRecBackEvent.
     */
    var isSubFol = false
    var mRecSubBean = RecSubscribeBean()
    var subFolBean = FolSubscribeBean()

    /**
     * 推荐列表数据
     */
    var mRecColData = ArrayList<RecSubscribeBean.RecSubColsBean>()
    /**
     * Rows for the adapter, one map per column with keys columnID, imgUrl, columnName,
     * isSubscribed, description and columnStyle; values are built by string concatenation, so a
     * null field becomes the text "null".
     */
    var dataList = ArrayList<HashMap<String, String>>()
    var uid = ""
    var cid = ""
    var columnName = ""
    /**
     * Column id from the last follow event; subFreshRecState toggles the row whose columnID equals
     * it.
     */
    var selectId = ""
    /**
     * Lets only one follow request run at a time: set false once a request is sent and restored in
     * both callbacks of subColFollow.
     */
    var clickState = true
    var themeData = ReaderApplication.applicationContext as ThemeData

    /**
     * 判断是否已经关注 0:未关注,1:已关注 初始状态未关注,拿到数据赋值
     */
    var isUserSubscribe = "0"
    /**
     * Sent with the follow call, "1" when adding and "0" when removing, and passed on in
     * SubFreshRecBackEvent.
     */
    var type = "1"
    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    override fun ActivityTitle(): String {
        val recommend = resources.getString(R.string.subscribe_recommend)
        // The literal "null" check is needed because getBundleExtras stores a missing extra as
        // that text, so a missing name falls back to the recommend title.
        return if (!StringUtils.isEmpty(columnName) && "null" != columnName) {
            columnName
        } else recommend
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun getBundleExtras(extras: Bundle?) {
        // toString on a null result yields the string "null", not an empty string.
        cid = extras?.getString("cid").toString()
        columnName = extras?.getString("columnName").toString()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_recommend
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun initData() {
        // An empty uid is sent when no account is present.
        uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        subListImlK = SubListPresenter(this, this, null)
        // The load starts before the adapter exists; getRecSubColumns later refills dataList and
        // calls notifyDataSetChanged.
        subListImlK!!.loadData(cid, uid)
        adapter = SubSearchAdapter(dataList, this, this, cid)
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).adapter = adapter
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).finishRefresh()
        (findViewById<TypefaceTextView>(R.id.sub_recommend_tv).background as GradientDrawable).setStroke(
            DensityUtils.dpToPx(mContext, 0.5f),
            dialogColor
        )
        // ClickGuard suppresses rapid repeat taps, while the click is reported to
        // SensorsDataAutoTrackHelper either way.
        findViewById<TypefaceTextView>(R.id.sub_recommend_tv).setOnClickListener(View.OnClickListener { v ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                intent.putExtra("cid", cid)
                intent.setClass(this@SubHomeMoreActivityK, SubMoreActivity::class.java)
                startActivity(intent)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    override fun initView() {
        // The check avoids a double registration here; onResume registers again inside a try block
        // that ignores the exception EventBus throws for a repeated registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setSwipeBackEnable(true)
        // On tablets the status bar is tinted with the app dialog color; translucent status ends
        // up cleared so the color drawn through FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS shows.
        if (DeviceUtils.isTablet()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = readApp.dialogColor
        }
        // Of the shared layout only the title bar and the list are shown.
        findViewById<View>(R.id.sub_recommend_title_lay).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sub_recommend_lay).visibility = View.GONE
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sub_recommend_bot_lay).visibility = View.GONE
    }

    /**
     * Pull-to-refresh and load-more are enabled, but the list only reloads on start, on login
     * changes and on SubFreshRecBackEvent.
     */
    override fun onMyRefresh() {}

    override fun onMyGetBootom() {}
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showNetError() {}
    override fun showException(msg: String?) {}
    override fun showError(errorMsg: String?) {}
    override fun getMySubscribe(result: String) {}
    /**
     * An empty reply does nothing; a failed reply shows the server message as a toast.
     */
    override fun getRecSubColumns(result: String) {
        if (result != "") {
            mRecSubBean = RecSubscribeBean.objectFromData(result)
            if (mRecSubBean != null) {
                if (mRecSubBean!!.isSuccess) {
                    if (mRecColData != null) mRecColData!!.clear()
                    // mRecColData now refers to the bean's list; the clear above acted on the
                    // previous list.
                    mRecColData = mRecSubBean!!.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
                    if (dataList != null) {
                        dataList.clear()
                    }
                    // For a column with columnID 12 that is subscribed, the map holds "12" and
                    // "true", the strings subFreshRecState compares against.
                    for (recSubColsBean in mRecColData) {
                        val map = HashMap<String, String>()
                        map["columnID"] = "" + recSubColsBean.columnID
                        map["imgUrl"] = "" + recSubColsBean.imgUrl
                        map["columnName"] = "" + recSubColsBean.columnName
                        map["isSubscribed"] = "" + recSubColsBean.isIsSubscribed
                        map["description"] = "" + recSubColsBean.description
                        map["columnStyle"] = "" + recSubColsBean.columnStyle
                        dataList.add(map)
                    }
                    //添加列表尾布局
                    val view =
                        LayoutInflater.from(this@SubHomeMoreActivityK)
                            .inflate(R.layout.view_sub_footer, null)
                    val tv: TextView = view.findViewById(R.id.sub_footer_tv)
                    tv.setTextColor(dialogColor)
                    tv.setOnClickListener(View.OnClickListener { v ->
                        if (!ClickGuard.isFastClick()) {
                            val intent = Intent()
                            intent.putExtra("cid", cid)
                            intent.setClass(this@SubHomeMoreActivityK, SubMoreActivity::class.java)
                            startActivity(intent)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    })
                    // The footer is added only while the count is not 1, so after the first load
                    // later reloads keep the single footer.
                    if (findViewById<ListViewOfNews>(R.id.sub_recommend_lv).footerViewsCount != 1) findViewById<ListViewOfNews>(R.id.sub_recommend_lv).addFooterView(
                        view
                    )
                    if (adapter != null) {
                        adapter!!.notifyDataSetChanged()
                    }
                } else {
                    if (mRecSubBean != null) {
                        ToastUtils.show("" + mRecSubBean!!.msg)
                    }
                }
            }
        }
    }

    /**
     * Sends the request for selectId with isUserSubscribe and type from subHomeMoreAddEV; uid is
     * reread so a login made since start is used.
     */
    override fun subColFollow() {
        uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        subFollowImlK?.subscribe(isUserSubscribe, uid, selectId, type, object : ResultCallback<String> {
            override fun onSuccess(msg: String?) {
                // clickState is restored whatever the reply holds, so a reply with no successful
                // column still unblocks the next request.
                if (msg != null && msg != "") {
                    subFolBean = FolSubscribeBean.objectFromData(msg)
                    if (subFolBean != null) {
                        if (subFolBean != null) {
                            // Only the first returned column is evaluated
                            for (cidsBean in subFolBean!!.cids) {
                                if (cidsBean.isSuccess) {
                                    isSubFol = true
                                    // SubFollowEvent goes to other listeners, while
                                    // SubFreshRecEvent is received by this screen in
                                    // subFreshRecState to flip the row.
                                    EventBus.getDefault().post(
                                        EventMessages.SubFollowEvent(
                                            true,
                                            cidsBean.cid,
                                            subFolBean!!.type
                                        )
                                    )
                                    EventBus.getDefault().post(EventMessages.SubFreshRecEvent(true))
                                    ToastUtils.show("" + cidsBean.msg)
                                }
                                break
                            }
                        }
                    }
                }
                clickState = true
            }

            override fun onFailure(msg: String) {
                // Restoring the gate lets the user retry after a failure.
                clickState = true
                ToastUtils.show(this@SubHomeMoreActivityK.resources.getString(R.string.sub_dy_fail))
            }

            override fun onStart() {}
        })
    }

    override fun onNetDisConnect() {}
    override fun onNetConnected(networkType: NetworkUtils.NetType?) {}
    override fun onResume() {
        super.onResume()
        // Paired with onPause so events arrive only while the screen is in the foreground; a
        // repeated registration error is ignored.
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
    }

    /**
     * Sticky, so a login posted before this screen registered is still delivered; rows are cleared
     * at once and then reloaded with the new uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshLoginInfo(mess: EventMessages.LoginEvent) {
        if (AppFlags.isLogin) {
            if (dataList != null) dataList.clear()
            adapter?.notifyDataSetChanged()
            uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
            subListImlK?.loadData(cid, uid)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginout(receiver: EventMessages.LoginOutEvent) {
        // The list reloads with an empty uid only if the flag shows a logged-out state.
        if (!AppFlags.isLogin) {
            // Clearing first keeps the old subscribed states off screen until the reload arrives.
            if (dataList != null) dataList.clear()
            adapter?.notifyDataSetChanged()
            uid = ""
            subListImlK?.loadData(cid, uid)
        }
    }

    /**
     * Reloads when the event asks for it, even if initData has not yet created the presenter, and
     * removes the sticky event so it is handled once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecBackState(event: EventMessages.SubFreshRecBackEvent) {
        Logger.debug("====subFreshRecBackState====", "====SubHomeMoreActivityK====" + event.flag)
        if (event.isRefresh) {
            uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
            if (subListImlK == null) subListImlK = SubListPresenter(this, this, null)
            subListImlK?.loadData(cid, uid)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecState(event: EventMessages.SubFreshRecEvent) {
        Logger.debug("====subFreshRecState====", "====SubHomeMoreActivityK====" + event.flag)
        if (event.flag) {
            for (map in dataList) {
                // Flips the matching row: "true" becomes "false", and any other value, including
                // "null", becomes "true".
                if (map["columnID"] == selectId) {
                    map["isSubscribed"] =
                        if (map["isSubscribed"] == "true") "false" else "true"
                }
            }
            if (adapter != null) adapter!!.notifyDataSetChanged()
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Not sticky, so only requests posted while this screen is registered are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subHomeMoreAddEV(subRecAddMessEvent: EventMessages.SubRecAddMessEvent) {
        isAdd = subRecAddMessEvent.add
        selectId = subRecAddMessEvent.columnID
        Logger.debug("====subRecAddEV====" + subRecAddMessEvent.add, "========" + subRecAddMessEvent.columnID)
        // Any non-empty state other than "0" counts as subscribed, so "2" gives "1" and an empty
        // state gives "0".
        isUserSubscribe = if (!StringUtils.isEmpty(subRecAddMessEvent.subscribeState) && "0" != subRecAddMessEvent.subscribeState) {
            "1"
        } else {
            "0"
        }
        type = if (isAdd) "1" else "0"
        if (AppFlags.isLogin) {
            subFollowImlK = SubColumnPresenter(this)
            // Events that arrive while a request is pending send nothing.
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            // Without a login the request is not sent; CreditLauncher is started with isdetail
            // true instead.
            val bundle = Bundle()
            bundle.putBoolean("isdetail", true)
            CreditLauncher(this, mContext, bundle)
        }
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subListImlK != null) {
            subListImlK!!.detach()
        }
        // Runs after super.onDestroy while still registered, so subscribers of
        // SubFreshRecBackEvent can reload with the last type.
        if (isSubFol) {
            EventBus.getDefault().post(EventMessages.SubFreshRecBackEvent(type, true))
        }
        EventBus.getDefault().unregister(this)
    }
}
