/*
 * Shows the account's paid-comment list one page at a time in a ListViewOfNews. initData binds an
 * adapter to payDataList and asks the presenter for page 0. The presenter answers through
 * getMyPayListView, which reads the isRefresh and isGetBootom flags set by onMyRefresh and
 * onMyGetBootom to decide whether to replace or append rows and whether to undo a page advance.
 * The Parcelable support carries only pageNum and uid.
 */
package com.galvovex.wuzhou.pay.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.Logger
import cn.talrolor.city.MyPayListAdapter
import cn.talrolor.city.MyPayListPresenterIml
import cn.talrolor.city.MyPayListView
import cn.talrolor.city.ToastUtils

import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.ThemeData
import com.galvovex.wuzhou.base.NewsListBaseActivity
import com.galvovex.wuzhou.pay.PayCommentBean
import com.galvovex.wuzhou.util.NetworkUtils
import com.galvovex.wuzhou.widget.ListViewOfNews

class MyPayCommentActivityK() : NewsListBaseActivity(), MyPayListView, NewsListBaseActivity.ListCallback, Parcelable {
    var myPayListPresenterImlK: MyPayListPresenterIml? = null
    var payBean: PayCommentBean? = null
    var myPayListAdapterK: MyPayListAdapter? = null
    /**
     * Handed to MyPayListAdapter in initData. getMyPayListView clears or appends to this same list
     * and then calls notifyDataSetChanged.
     */
    var payDataList: ArrayList<PayCommentBean.ListBean>? = ArrayList()
    var uid: String = ""
    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * A zero-based page index sent to the presenter as a decimal string. It moves only in
     * onMyGetBootom, onMyRefresh and the failure rollbacks.
     */
    var pageNum = 0

    protected override fun ActivityIsBackUp(): Boolean = true

    protected override fun ActivityTitle(): String {
        return ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_pay
    }

    protected override fun getBundleExtras(bundle: Bundle?) {}

    protected override fun getContentViewLayoutID(): Int {
        return R.layout.activity_my_pay_comment
    }

    protected override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    /**
     * There are three outcomes. A null bean hides the list, and a successful bean with rows fills
     * it. Any other bean, whether failed or empty, clears the rows on a refresh and passes false
     * to the footer.
     */
    override fun getMyPayListView(bean: PayCommentBean?) {
        if (bean == null) {
            findViewById<ListViewOfNews>(R.id.my_pay_comment_lv).setVisibility(View.GONE)
            // Undoes the pageNum++ from onMyGetBootom so the next scroll asks for the same page
            // again. The guard keeps it from going below 0.
            if (isGetBootom && pageNum > 0) {
                pageNum--
            }
            if (readApp.isOneKeyGray) {
                val saturation = ColorMatrix()
                // A saturation of 0 renders the empty-state image in grayscale when the app-wide
                // gray mode is on.
                saturation.setSaturation(0.0f)
                val colorMatrixColorFilter = ColorMatrixColorFilter(saturation)
                findViewById<ImageView>(R.id.my_pay_comment_no_data_iv).setColorFilter(colorMatrixColorFilter)
            }
        } else if (bean.isSuccess && bean.getList() != null && bean.getList().size > 0) {
            // A refresh drops the old rows before the new page is added, while a load-more keeps
            // them and appends.
            if (isRefresh) {
                if (payDataList == null) {
                    payDataList = ArrayList<PayCommentBean.ListBean>()
                } else {
                    payDataList!!.clear()
                }
            }
            if (isGetBootom && payDataList == null) {
                payDataList = ArrayList<PayCommentBean.ListBean>()
            }
            if (payDataList != null) {
                payDataList!!.addAll(bean.getList())
            }
            if (myPayListAdapterK != null) {
                myPayListAdapterK!!.notifyDataSetChanged()
            }
            // A page with fewer than 10 rows is taken as the last one. For example, 7 rows pass
            // false to addFootViewForPayListView, while 10 rows pass true.
            if (bean.getList().size < 10) {
                addFootViewForPayListView(false)
            } else {
                addFootViewForPayListView(true)
            }
        } else {
            if (isRefresh) {
                // If the list was null, a fresh one is assigned without notifying the adapter.
                // Otherwise the clear is announced to the adapter.
                if (payDataList == null) {
                    payDataList = ArrayList<PayCommentBean.ListBean>()
                } else {
                    payDataList!!.clear()
                    if (myPayListAdapterK != null) {
                        myPayListAdapterK!!.notifyDataSetChanged()
                    }
                }
            }
            if (isGetBootom && pageNum > 0) {
                pageNum--
            }
            addFootViewForPayListView(false)
        }
    }

