/*
 * Drives a user-center screen made of a header with the user's avatar, name and score, a row of
 * shortcut views, a menu list built from configuration, and third-party login icons. initViews
 * first builds the menu from config strings through initLeftMenu, then wires every click listener
 * and applies the theme color to the header. Most shortcuts ignore fast repeat clicks and open a
 * page only when logged in; otherwise they hand off to CreditLauncher. Social login runs from
 * onClick through authorize into the ShareSDK callbacks, and handleThirdLogin passes the built
 * parameters to the RegisterFragment helper. That helper reports back through loginComplete or the
 * error callbacks, while EventBus subscriptions keep the header in step with login, logout and
 * score events.
 */
package cn.talrolor.city

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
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
import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.base.BaseFragment
import com.galvovex.wuzhou.bean.Column
import com.galvovex.wuzhou.digital.epaper.p.EpaperCommon
import com.galvovex.wuzhou.home.ui.HomeActivity
import com.galvovex.wuzhou.home.ui.HomeInviteCodeWebViewActivity
import com.galvovex.wuzhou.home.ui.MyInteractionActivity
import com.galvovex.wuzhou.home.ui.NewsListActivity
import com.galvovex.wuzhou.home.ui.ReportActivity
import com.galvovex.wuzhou.home.ui.ScanActivity
import com.galvovex.wuzhou.home.ui.YouZanBasicActivity
import com.galvovex.wuzhou.home.ui.service.HomeServiceWebViewActivity
import com.galvovex.wuzhou.jifenMall.CreditActivity
import com.galvovex.wuzhou.memberCenter.beans.Account
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo
import com.galvovex.wuzhou.memberCenter.ui.AboutActivity
import com.galvovex.wuzhou.memberCenter.ui.MyMemberCenterActivity
import com.galvovex.wuzhou.memberCenter.ui.SettingActivity
import com.galvovex.wuzhou.search.ui.SearchNewsActivity
import com.galvovex.wuzhou.subscribe.ui.MySubActivityK
import com.galvovex.wuzhou.systemMsg.SystemMsgActivity
import com.galvovex.wuzhou.topicPlus.ui.MyTopicPlusHomeActivity
import com.galvovex.wuzhou.userCenter.UserCenterActivity
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.fragment_user_center_jrnsh.*
import kotlinx.android.synthetic.main.view_user_header_jrnsh.*
import org.greenrobot.eventbus.ThreadMode
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson

/**
 * Serves as the click listener for the login icons, as the LoginView that receives results from
 * the login helper, and as the ShareSDK PlatformActionListener for authorization callbacks. All
 * three flows meet in the shared flag fields below, so a change to one flow's flags affects the
 * others.
 */
class UserCenterFragment2 : BaseFragment(), View.OnClickListener, LoginView, PlatformActionListener {
    /**
     * Created in initViews over leftTabItems. EventBus registration comes after it is set, so the
     * subscribers that use it, such as getUserJiFenScore with its !!, find it already assigned.
     */
    var adapter: UserCenterAdapter? = null
    /**
     * Set to true by refreshJifenScore once an account is present. Nothing shown here sets it back
     * to false.
     */
    var isAccountLoaded = false
    /**
     * Added as a non-selectable list header. It takes list position 0, which is why the item click
     * listener subtracts one from the position.
     */
    var headerView: View? = null
    /**
     * Holds the progress dialog from showAuthDialog. Each call replaces this reference, and
     * dismissDialog acts only on the latest dialog.
     */
    var dialog: MaterialDialog? = null
    /**
     * Built in initLeftMenu with this fragment as its view. handleThirdLogin sends the third-party
     * login parameters through it, and it reports back through loginComplete or the failure
     * callbacks.
     */
    var loginHelper: RegisterFragment? = null
    /**
     * When true, dismissDialog leaves the progress dialog on screen. loginComplete sets it back to
     * false as its last step, whatever the outcome.
     */
    var isKeepDialog = false
    /**
     * Per-platform flags set in authorize. They are cleared by onCancel, onError, loginout and
     * resetLoginState. While a flag is set, another tap on that platform's icon shows a waiting
     * toast and does not authorize again.
     */
    var isQqAuthorizing = false
    var isSinaAuthorizing = false
    var isWechatAuthorizing = false
    var isFacebookAuthorizing = false
    /**
     * Gate for onComplete: ShareSDK results are handled only while this is true. authorize sets
     * it, and onCancel, onError, loginout and onDestroy clear it. loginComplete and
     * resetLoginState leave it unchanged.
     */
    var isAuthorizing = false
    /**
     * Read from the fromLeftInto argument. When it is true, initViews hides top_view.
     */
    var isFromLeftInto = false

    val logTag = "HomeUserCenterFragmentK"

    /**
     * Last interaction data that arrived with a score event. The active-menu entry passes it to
     * MyInteractionActivity, and refreshUserInfo clears it when it shows the logged-out header.
     */
    var interactionEntity: AccountBaseInfo.InteractionEntity? = null

    /**
     * Key that SignUtils.sign uses for the signed activity-page URL built in the top_apply
     * listener.
     */
    var signKey = "YOUR_SIGN_KEY" //签名字段

    /**
     * Status codes posted inside EventMessages while authorizing. onComplete posts stateComplete
     * and then stateLogining, onCancel posts stateCancel and onError posts stateError.
     */
    val stateLogining = 2
    val stateCancel = 3
    val stateError = 4
    val stateComplete = 5

    /**
     * Every parsed menu entry, shown or hidden, kept in sorted order.
     */
    var homeTabItems: ArrayList<HomeTabItem> = ArrayList()
    /**
     * The visible subset of homeTabItems, in the same sorted order. The list adapter and the item
     * click listener both index into this list, so the two must stay aligned.
     */
    var leftTabItems: ArrayList<HomeTabItem> = ArrayList()

    /**
     * Platform label chosen in onComplete from the platform's string form. Because it is a field,
     * it keeps the previous login's value when none of the four names is found.
     */
    var platformName = ""

