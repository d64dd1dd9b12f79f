/*
 * Runs a keyword search for subscription columns under the column id `cid` and lets the user
 * follow or unfollow a result. A search from the keyboard or the search icon goes to
 * `SubSearchPresenter.loadSubColumns`, and `searchSubColumnsView` parses the reply into the
 * `dataList` maps shown by `SubSearchAdapter`. Follow requests arrive as sticky
 * `SubRecAddMessEvent`s, and `subRecAddEV` turns each one into `selectId`, `type` and
 * `isUserSubscribe` before `subColFollow` sends it. `selectId` is shared state, so
 * `subFreshRecState` later flips the subscribed flag of that same row. `initView` must register
 * with EventBus so the three `@Subscribe` handlers receive events, and `onDestroy` unregisters.
 */
package com.galvovex.wuzhou.subscribe.ui

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.EventMessages
import cn.talrolor.city.SubColumnPresenter
import cn.talrolor.city.SubSearchPresenter
import cn.talrolor.city.SubSearchView
import cn.talrolor.city.MvpView
import cn.talrolor.city.Logger
import cn.talrolor.city.ToastUtils
import cn.talrolor.city.CreditLauncher
import cn.talrolor.city.StringUtils
import cn.talrolor.city.AppFlags
import cn.talrolor.city.ResultCallback
import cn.talrolor.city.SubSearchAdapter
import cn.talrolor.city.EditTextUtils
import cn.talrolor.city.SoftInputManager