    protected override fun initData() {
        // If getUid returns null, the concatenation yields the text "null".
        uid = "" + accountInfo.getUid()
        payBean = PayCommentBean()
        findViewById<ListViewOfNews>(R.id.my_pay_comment_lv).setLoadingColor(dialogColor)
        myPayListAdapterK = MyPayListAdapter(payDataList, this)
        findViewById<ListViewOfNews>(R.id.my_pay_comment_lv).setAdapter(myPayListAdapterK)
        myPayListPresenterImlK = MyPayListPresenterIml(this)
        // This first request goes out before setListView registers this activity as the list
        // callback.
        myPayListPresenterImlK!!.loadPayList(uid, "" + pageNum)
        setListView(findViewById<ListViewOfNews>(R.id.my_pay_comment_lv), this)
        Logger.log("=====uid======", "" + accountInfo.getUid())
    }

    protected override fun initView() {
        if (DeviceUtils.isStatusBarTranslucentSupported()) {
            //透明状态栏
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(dialogColor)
        }

        //启用滑动返回
        setSwipeBackEnable(true)
    }

    protected override fun setNormalModeTheme(): Int {
        return com.galvovex.wuzhou.R.style.MyAppTheme
    }

    protected override fun setDarkModeTheme(): Int {
        return com.galvovex.wuzhou.R.style.MyAppThemeDark
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNetError() {
    }

    override fun showException(msg: String?) {
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            isRefresh = false
            isGetBootom = true
            // The page advances before the request is sent and is stepped back in
            // getMyPayListView if the load fails.
            pageNum++
            if (myPayListPresenterImlK != null) {
                myPayListPresenterImlK!!.loadPayList(uid, "" + pageNum)
            }
        } else {
            ToastUtils.showToast(resources.getString(R.string.network_error))
            // When offline, pageNum is left unchanged and the footer is passed false.
            addFootViewForPayListView(false)
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            isRefresh = true
            isGetBootom = false
            // A refresh always restarts from page 0, so the next load-more requests page 1.
            pageNum = 0
            if (myPayListPresenterImlK != null) {
                myPayListPresenterImlK!!.loadPayList(uid, 0.toString())
            }
        } else {
            ToastUtils.showToast(resources.getString(R.string.network_error))
        }
        // These two calls run at once, before the presenter answers, and also when offline.
        addFootViewForPayListView(false)
        findViewById<ListViewOfNews>(R.id.my_pay_comment_lv).finishRefresh()
    }

    override fun showError(msg: String?) {
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {
    }

    override fun onNetDisConnect() {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes pageNum and then uid. The Parcel constructor must read them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageNum);
        dest.writeString(this.uid);
    }

    constructor(`in`: Parcel) : this() {
        pageNum = `in`.readInt();
        // With !!, this throws if a null string was read from that slot.
        this.uid = `in`.readString()!!;
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<MyPayCommentActivityK> {
        override fun createFromParcel(`in`: Parcel): MyPayCommentActivityK {
            return MyPayCommentActivityK(`in`)
        }

        override fun newArray(size: Int): Array<MyPayCommentActivityK?> {
            return arrayOfNulls(size)
        }
    }
}