    override fun readArguments(bundle: Bundle?) {
        // Requires an arguments bundle, because the !! throws when it is null. A missing
        // fromLeftInto key defaults to false.
        isFromLeftInto = bundle!!.getBoolean("fromLeftInto",false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center_jrnsh
    }

    /**
     * The order of steps matters here. initLeftMenu fills leftTabItems before the adapter is built
     * on it, and the header is added before the adapter is set.
     */
    override fun initViews() {
        initLeftMenu()
        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_user_header_jrnsh, null)
        // The header is added with isSelectable false, so it gives no item clicks. List position 1
        // is therefore the first menu entry.
        user_center_mlv.addHeaderView(headerView, null, false)
        adapter = UserCenterAdapter(leftTabItems, mContext, false)
        user_center_mlv.adapter = adapter
        // Balanced by unregister in onDestroy. Sticky events that were already posted are
        // delivered to the sticky subscribers as soon as this call registers them.
        EventBus.getDefault().register(this)

        // The four header listeners share this branching. A logged-in user whose account has uType
        // above 0, no mobile number, and a config that requires a bound phone goes to
        // CreditLauncher with isBingPhone set. Other logged-in users go to BindPhoneHelper, and
        // logged-out users go to CreditLauncher with no bundle. A fast repeat click does nothing
        // but is still tracked.
        user_header_login_tv.setOnClickListener { v ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                if (AppFlags.isLogin) {
                    if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(mActivity, mContext, bundle, true)
                    } else {
                        val helper = BindPhoneHelper()
                        helper.start(mContext)
                    }
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        user_header_no_jifen_tv.setOnClickListener { v ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                if (AppFlags.isLogin) {
                    if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(mActivity, mContext, bundle, true)
                    } else {
                        val helper = BindPhoneHelper()
                        helper.start(mContext)
                    }
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Same branching as the two listeners above, but the phone check reads accountInfo instead
        // of account.
        user_header_name_tv.setOnClickListener { v ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                if (AppFlags.isLogin) {
                    if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(mActivity, mContext, bundle, true)
                    } else {
                        val helper = BindPhoneHelper()
                        helper.start(mContext)
                    }
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        user_header_url_iv.setOnClickListener { v ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                if (AppFlags.isLogin) {
                    if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(mActivity, mContext, bundle, true)
                    } else {
                        val helper = BindPhoneHelper()
                        helper.start(mContext)
                    }
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Does the same as openSetting, written inline: it opens SettingActivity with an empty
        // bundle. The click is counted only when the host is a HomeActivity or a
        // UserCenterActivity.
        right_setting.setOnClickListener { v ->
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickGuard.isFastClick()) {
                intent.setClass(mContext, SettingActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Requires both the login flag and a loaded accountInfo. The subscription page is given
        // cid "0".
        top_sub.setOnClickListener { v ->
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickGuard.isFastClick()) {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.putExtra("cid", "0")
                    intent.setClass(context!!, MySubActivityK::class.java)
                    startActivity(intent)
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The course and book shortcuts both open NewsListActivity through openReadHistory. They
        // differ only in history type "1" or "2" and in the title.
        top_course.setOnClickListener { v ->
            openReadHistory("1", "我的课程")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        top_book.setOnClickListener { v ->
            openReadHistory("2", "我的书籍")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        top_apply.setOnClickListener { v ->
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickGuard.isFastClick()) {
                // Opens the user's activity page in the service web view with a signed URL. The
                // click is counted under left_function with the page's title string.
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", getString(R.string.my_activity))
                    try {
                        // A page on the server's web address. The sign covers the site id followed by the uid, using
                        // signKey. If signing throws, no "url" is put and the page still opens
                        // without one.
                        bundle.putString("url", ServerConfig.getInstance().getWebBaseUrl() + "/myactivity?sid=YOUR_SITE_ID&uid=" + accountInfo.getUid() + "&sign=" + SignUtils.sign(signKey, "YOUR_SITE_ID" + accountInfo.getUid()))
                    } catch (e: GeneralSecurityException) {
                        e.printStackTrace()
                    }

                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                getString(R.string.my_activity))
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                getString(R.string.my_activity))
                    }
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        top_collect.setOnClickListener { v ->
            openCollect()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The three store rows open pages under the web base URL with isShowToolbar false. This
        // row passes its label under "title", while the order and address rows pass theirs under
        // "columnName".
        store_collect_layout.setOnClickListener { view ->
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickGuard.isFastClick()) {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("url", ServerConfig.getInstance().getWebBaseUrl() + "/#/collection?isUserCenter=true")
                    bundle.putString("title", "商品收藏")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                "商品收藏")
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                "商品收藏")
                    }
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        // Same login gate and counting as the collect row, with the order page URL and type=0.
        store_order_layout.setOnClickListener { view ->
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickGuard.isFastClick()) {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", "商品订单")
                    bundle.putString("url", ServerConfig.getInstance().getWebBaseUrl() + "/#/myOrder?type=0&isUserCenter=true")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                "商品订单")
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                "商品订单")
                    }
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }



        // Same login gate and counting as the other store rows, using the address management page.
        store_address_layout.setOnClickListener { view ->
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickGuard.isFastClick()) {
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", "我的地址")
                    bundle.putString("url", ServerConfig.getInstance().getWebBaseUrl() + "/#/addressManage?isUserCenter=true")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                "我的地址")
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                "我的地址")
                    }
                } else {
                    CreditLauncher(activity, context, null)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        /**用户互动-我的评论  */
        my_comment_layout.setOnClickListener { view ->
            openMyComment(Intent(), Bundle())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**用户互动-我的话题  */
        my_ask_layout.setOnClickListener { view ->
            openTopicPlus()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Camera permission is requested before the scanner opens; see openScan.
        zxing_layout.setOnClickListener { view ->
            openScan()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Upload and checker gating happen inside openBaoliao.
        feedback_layout.setOnClickListener { view ->
            openBaoliao()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Opens the invite page without any login check; see openInvite.
        invite_layout.setOnClickListener { view ->
            openInvite()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The score icon and the score text share this logic. Logged-in users get the score page
        // under the base URL, not the web base URL used above. It opens in
        // HomeInviteCodeWebViewActivity with isMall set and the configured score unit in the
        // title. Logged-out users go to CreditLauncher with isdetail true.
        user_header_jifen_iv.setOnClickListener { v ->
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickGuard.isFastClick()) {
                if (AppFlags.isLogin && accountInfo != null) {
                    val uid = accountInfo.getUid()
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=YOUR_SITE_ID")
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    // This bundle shadows the outer one, and only this one is passed to
                    // CreditLauncher.
                    val bundle = Bundle()
                    bundle.putBoolean("isdetail", true)
                    CreditLauncher(activity, context, bundle)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The menu's earn-score entry also reaches this listener through performClick, so the same
        // login check, fast-click guard and tracking apply there.
        user_header_jifen_tv.setOnClickListener { v ->
            val intent = Intent()
            val bundle = Bundle()
            if (!ClickGuard.isFastClick()) {
                if (AppFlags.isLogin && accountInfo != null) {
                    val uid = accountInfo.getUid()
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=YOUR_SITE_ID")
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isdetail", true)
                    CreditLauncher(activity, context, bundle)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //是否显示Facebook图标
        if (app.configBean.UserCenterSetting.isShowFacebook) {
            user_header_facebook_iv.visibility = View.VISIBLE
        } else {
            user_header_facebook_iv.visibility = View.GONE
        }
        //是否显示QQ图标
        if (app.configBean.UserCenterSetting.isShowQQLogin) {
            user_header_qq_iv.visibility = View.VISIBLE
        } else {
            user_header_qq_iv.visibility = View.GONE
        }

        //是否显示微信图标
        if (app.configBean.UserCenterSetting.isShowWeiXinLogin) {
            user_header_wechat_iv.visibility = View.VISIBLE
        } else {
            user_header_wechat_iv.visibility = View.GONE
        }

        //是否显示微博图标
        if (app.configBean.UserCenterSetting.isShowWeiBoLogin) {
            user_header_sina_iv.visibility = View.VISIBLE
        } else {
            user_header_sina_iv.visibility = View.GONE
        }
        // All five icons route to onClick, which chooses the flow by view id. An icon hidden with
        // GONE keeps its listener but cannot be tapped.
        user_header_facebook_iv.setOnClickListener(this)
        user_header_phone_iv.setOnClickListener(this)
        user_header_qq_iv.setOnClickListener(this)
        user_header_wechat_iv.setOnClickListener(this)
        user_header_sina_iv.setOnClickListener(this)

        // Gray theme mode 1 turns the login icons gray. refreshUserInfo does the same for the
        // avatar after each image load.
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(user_header_phone_iv)
            GrayUtils.setGray(user_header_qq_iv)
            GrayUtils.setGray(user_header_wechat_iv)
            GrayUtils.setGray(user_header_sina_iv)
            GrayUtils.setGray(user_header_facebook_iv)
        }
        // The spacer takes the theme color. It is hidden below when the screen is opened from the
        // left side.
        top_view.setBackgroundColor(themeColor)

        //如果是左侧进入，不显示toolbar空白区域
        if (isFromLeftInto){
            top_view.visibility = View.GONE
        }

        // The cast requires top_bg's background to be a GradientDrawable, or it throws. mutate()
        // gives this view its own drawable state, so the color and corner changes do not reach
        // other views that share the same resource.
        val gradientDrawable = top_bg.background as GradientDrawable
        gradientDrawable.mutate()
        gradientDrawable.setStroke(0, themeColor)
        gradientDrawable.setColor(themeColor)
        // cornerRadii takes four (x, y) pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Setting indexes 4 to 7 rounds only the two bottom corners and leaves the
        // top edge square.
        val radii = FloatArray(8)
        for(integer in 0..7){
            radii[integer] = 0F
        }

        // The 10dp radius is converted to pixels for the screen density before it goes into the
        // array.
        val radius = DensityUtils.dp2px(mContext,10f).toFloat()
        radii[0] = 0F
        radii[1] = 0F
        radii[2] = 0F
        radii[3] = 0F
        radii[4] = radius
        radii[5] = radius
        radii[6] = radius
        radii[7] = radius
        gradientDrawable.cornerRadii = radii

        // The store header icon is tinted, and its label is colored, with the same theme color as
        // the top background.
        store_top_img_bg.setColorFilter(themeColor)
        store_top_tv.setTextColor(themeColor)

        user_center_mlv?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val tabItem = leftTabItems[position - 1]
            val intent = Intent()
            val bundle = Bundle()
            val tabName = tabItem.getName()

            if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen) {//积分商城
                if (!ClickGuard.isFastClick()) {
                    // A configured custom link takes priority and opens in the web view with no
                    // login check. Otherwise CreditActivity opens with the mall URL from
                    // configresponse, but only when StringUtils.checkLogin returns false.
                    val customJifenLinkUrl = app.configBean.UserCenterSetting.custom_jifen_link_url
                    if (!StringUtils.isBlank(customJifenLinkUrl)) {
                        intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                        bundle.putString("columnName", tabName)
                        bundle.putString("url", customJifenLinkUrl)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    } else if (!StringUtils.checkLogin("home", mActivity, true, null)) {
                        intent.setClass(mContext, CreditActivity::class.java)
                        intent.putExtra("url", app.configresponse?.duibaMallUrl)
                        startActivity(intent)
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_zhanneixin) {//站内信
                // This entry has no fast-click guard. When logged out, CreditLauncher gets
                // isRedirectLogin true.
                if (AppFlags.isLogin && accountInfo != null) {
                    intent.setClass(mContext, SystemMsgActivity::class.java)
                    startActivity(intent)
                } else {
                    bundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(activity, context, bundle)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen) {//赚积分
                // Reuses the score text view's listener, so its login check, fast-click guard and
                // click tracking apply unchanged.
                user_header_jifen_tv.performClick()
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao) {//举报
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, ReportActivity::class.java)
                    // The report page is opened with target, targetID and targetType all set to
                    // "0".
                    intent.putExtra("target", "0").putExtra("targetID", "0").putExtra("targetType", "0")
                    startActivity(intent)
                }
            } else if(tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName){//有赞商城
                if (!ClickGuard.isFastClick()) {
                    // Opens only after privacy consent. Without consent, a BaseActivity host shows
                    // its privacy dialog, and the listener clears materialPrivacyDialog and calls
                    // initSDKMethod when it receives true. The entry itself is not opened
                    // afterwards, so the user must tap again. The lambda's isKeepDialog parameter
                    // shadows the field of the same name and leaves the field unchanged.
                    if (app.isAgreePrivacy) {
                        intent.setClass(mContext, YouZanBasicActivity::class.java)
                        startActivity(intent)
                        (activity as? BaseActivity)?.AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)
                    } else {
                        if(mActivity is BaseActivity){
                            (mActivity as BaseActivity).showPrivacyDialog()
                            (mActivity as BaseActivity).setmOnPrivacyClickListener {
                                isKeepDialog -> (mActivity as BaseActivity).materialPrivacyDialog = null
                                if(isKeepDialog){
                                    (mActivity as BaseActivity).initSDKMethod()
                                }
                            }
                        }
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active) {//我的活动
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, MyInteractionActivity::class.java)
                    // interactionEntity is passed along only after a score event has supplied one.
                    if (interactionEntity != null) {
                        intent.putExtra("interaction", interactionEntity)
                    }
                    startActivity(intent)
                    (activity as? BaseActivity)?.AnalysisColumnClickCount("left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment) {//我的评论
                if (!ClickGuard.isFastClick()) {
                    // Same behavior as openMyComment, but the click is counted through a safe cast
                    // to BaseActivity instead of checking the two host types.
                    if (AppFlags.isLogin && accountInfo != null) {
                        intent.setClass(mContext, MyMemberCenterActivity::class.java)
                        bundle.putInt("mctype", 1)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as? BaseActivity)?.AnalysisColumnClickCount("left_function", "home_tab_select_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                    } else {
                        CreditLauncher(activity, context, null)
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect) {//我的收藏
                // Unlike openCollect, this menu entry opens the collection page without any login
                // check.
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, MyMemberCenterActivity::class.java)
                    bundle.putInt("mctype", 4)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as? BaseActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search) {//搜索
                if (!ClickGuard.isFastClick()) {
                    // Search opens with columnId "0", and the click is counted under tab_function.
                    intent.putExtra("columnId", "0")
                    intent.setClass(mContext, SearchNewsActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as? BaseActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager) {//电子报
                // This entry has no fast-click guard. The paper is opened through
                // EpaperCommon.openPaper with "1" and null.
                val common = EpaperCommon(mContext)
                common.openPaper("1", null)
                (activity as? BaseActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao) {//报料
                // While UploadManager reports an upload in progress, only a toast is shown.
                // Otherwise BaoLiaoChecker answers through a callback, and only a true result
                // opens BaoLiaoActivity and counts the click.
                if (!UploadManager.getInstance().isUploading()) {
                    if (!ClickGuard.isFastClick()) {
                        val baoLiaoChecker = BaoLiaoChecker.getInstance()
                        baoLiaoChecker.check(mContext) { result ->
                            if (result) {
                                intent.setClass(mContext, BaoLiaoActivity::class.java)
                                intent.putExtra("isHomeLeft", true)
                                intent.putExtras(bundle)
                                startActivity(intent)
                                (activity as? BaseActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                            }
                        }
                    }
                } else {
                    ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting) {//系统设置
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, SettingActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as? BaseActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about) {//关于我
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, AboutActivity::class.java)
                    startActivity(intent)
                    (activity as? BaseActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan) {//二维码查询
                if (!ClickGuard.isFastClick()) {
                    val contents = mContext.resources.getString(R.string.camera_can)
                    // The host must be a BaseActivity, or the cast throws. The scanner opens, and
                    // the click is counted, only when the permission callback reports true. With
                    // AR enabled, ar_type 7 goes along with an empty ar_key and ar_path.
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(mActivity as BaseActivity, contents, { permission ->
                        if (permission) {
                            intent.setClass(mContext, ScanActivity::class.java)
                            if (app.configBean.OverallSetting.ArSDK.use_ar) {
                                bundle.putString("ar_key", "")
                                bundle.putInt("ar_type", 7)
                                bundle.putString("ar_path", "")
                            }
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (mActivity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                        }
                    }, android.Manifest.permission.CAMERA)
                }
            }else if(tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing){//邀请好友
                // Same invite page as the invite shortcut, also without a login check.
                openInvite()

            }else if(tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block){
                // Hands the host activity to ActivityLauncher.openBlockPage.
                ActivityLauncher.openBlockPage(mActivity)
            }
            // Runs for every row click, including rows that no branch handled.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        }

        // Fills the header from the current account now that the views and the adapter exist.
        refreshJifenScore()
    }

    override fun initData() {

    }

    override fun onFirstUserVisible() {

    }

    override fun onUserVisible() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        // Closes the progress dialog unless isKeepDialog is set. Clearing the gate means a late
        // onComplete does nothing, and unregistering balances the registration in initViews.
        super.onDestroy()
        dismissDialog()
        isAuthorizing = false
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(errorMsg: String?) {
        // All three LoginView failure callbacks end in loginComplete with no account. That resets
        // the login state and shows the generic failure toast, so the error message passed in is
        // not shown.
        loginComplete(null, false)
    }


    override fun showException(errorMsg: String?) {
        loginComplete(null, false)
    }

    override fun showNetError() {
        loginComplete(null, false)
    }


    /**
     * Left empty, so a bind-phone request from the login helper has no effect here.
     */
    override fun toBindPhone(account: Account?) {

    }

    /**
     * 初始化左侧菜单
     */
    fun initLeftMenu() {
        // The login helper is created here, during initViews, so it exists before any login icon
        // can be tapped.
        loginHelper = RegisterFragment(mActivity, this)
        loginHelper?.initialize()

        //导航列表排序
        var comparator = HomeTabComparator()
        // Each config string is read as comma-separated fields: label, key, show flag and sort
        // number. The fourteen strings below are always added. The report and block strings are
        // added only when they are not null.
        var tempNameList = ArrayList<String>()
        with(ReaderApplication.getInstace().configBean.UserCenterSetting) {
            tempNameList.add(UserLeftSetting.home_left_name.home_left_zhanneixin)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_jifenshangcheng)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_youzanshangcheng)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_active)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_zhuanjifen)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_comment)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_collect)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_search)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_paper)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_baoliao)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_setting)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_qrscan)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_about)
            tempNameList.add(UserLeftSetting.home_left_name.home_left_yaoqing)

            UserLeftSetting.home_left_name.home_left_jubao?.let {
                tempNameList.add(it)
            }
            UserLeftSetting.home_left_name.home_left_block?.let {
                tempNameList.add(it)
            }
        }

        for (name in tempNameList){
            // Splitting on commas drops trailing empty fields. For example,
            // "Messages,zhanneixin,1,3" gives label Messages, key zhanneixin, shown, sort 3. A
            // string with fewer than four fields throws on the indexing below, and a non-numeric
            // fourth field makes parseInt throw.
            val separate = name.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            var imageResource = 0
            var imgName = ""
            // The icon is chosen by the first key fragment found, so the order of the tests
            // matters. "zhuanjifen" also contains "jifen", which is why the second test excludes
            // it. A key that matches no test keeps resource 0 and an empty image name.
            if (separate[1].contains("zhanneixin")) {
                imageResource = R.drawable.icon_tab_zhanneixin
                imgName = "icon_tab_zhanneixin"
            } else if (separate[1].contains("jifen") && !separate[1].contains("zhuanjifen")) {
                imageResource = R.drawable.icon_tab_jifen_mall
                imgName = "icon_tab_jifen_mall"
            } else if(separate[1].contains("youzan")){
                imageResource = R.drawable.icon_tab_youzan_mall
                imgName = "icon_tab_youzan_mall"
            } else if (separate[1].contains("active")) {
                imageResource = R.drawable.icon_tab_my_active
                imgName = "icon_tab_my_active"
            } else if (separate[1].contains("zhuanjifen")) {
                imageResource = R.drawable.icon_tab_my_zhuanjifen
                imgName = "icon_tab_my_zhuanjifen"
            } else if (separate[1].contains("comment")) {
                imageResource = R.drawable.icon_tab_my_comment
                imgName = "icon_tab_my_comment"
            } else if (separate[1].contains("collect")) {
                imageResource = R.drawable.icon_left_my_collect
                imgName = "icon_left_my_collect"
            } else if (separate[1].contains("search")) {
                imageResource = R.drawable.icon_tab_search
                imgName = "icon_tab_search"
            } else if (separate[1].contains("pager")) {
                imageResource = R.drawable.icon_tab_pager
                imgName = "icon_tab_pager"
            } else if (separate[1].contains("baoliao")) {
                imageResource = R.drawable.icon_tab_baoliao
                imgName = "icon_tab_baoliao"
            } else if (separate[1].contains("setting")) {
                imageResource = R.drawable.icon_tab_setting
                imgName = "icon_tab_setting"
            } else if (separate[1].contains("qrc_scan")) {
                imageResource = R.drawable.icon_tab_qrc_scan
                imgName = "icon_tab_qrc_scan"
            } else if (separate[1].contains("about")) {
                imageResource = R.drawable.icon_tab_about
                imgName = "icon_tab_about"
            } else if (separate[1].contains("yaoqing")) {
                imageResource = R.drawable.icon_tab_yaoqing
                imgName = "icon_tab_yaoqing"
            } else if (separate[1].contains("jubao")) {
                imageResource = R.drawable.icon_tab_jubao
                imgName = "icon_tab_jubao"
            } else if (separate[1].contains("block")) {
                imageResource = R.drawable.icon_tab_block
                imgName = "icon_tab_block"
            }
            val item = HomeTabItem()
            item.setName(separate[0])
            item.setImageResource(imageResource)
            item.setImageName(imgName)
            // A show flag of "1" or "2" makes the entry visible. Any other value keeps it out of
            // leftTabItems, though it stays in homeTabItems.
            item.setShow(separate[2] == "1"||separate[2] == "2")
            item.setSort(Integer.parseInt(separate[3]))
            item.setSelected(false)
            homeTabItems.add(item)
        }

        //数据排序
        Collections.sort(homeTabItems, comparator)

        // Entries are sorted by HomeTabComparator before filtering, so leftTabItems keeps the
        // sorted order. Both lists are appended to without being cleared, so each call adds
        // another full set of entries.
        for (i in 0..homeTabItems.size - 1) {
            if (homeTabItems[i].isShow()) {
                leftTabItems.add(homeTabItems[i])
            }
        }
    }

    //第三方登陆
    private fun authorize(plat: Platform, platformAuth: String?) {
        // The shared gate is set first so that onComplete will act on this platform's result.
        // platformAuth chooses which per-platform flag is set, and the Facebook match ignores
        // case. An unrecognized value sets no per-platform flag.
        isAuthorizing = true
        Logger.e(logTag, "authorize执行了")
        Logger.e(logTag, "plat==" + plat + "-authorize-" + platformAuth)

        if (platformAuth != null && platformAuth == "isAuthorizeQQ") {
            isQqAuthorizing = true
        } else if (platformAuth != null && platformAuth == "isAuthorizeSina") {
            isSinaAuthorizing = true
        } else if (platformAuth != null && platformAuth == "isAuthorizeWechat") {
            isWechatAuthorizing = true;
        } else if (platformAuth != null && platformAuth.equals("isAuthorizeFacebook", ignoreCase = true)) {
            isFacebookAuthorizing = true;
        }
        // The platform's stored account is cleared and this fragment is attached as its listener
        // before the user-info request is made.
        plat.removeAccount(true)
        plat.setPlatformActionListener(this)
        plat.SSOSetting(false)
        // Requesting user info makes ShareSDK report back through onComplete with ACTION_USER_INFOR, the
        // user-info action that the callbacks below check for.
        plat.showUser(null)
    }

    /**
     * 第三方登陆成功，处理后续逻辑
     * @param platformName 平台名称
     * @param res          返回数据集合
     * @param userId       用户Id
     */
    private fun handleThirdLogin(platformName: String, res: HashMap<String, Any>?, userId: String) {
        // Marks the app as logged in before the server has answered. A later failed answer goes
        // through resetLoginState, which sets isLogin back to false. With a null or empty res,
        // only these two flags change.
        AppFlags.isLogin = true
        AppFlags.isLoginChecked = true

        var nickName = ""
        var userPhoto = ""
        var uType = ""
        var unionid = ""
        if (res != null && res.size > 0) {
            // Each platform reports the nickname and avatar under different keys, and the facebook
            // branch reads the same keys as Wechat. Only Wechat supplies a unionid. An
            // unrecognized platformName leaves all four values empty.
            when (platformName) {
                "SinaWeibo" -> {
                    nickName = JsonUtils.getString(res, "name")
                    userPhoto = JsonUtils.getString(res, "avatar_large")
                    uType = "1"
                }
                "QZone" -> {
                    nickName = JsonUtils.getString(res, "nickname")
                    userPhoto = JsonUtils.getString(res, "figureurl_qq_2")
                    uType = "2"
                }
                "Wechat" -> {
                    nickName = JsonUtils.getString(res, "nickname")
                    userPhoto = JsonUtils.getString(res, "headimgurl")
                    unionid = JsonUtils.getString(res, "unionid")
                    uType = "3"
                }
                "facebook" -> {
                    nickName = JsonUtils.getString(res, "nickname")
                    userPhoto = JsonUtils.getString(res, "headimgurl")
                    uType = "4"
                }
            }
            Logger.e(logTag, "NICKNAME===" + nickName + ",userPhoto===" + userPhoto + ",userId===" + userId)
            // The third-party user id and the union id go to LoginManager before the login request
            // is sent.
            LoginManager.getInstance().setThirdUserId(userId)
            LoginManager.getInstance().setUnionId(mActivity, unionid)
            // Without a login helper, no login request is made, although the login flags above are
            // already set.
            if (loginHelper != null) {
                loginHelper?.thirdPartyLogin(buildLoginParams(uType, nickName, userId, unionid),userPhoto)
            }
        }
    }

    private fun resetLoginState() {
        // Clears the per-platform flags and the login flag and closes the dialog. isAuthorizing is
        // left as it is.
        isSinaAuthorizing = false
        isQqAuthorizing = false
        isWechatAuthorizing = false
        isFacebookAuthorizing = false
        AppFlags.isLogin = false
        dismissDialog()
    }

    private fun dismissDialog() {
        // Only the dialog currently referenced is closed, and only when it is showing and
        // isKeepDialog is false.
        if (dialog != null) {
            if (dialog!!.isShowing && !isKeepDialog) {
                dialog?.dismiss()
            }
        }
    }

    private fun showAuthDialog(des: String) {
        // The dialog cannot be cancelled and shows indeterminate progress, so it stays up until
        // dismissDialog closes it.
        dialog = MaterialDialog.Builder(mActivity)
                .content(des)
                .cancelable(false)
                .widgetColor(themeColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show()
    }

    /**
     * 报料点击事件处理
     */
    private fun openBaoliao(){
        // Uses the same gating as the menu's report entry, with a feedback title added. The click
        // is counted right after the checker starts, whatever result the checker later gives.
        val intent = Intent()
        val bundle = Bundle()
        if (!UploadManager.getInstance().isUploading()) {
            if (!ClickGuard.isFastClick()) {
                val baoLiaoChecker = BaoLiaoChecker.getInstance()
                baoLiaoChecker.check(mContext) { result ->
                    if (result) {
                        intent.setClass(mContext, BaoLiaoActivity::class.java)
                        intent.putExtra("isHomeLeft", true)
                        intent.putExtra("title", "意见反馈")
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                }
            }
        } else {
            ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
        }
    }


    /**
     * 邀请好友点击事件处理
     */
    private fun openInvite() {
        // No login check is made. Without accountInfo, the invite URL is built from an empty code
        // and a count of 0; otherwise the code and the invite count come from the account.
        val bundle = Bundle()
        var inviteCode = ""
        var integral = 0
        val uid: Int
        val intent = Intent()
        if (accountInfo != null) {
            uid = accountInfo.getUid()
            inviteCode = accountInfo.inviteCode
            integral = accountInfo.getInviteNum()
        }

        bundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, integral))
        bundle.putString("columnName", resources.getString(R.string.share_invite_code))
        bundle.putString("isInviteCode", "1")
        intent.putExtras(bundle)
        intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
        startActivity(intent)

    }

    /**
     * 收藏点击事件处理
     */
    private fun openCollect() {
        // Needs both the login flag and accountInfo. mctype 4 selects the collection view in
        // MyMemberCenterActivity.
        val intent = Intent()
        val bundle = Bundle()
        if (!ClickGuard.isFastClick()) {
            if (AppFlags.isLogin && accountInfo != null) {
                intent.setClass(mContext, MyMemberCenterActivity::class.java)
                bundle.putInt("mctype", 4)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                }
            } else {
                CreditLauncher(activity, context, null)
            }
        }

    }


    /**
     * 话题点击事件处理
     */
    private fun openTopicPlus() {
        // Needs login. The click is counted under the comment entry's label,
        // navigation_left_comment, not under a topic label.
        val intent = Intent()
        val bundle = Bundle()
        if (!ClickGuard.isFastClick()) {
            if (AppFlags.isLogin && accountInfo != null) {
                intent.setClass(mContext, MyTopicPlusHomeActivity::class.java)
                bundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)
                bundle.putString("myTopicTitle", "我的话题")
                bundle.putInt("mctype", 1)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                }
            } else {
                CreditLauncher(activity, context, null)
            }
        }
    }

    /**
     * 扫描点击事件处理
     */
    private fun openScan() {
        // The host must be a BaseActivity for the permission request. Only the permission callback
        // decides whether ScanActivity opens and whether the click is counted.
        val intent = Intent()
        val bundle = Bundle()
        if (!ClickGuard.isFastClick()) {
            val contents = mContext.resources.getString(R.string.camera_can)
            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(mActivity as BaseActivity, contents, { permission ->
                if (permission) {
                    intent.setClass(mContext, ScanActivity::class.java)
                    if (app.configBean.OverallSetting.ArSDK.use_ar) {
                        bundle.putString("ar_key", "")
                        bundle.putInt("ar_type", 7)
                        bundle.putString("ar_path", "")
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (mActivity is BaseActivity) {
                        (mActivity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                    } else if (mActivity is UserCenterActivity) {
                        (mActivity as UserCenterActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                    }
                }
            }, android.Manifest.permission.CAMERA)
        }

    }

    /**
     * 我的评论点击事件处理
     */
    fun openMyComment(intent: Intent, bundle: Bundle) {
        // The caller supplies the intent and the bundle, and mctype 1 is added to the bundle
        // before the activity starts.
        if (!ClickGuard.isFastClick()) {
            if (AppFlags.isLogin && accountInfo != null) {
                intent.setClass(mContext, MyMemberCenterActivity::class.java)
                bundle.putInt("mctype", 1)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                }
            } else {
                CreditLauncher(activity, context, null)
            }
        }
    }

    /**
     * 系统设置点击事件处理
     */
    fun openSetting(intent: Intent, bundle: Bundle) {
        // The caller's bundle goes to SettingActivity unchanged, and the fast-click guard applies.
        if (!ClickGuard.isFastClick()) {
            intent.setClass(mContext, SettingActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            if (activity is HomeActivity) {
                (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
            } else if (activity is UserCenterActivity) {
                (activity as UserCenterActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
            }
        }
    }

    /**
     * 用于打开阅读历史
     * @param historyType 历史类型
     * @param name 标题
     */
    fun openReadHistory(historyType: String, name: String) {
        // Needs login. A Column with id -1 is sent along with historyType and the title, and the
        // click is counted under that title.
        val intent = Intent()
        val bundle = Bundle()
        if (!ClickGuard.isFastClick()) {
            if (AppFlags.isLogin && accountInfo != null) {
                intent.setClass(mContext, NewsListActivity::class.java)
                bundle.putBoolean("isReadHistoryClassBook", true)
                bundle.putString("historyType", historyType)
                bundle.putString("titleName", name)
                val column = Column()
                column.columnId = -1
                bundle.putSerializable("column", column)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", name)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", name)
                }
            } else {
                CreditLauncher(activity, context, null)

            }
        }
    }


    fun refreshJifenScore() {
        // Repaints the header, then rewrites the score text the same way. For example, unit
        // "Points" and score 120 give "Points：120" with a full-width colon. The analytics login id
        // is set from the uid.
        val newAccount = accountInfo
        refreshUserInfo(newAccount)
        if (newAccount != null) {
            isAccountLoaded = true
            val score = newAccount.getScores()
            user_header_jifen_tv.text = app.configBean.OverallSetting.scoreMallUnit+"："+score

            AnalyticsTracker.getInstance().setLoginId("" + newAccount.getUid())
        }
    }


    fun refreshUserInfo(newAccount: Account?) {
        // The logged-in look needs both an account and the login flag. An empty face URL leaves
        // the current avatar in place, and the image is loaded without disk caching. In every
        // other case the header shows the login prompt and the default icon, the score text is
        // cleared, and the interaction data is dropped from the field and the adapter.
        if (newAccount != null && AppFlags.isLogin) {
            user_header_name_tv.text = newAccount.getNickName()
            user_header_jifen_tv.text = app.configBean.OverallSetting.scoreMallUnit+"："+newAccount.getScores()
            if (!StringUtils.isEmpty(newAccount.getFaceUrl())) {
                Glide.with(mContext).load(newAccount.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.new_user_icon)
                        .into(user_header_url_iv)
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(user_header_url_iv)
                }
            }
        } else {
            user_header_name_tv.text = resources.getString(R.string.login_zhuan_jifen)
            Glide.with(mContext).load(resources.getDrawable(R.drawable.new_user_icon)).into(user_header_url_iv)
            user_header_jifen_tv.text = ""
            adapter?.updateInteractionEntity(null)
            interactionEntity = null
        }
    }

    fun buildLoginParams(type: String, nickName: String, userId: String, unionid: String): HashMap<String, String> {
        //登录成功记录用户类型uType，1：微博，2：QQ，3：微信，4：facebook
        val params = HashMap<String, String>()
        params["sid"] = "YOUR_SITE_ID"
        params["code"] = userId
        // As a side effect, the third-party code is also stored in mCache under thirdCode.
        mCache.put("thirdCode", userId)
        params["uType"] = type
        params["nickName"] = nickName
        params["owncity"] = CityHolder.getCityName()
        if (type == "3") {
            params["unionid"] = unionid
        }

        return params
    }

    override fun loginComplete(newAccount: Account?, isLoginInfoChecked: Boolean) {
        // A null account is a failure: the state is reset and a failure toast is shown. A non-null
        // account is stored and its checked flag recorded; nothing more happens unless it was
        // checked. A checked account that is not successful resets the state, and a successful one
        // goes through the steps below.
        if (newAccount != null) {
            account = newAccount
            AppFlags.isLoginChecked = isLoginInfoChecked
            if (isLoginInfoChecked) {
                if (newAccount.isSuccess()) {
                    // The old cached login is removed before the new JSON is written, and the uid
                    // is stored as a string under user_id.
                    mCache.remove("login")
                    mCache.put("user_id", newAccount.getUid().toString() + "")
                    mCache.put("login", Gson().toJson(newAccount))

                    AppFlags.isLogin = true
                    AppFlags.getInstance().mobile = newAccount.mobile
                    // Posted as a sticky event, so refreshLoginInfo here and any subscriber that
                    // registers later both receive the account.
                    EventBus.getDefault().postSticky(EventMessages.LoginEvent(newAccount))
                    ToastUtils.show(resources.getString(R.string.login_success))
                    dismissDialog()
                    // The login is tracked as "1" for a first registration and "2" otherwise.
                    if (newAccount.isFirstRegister()) {
                        AnalyticsTracker.getInstance().trackLogin("1", "0")
                    } else {
                        AnalyticsTracker.getInstance().trackLogin("2", "0")
                    }

                    // After a third-party login (uType above 0) with no mobile number, the
                    // bind-phone screen opens when the config requires a bound phone.
                    if (accountInfo != null) {
                        val account = accountInfo
                        if(account.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(account.getMobile())){
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            CreditLauncher(mActivity, mContext, bundle, true)
                        }
                        AnalyticsTracker.getInstance().setLoginId("" + account.getUid())
                    }
                } else {
                    resetLoginState()
                }

                // Posted for every checked result, whether the login succeeded or failed.
                EventBus.getDefault().postSticky(EventMessages.LoginRefreshEvent(true))
            }
        } else {
            resetLoginState()
            ToastUtils.show(resources.getString(R.string.login_fail))
        }

        // Reset on every outcome, so the next dismissDialog can close the dialog.
        isKeepDialog = false
    }

    /**
     * 处理退出登录的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginout(loginOut: EventMessages.LoginOutEvent) {
        // Clears every authorization flag. When the app is no longer logged in, the shared account
        // is zeroed, so refreshUserInfo then shows the logged-out header. The sticky event is not
        // removed, so it is delivered again each time this fragment registers.
        isAuthorizing = false
        isQqAuthorizing = false
        isSinaAuthorizing = false
        isWechatAuthorizing = false
        isFacebookAuthorizing = false
        dismissDialog()
        if (!AppFlags.isLogin) {
            account.setUid(0)
            account.userID = "0"
            account.setSuccess(false)
        }
        refreshUserInfo(account)
    }

    /**
     * 刷新登陆状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(login: EventMessages.LoginEvent) {
        // Sticky and never removed, so on each registration the latest login event repaints the
        // header.
        refreshUserInfo(login.account)

    }

    /**
     * 积分变化之后要刷新界面
     *
     * @param jiFenMessageEvent 通知事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: EventMessages.JiFenMessageEvent) {
        //获取积分成功，保存通知积分变化数据，刷新界面
        val account = accountInfo
        // The header is repainted first and then repainted again after the updates below. An added
        // score is applied before a total score, so the total wins: with 100 points, addScore 5
        // and totalScore 0 give 105, while addScore 5 and totalScore 200 give 200. Values of 0 or
        // less are ignored.
        refreshUserInfo(account)
        if (account != null && jiFenMessageEvent.addScore > 0) {
            account.setScores(account.getScores() + jiFenMessageEvent.addScore)
        }
        if (account != null && jiFenMessageEvent.totalScore > 0) {
            account.setScores(jiFenMessageEvent.totalScore)
        }
        if (account != null && jiFenMessageEvent.inviteNum > 0) {
            account.setInviteNum(jiFenMessageEvent.inviteNum)
        }
        if (jiFenMessageEvent.interactionEntity != null) {
            interactionEntity = jiFenMessageEvent.interactionEntity
            // The adapter was set in initViews before registration, so the !! holds for events
            // delivered after that.
            adapter!!.updateInteractionEntity(jiFenMessageEvent.interactionEntity)
        }
        if (account != null) {
            user_header_jifen_tv.text = app.configBean.OverallSetting.scoreMallUnit+"："+account.getScores()
            user_header_name_tv.text = account.getNickName()
            Glide.with(mContext).load(account.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.new_user_icon)
                    .into(user_header_url_iv)
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(user_header_url_iv)
            }
        }


        // The account is saved after the changes. Removing the sticky event stops the same
        // increments from being applied again on the next registration.
        saveAccountInfo(Gson().toJson(account))
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    /**
     * 如果登陆成功更新用户的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateUserInfo(userInfoEvent: EventMessages.UserInfoEvent) {
        // Only the analytics login id is updated, and only when the event asks for an update and
        // an account exists. The sticky event is then removed.
        if (userInfoEvent.isUpdate && account != null) {
            Logger.e(TAG, "$TAG-update user info")
            AnalyticsTracker.getInstance().setLoginId("" + account.getUid())
        }
        EventBus.getDefault().removeStickyEvent(userInfoEvent)
    }

    override fun onComplete(plat: Platform, action: Int, res: HashMap<String, Any>) {
        //授权
        if (isAuthorizing) {
            // ACTION_USER_INFOR is the user-info result requested by showUser in authorize.
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post(EventMessages(stateComplete, resources.getString(R.string.auth_complete)))

                var tempPlatName = ""
                if (QZone.NAME == plat.name) {
                    tempPlatName = resources.getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == plat.name) {
                    tempPlatName = resources.getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == plat.name) {
                    tempPlatName = resources.getString(R.string.weixin)
                } else {
                    tempPlatName = plat.name
                }
                EventBus.getDefault().post(EventMessages(stateLogining, resources.getString(R.string.logining, tempPlatName)))
            }
            Logger.e(logTag, "res===" + res)
            Logger.e(logTag, "User Name===" + plat.db.userName)
            Logger.e(logTag, "User ID===" + plat.db.userId)

            // The platform is recognized from its string form. facebook is matched in lower case,
            // which is also the name of the branch in handleThirdLogin.
            if (plat.toString().contains("SinaWeibo")) {
                platformName = "SinaWeibo"
            } else if (plat.toString().contains("QZone")) {
                platformName = "QZone"
            } else if (plat.toString().contains("Wechat")) {
                platformName = "Wechat"
            } else if (plat.toString().contains("facebook")) {
                platformName = "facebook"
            }
            // plat.db.userId becomes the third-party code sent to the login helper.
            handleThirdLogin(platformName, res, plat.db.userId)
        }
    }

    override fun onCancel(plat: Platform, action: Int) {
        // The flags are cleared and the dialog closed only for the user-info action. A
        // cancellation of any other action is ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            isAuthorizing = false
            isQqAuthorizing = false
            isSinaAuthorizing = false
            isWechatAuthorizing = false
            isFacebookAuthorizing = false
            dismissDialog()
            EventBus.getDefault().post(EventMessages(stateCancel, resources.getString(R.string.auth_cancel)))
        }
    }

    override fun onError(plat: Platform, action: Int, t: Throwable) {
        // State is reset only for the user-info action. The throwable is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            isAuthorizing = false
            isQqAuthorizing = false
            isSinaAuthorizing = false
            isWechatAuthorizing = false
            isFacebookAuthorizing = false
            dismissDialog()
            EventBus.getDefault().post(EventMessages(stateError, resources.getString(R.string.auth_error)))

        }
        t.printStackTrace()
    }

    override fun onClick(v: View?) {
        // The fast-click guard wraps all the icon flows, while tracking runs on every click, even
        // ones the guard skips.
        if (!ClickGuard.isFastClick()) {
            val intent = Intent()
            val bundle = Bundle()
            when (v?.id) {
                // Same branching as the header listeners, except that the logged-out path passes
                // isNewLogin true to CreditLauncher.
                R.id.user_header_phone_iv -> if (AppFlags.isLogin) {
                    if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(mActivity, mContext, bundle, true)
                    } else {
                        val helper = BindPhoneHelper()
                        helper.start(mContext)
                    }
                } else {
                    bundle.putBoolean("isNewLogin", true)
                    CreditLauncher(activity, context, bundle)
                }

                R.id.user_header_qq_iv -> {
                    // Privacy consent is cached as the string "true". A missing value or any other
                    // value counts as not agreed. In that case this click only shows the privacy
                    // dialog and does not start login, so the user has to tap again after
                    // accepting. This path uses the host as a BaseActivity.
                    val tempLeftShareChannelSelect = mCache.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(tempLeftShareChannelSelect) || tempLeftShareChannelSelect != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        (mActivity as BaseActivity).showPrivacyDialog()
                        (mActivity as BaseActivity).setmOnPrivacyClickListener {
                            isKeepDialog -> (mActivity as BaseActivity).materialPrivacyDialog = null
                            if(isKeepDialog){
                                (mActivity as BaseActivity).initSDKMethod()
                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        // AppInstallChecker answers through a callback. Only when the app is
                        // installed is consent stored again and authorization started; otherwise
                        // only a toast is shown.
                        AppInstallChecker.check(mContext,"com.tencent.mobileqq"){
                            result -> if(!result){
                                ToastUtils.show(mContext.getString(R.string.open_error_not_install_qq))
                            }else{
                                mCache.put("cache_private_where_or_not_approve", "true")
                                app.isAgreePrivacy = true
                                val des = resources.getString(R.string.login_shouquanzhong)
                                showAuthDialog(des)
                                // During a pending QQ authorization, a repeat tap shows a waiting
                                // toast. The progress dialog has already been shown by then.
                                if (isQqAuthorizing) {
                                    ToastUtils.show(resources.getString(R.string.login_waiting))
                                } else {
                                    authorize(QZone(), "isAuthorizeQQ")
                                }

                            }

                        }
                    }
                }

                // Same consent, install and pending checks as QQ, using the Weibo package and
                // flag.
                R.id.user_header_sina_iv -> {
                    val tempLeftShareChannelSelect = mCache.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(tempLeftShareChannelSelect) || tempLeftShareChannelSelect != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        (mActivity as BaseActivity).showPrivacyDialog()
                        (mActivity as BaseActivity).setmOnPrivacyClickListener {
                            isKeepDialog -> (mActivity as BaseActivity).materialPrivacyDialog = null
                            if(isKeepDialog){
                                (mActivity as BaseActivity).initSDKMethod()
                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        AppInstallChecker.check(mContext,"com.sina.weibo"){
                            result -> if(!result){
                                ToastUtils.show(mContext.getString(R.string.open_error_not_install_sina))
                            }else{
                                mCache.put("cache_private_where_or_not_approve", "true")
                                app.isAgreePrivacy = true
                                val des = this.resources.getString(R.string.login_shouquanzhong)
                                showAuthDialog(des)
                                if (isSinaAuthorizing) {
                                    ToastUtils.show(resources.getString(R.string.login_waiting))
                                } else {
                                    authorize(SinaWeibo(), "isAuthorizeSina")
                                }
                            }
                        }

                    }
                }
                // Same flow as QQ, but the platform object comes from ShareSDK.getPlatform instead
                // of a new instance.
                R.id.user_header_wechat_iv -> {
                    val tempLeftShareChannelSelect = mCache.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(tempLeftShareChannelSelect) || tempLeftShareChannelSelect != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        (mActivity as BaseActivity).showPrivacyDialog()
                        (mActivity as BaseActivity).setmOnPrivacyClickListener {
                            isKeepDialog -> (mActivity as BaseActivity).materialPrivacyDialog = null
                            if(isKeepDialog){
                                (mActivity as BaseActivity).initSDKMethod()
                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        AppInstallChecker.check(mContext,"com.tencent.mm"){
                            result -> if(!result){
                                ToastUtils.show(mContext.getString(R.string.open_error_not_install_wechat))
                            }else{
                                mCache.put("cache_private_where_or_not_approve", "true")
                                app.isAgreePrivacy = true
                                val des = resources.getString(R.string.login_shouquanzhong)
                                showAuthDialog(des)
                                if (isWechatAuthorizing) {
                                    ToastUtils.show(resources.getString(R.string.login_waiting))
                                } else {
                                    authorize(ShareSDK.getPlatform(Wechat.NAME), "isAuthorizeWechat")
                                }
                            }

                        }

                    }
                }
                // Same consent check as the other icons, but there is no install check:
                // authorization starts as soon as consent is stored.
                R.id.user_header_facebook_iv -> {
                    val tempLeftShareChannelSelect = mCache.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(tempLeftShareChannelSelect) || tempLeftShareChannelSelect != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        (mActivity as BaseActivity).showPrivacyDialog()
                        (mActivity as BaseActivity).setmOnPrivacyClickListener {
                            isKeepDialog -> (mActivity as BaseActivity).materialPrivacyDialog = null
                            if(isKeepDialog){
                                (mActivity as BaseActivity).initSDKMethod()
                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        mCache.put("cache_private_where_or_not_approve", "true")
                        app.isAgreePrivacy = true
                        val des = resources.getString(R.string.login_shouquanzhong)
                        showAuthDialog(des)
                        if (isFacebookAuthorizing) {
                            ToastUtils.show(resources.getString(R.string.login_waiting))
                        } else {
                            authorize(Facebook(), "isAuthorizeFacebook")
                        }
                    }
                }
            }
        }
        // Runs after the when block, so every click is tracked, including ones the fast-click
        // guard skipped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