import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.subscribe.bean.FolSubscribeBean
import com.galvovex.wuzhou.subscribe.bean.SearchSubscribeBean
import com.galvovex.wuzhou.util.NetworkUtils

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_sub_more.*

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SearchSubActivityK : BaseActivity(), SubSearchView, MvpView, TextView.OnEditorActionListener {
    /**
     * Set from each follow event; true maps to `type` "1" and false to "0".
     */
    var isAdd = false
    /**
     * Becomes true after any successful follow, and makes `onDestroy` post a refresh event for
     * other screens.
     */
    var isSubFol = false
    /** 唤起、隐藏软件盘管理器 */
    var softInputManager: SoftInputManager? = null
    /**
     * 订阅搜索相关
     */
    var subSearchImlK: SubSearchPresenter? = null
    var subFollowImlK: SubColumnPresenter? = null
    var adapter: SubSearchAdapter? = null
    /**
     * The empty string when there is no account; the methods that send requests read it again from
     * the account.
     */
    var uid = ""
    /**
     * May be null when the extras lack "cid"; `initData` needs it non-null for the adapter, and
     * searches are skipped while it is null or empty.
     */
    var cid: String? = ""
    var selectId = ""//点击栏目Id
    var type = "1"//点击栏目状态，1表示关注状态，0表示取消订阅状态
    /**
     * Cleared when a follow request starts and set back when the callback returns or fails, so
     * repeated taps send no second request while one is pending.
     */
    var clickState = true//点击状态锁
    /**
     * Each map is one result row keyed by column fields, holding strings only, so the adapter and
     * `subFreshRecState` compare text values such as "true".
     */
    var dataList = ArrayList<HashMap<String, String>>()
    var subSearchBean = SearchSubscribeBean()
    var subFolBean = FolSubscribeBean()
    /**
     * Comes from the event's `userID`: "35" gives "1", while "0" or a blank value gives "0".
     */
    var isUserSubscribe = "0" //是否加入了自定义栏目，否0，是1
    override fun ActivityIsBackUp(): Boolean {
        // Hides the keyboard before leaving, so it does not stay open over the previous screen.
        if (softInputManager != null) {
            softInputManager?.hideSoftInput()
        }
        return true
    }

    override fun ActivityTitle(): String {
        return resources.getString(R.string.sub_search_title)
    }

    override fun getBundleExtras(extras: Bundle?) {
        cid = extras?.getString("cid")
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_more
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun hideLoading() {

    }

    override fun initData() {
        // No account gives an empty uid, which is still passed to searches.
        uid = if (null != getAccountInfo()) "" + accountInfo.uid else ""

        // The more page's row that opens this screen stands in the shared layout; here the search field does its work.
        findViewById<View>(R.id.sub_more_search_lay).visibility = View.GONE
        // The manager is bound to the search field, so show and hide act on that field's input.
        softInputManager = SoftInputManager.create(sub_more_search_tv)
        sub_more_search_tv.setOnEditorActionListener(this)
        //给EditText设置手动获取焦点，因为xml中设置setFocus无效
        EditTextUtils.setTint(sub_more_search_tv, dialogColor)
        // `post` defers the focus and keyboard request until the field is attached and laid out.
        if (DeviceUtils.isAutoShowKeyboard()) {
            sub_more_search_tv.post {
                sub_more_search_tv.requestFocus()
                if (softInputManager != null) {
                    softInputManager?.showSoftInput()
                }
            }
        }

        // This runs before the listener below is set, so it does not reach that listener.
        sub_more_search_tv.performClick()
        sub_more_search_tv.setOnClickListener {
            layout_error.visibility = View.GONE
        }
        //根据搜索关键字搜索返回的栏目信息
        subSearchImlK = SubSearchPresenter(this)
        // `dataList` is shared by reference, so later `clear`/`add` calls plus
        // `notifyDataSetChanged` update the list without a new adapter.
        adapter = SubSearchAdapter(dataList, this, this, cid!!)
        sub_more_lv.adapter = adapter
        //点击搜索按钮，搜索栏目
        sub_more_search_iv.setOnClickListener {
            //隐藏软键盘
            if (softInputManager != null) {
                softInputManager?.hideSoftInput()
            }
            // Unlike the keyboard search action, this path keeps the old rows until the reply
            // replaces them.
            if (sub_more_search_tv.text.toString() != "") {
                if (cid != null && cid!!.isNotEmpty()) {
                    subSearchImlK?.loadSubColumns(cid!!, uid, sub_more_search_tv.text.toString())

                }
            }
        }
    }

    override fun initView() {
        // EventBus throws if the same subscriber registers twice, hence the check; sticky events
        // already posted are delivered on registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (DeviceUtils.isStatusBarColorSupported()) { //沉浸栏
            val window = this.window
            // Adding and then clearing the translucent flag leaves it cleared, so the next line's
            // flag lets `statusBarColor` take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = dialogColor
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering first means this activity does not receive the event it posts next.
        EventBus.getDefault().unregister(this)
        if (isSubFol) {
            EventBus.getDefault().post(EventMessages.SubFreshRecBackEvent(type, true))
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is consumed; other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏软键盘
            dataList.clear() //清空上次listview
            adapter?.notifyDataSetChanged()
            if (softInputManager != null) {
                softInputManager?.hideSoftInput()
            }
            if (sub_more_search_tv.text.toString() != "") {
                if (cid != null && cid!!.isNotEmpty()) {
                    subSearchImlK?.loadSubColumns(cid!!, uid, sub_more_search_tv.text.toString())
                }
            }
            return true
        }
        return false
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {

    }

    override fun onNetDisConnect() {

    }

    //订阅搜索相关
    override fun searchSubColumnsView(result: String) {
        // Three outcomes follow: an empty reply, a reply with `isSuccess` false, and success with
        // or without columns; each failure hides the list and shows `layout_error`.
        if (!result.equals("")) {
            subSearchBean = SearchSubscribeBean.objectFromData(result)
            if (subSearchBean != null) {
                if (subSearchBean.isSuccess) {
                    dataList.clear()
                    if (subSearchBean.subCols != null && subSearchBean.subCols.size > 0) {
                        for (info in subSearchBean.subCols) {
                            val map = HashMap<String, String>()
                            // The `"" +` form turns a null field into the text "null" rather than
                            // failing.
                            map["columnID"] = "" + info.columnID
                            map["imgUrl"] = "" + info.imgUrl
                            map["columnName"] = "" + info.columnName
                            map["description"] = "" + info.description
                            map["isSubscribed"] = "" + info.isIsSubscribed
                            map["columnStyle"] = info.columnStyle
                            if ("1" == info.isUserSubscribe) { //1影响具体列表页目录订阅状态
                                map["isUserSubscribe"] = "1"
                                map["userID"] = info.userID //有值才能取消订阅
                            } else {
                                map["isUserSubscribe"] = "0"
                                // Non-user columns get "0", the same value that `subRecAddEV`
                                // treats as not user-subscribed.
                                map["userID"] = "0"
                            }
                            dataList.add(map)
                        }
                        adapter?.notifyDataSetChanged()
                        layout_error.visibility = View.GONE
                        sub_more_sort_lay.visibility = View.GONE
                        sub_more_lv.visibility = View.VISIBLE
                    } else {
                        layout_error.visibility = View.VISIBLE
                        if (themeData.themeGray == 1) {
                            //设置灰度
                            val cm = ColorMatrix()
                            // Saturation 0 renders the error image in grayscale when the theme
                            // asks for gray.
                            cm.setSaturation(0f)
                            val filter = ColorMatrixColorFilter(cm)
                            view_error_iv.colorFilter = filter
                        }
                        sub_more_sort_lay.visibility = View.GONE
                        sub_more_lv.visibility = View.GONE
                        ToastUtils.showShort("暂无相关订阅号信息!")
                    }
                } else {
                    // A failed search shows the server's `msg` as the toast.
                    layout_error.visibility = View.VISIBLE
                    if (themeData.themeGray == 1) {
                        //设置灰度
                        val cm = ColorMatrix()
                        cm.setSaturation(0f)
                        val filter = ColorMatrixColorFilter(cm)
                        view_error_iv.colorFilter = filter
                    }
                    view_error_tv.text = resources.getString(R.string.sub_search_no_data)
                    sub_more_sort_lay.visibility = View.GONE
                    sub_more_lv.visibility = View.GONE
                    ToastUtils.showShort(subSearchBean.msg)
                }
            }
        } else {
            layout_error.visibility = View.VISIBLE
            if (themeData.themeGray == 1) {
                //设置灰度
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val filter = ColorMatrixColorFilter(cm)
                view_error_iv.colorFilter = filter
            }
            view_error_tv.text = resources.getString(R.string.sub_no_data)
            sub_more_sort_lay.visibility = View.GONE
            sub_more_lv.visibility = View.GONE
            ToastUtils.showShort("暂无相关订阅号信息!")
        }
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }


    override fun showError(error: String?) {

    }

    override fun showException(error: String?) {

    }

    override fun showLoading() {

    }

    override fun showNetError() {

    }

    //订阅关注取消相关
    override fun subColFollow() {
        // The account is read again so the request uses the current login rather than the one at
        // `initData`.
        uid = if (null != getAccountInfo()) "" + accountInfo.uid else ""
        val token = uid
        // The uid goes into the token slot; `selectId`, `type` and `isUserSubscribe` come from the
        // latest `subRecAddEV` call.
        subFollowImlK?.followColumn(isUserSubscribe, token, selectId, type, object : ResultCallback<String?> {
            override fun onStart() {

            }

            override fun onSuccess(result: String?) {
                if (result != null && result != "") {
                    subFolBean = FolSubscribeBean.objectFromData(result)
                    if (subFolBean != null && subFolBean != null) {
                        // The `break` means only the first entry of `cids` is examined, whether or
                        // not it succeeded.
                        for (cidsBean in subFolBean.cids) {
                            if (cidsBean.isSuccess) {
                                isSubFol = true
                                EventBus.getDefault().post(EventMessages.SubFollowSuccessEvent(true))
                                // Sticky, so a screen that registers later still receives this
                                // state.
                                EventBus.getDefault().postSticky(EventMessages.SubRecState(true))
                            }
                            break
                        }
                    }
                }
                // Reset whatever the reply held, so an unparsable or empty reply does not block
                // further taps.
                clickState = true
            }

            override fun onFail(result: String?) {
                clickState = true
                ToastUtils.showShort(resources.getString(R.string.sub_dy_fail))
            }
        })
    }

    //判断用户订阅是否成功相关
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecBackState(backEvent: EventMessages.SubFreshRecBackEvent) {
        Logger.debug("====subFreshRecBackState====", "====SearchSubActivityK====" + backEvent.isRefresh)
        // Re-runs the current search with a fresh uid so subscription flags reflect the new state;
        // nothing is sent with an empty keyword or cid.
        if (backEvent.isRefresh) {
            uid = if (null != getAccountInfo()) "" + accountInfo.uid else ""
            // Handles a sticky event delivered during `initView`'s registration, before `initData`
            // has created the presenter.
            if (subSearchImlK == null) {
                subSearchImlK = SubSearchPresenter(this)
            }
            if (sub_more_search_tv.text.toString() != "") {
                if (cid != null && cid!!.isNotEmpty()) {
                    subSearchImlK!!.loadSubColumns(cid!!, uid, sub_more_search_tv.text.toString())
                }
            }
        }
    }

    //判断用户是否订阅成功了
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecState(stateEvent: EventMessages.SubFreshRecStateEvent) {
        Logger.debug("====subFreshRecState====", "====SearchSubActivityK====" + stateEvent.isRefresh)
        if (stateEvent.isRefresh) {
            // Toggles every row whose columnID matches `selectId`: "true" becomes "false" and any
            // other value becomes "true".
            for (map in dataList) {
                if (map["columnID"] == selectId) {
                    if (map["isSubscribed"] == "true") map["isSubscribed"] = "false" else map["isSubscribed"] = "true"
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    //栏目订阅
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecAddEV(subRecAddMessEvent: EventMessages.SubRecAddMessEvent) {
        isAdd = subRecAddMessEvent.isAdd
        selectId = subRecAddMessEvent.columnID
        Logger.debug("====subRecAddEV====" + subRecAddMessEvent.isAdd, "========" + subRecAddMessEvent.columnID)
        // A user id counts only when it is non-blank and not "0", matching the "0" stored for
        // non-user rows.
        if (!StringUtils.isBlank(subRecAddMessEvent.userID) && "0" != subRecAddMessEvent.userID) {
            isUserSubscribe = "1"
        } else {
            isUserSubscribe = "0"
        }
        if (isAdd) type = "1" else type = "0"
        if (AppFlags.isLogin) {
            // A logged-in account with `uType` above 0, no mobile number, and a config that
            // requires phone binding is sent to bind a phone, and the follow is dropped.
            if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) { //必须绑定手机号
                val bundles = Bundle()
                bundles.putBoolean("isBingPhone", true)
                bundles.putBoolean("isChangePhone", false)
                CreditLauncher(mContext as Activity, mContext, bundles, true)
                // The sticky event is removed on this path too, or it would be delivered again on
                // the next registration.
                EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
                return
            }
            // A new presenter is built on each event, but `clickState` lets only one request
            // through while a reply is pending.
            subFollowImlK = SubColumnPresenter(this)
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            // Without a login, the login screen is opened and no follow request is sent.
            CreditLauncher(this, mContext, null)
        }
        // Removing the consumed sticky event stops it from replaying the follow when this screen
        // opens again.
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
    }
}
