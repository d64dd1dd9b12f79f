/*
 * Drives the user-center screen: a list whose first row is an account header and whose other rows
 * are side-menu entries parsed from configuration. initViewsAndEvents builds the entries, attaches
 * the adapter and builds the header. olderVersionSwitch inflates the header, binds the view fields
 * that the account methods write to, and registers the fragment with EventBus. Account changes
 * arrive as sticky EventBus events or are read through accountInfo(), and each path ends in
 * updateAccountViews, which picks the header layout to show. Third-party login runs from a header
 * icon click through authorize, the ShareSDK callbacks, handleLoginResult and RegisterFragment,
 * and ends in loginComplete, with the authorizing flags and the login dialog shared across those
 * steps.
 */
package cn.talrolor.city

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.galvovex.wuzhou.bean.ConfigBean
import com.galvovex.wuzhou.digital.epaper.p.EpaperCommon
import com.galvovex.wuzhou.home.ui.HomeInviteCodeWebViewActivity
import com.galvovex.wuzhou.home.ui.MyInteractionActivity
import com.galvovex.wuzhou.home.ui.ReportActivity
import com.galvovex.wuzhou.home.ui.ScanActivity
import com.galvovex.wuzhou.home.ui.YouZanBasicActivity
import com.galvovex.wuzhou.home.ui.service.HomeServiceWebViewActivity
import com.galvovex.wuzhou.jifenMall.CreditActivity
import com.galvovex.wuzhou.memberCenter.beans.Account
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo.InteractionEntity
import com.galvovex.wuzhou.memberCenter.ui.AboutActivity
import com.galvovex.wuzhou.memberCenter.ui.MyMemberCenterActivity
import com.galvovex.wuzhou.memberCenter.ui.SettingActivity
import com.galvovex.wuzhou.search.ui.SearchNewsActivity
import com.galvovex.wuzhou.systemMsg.SystemMsgActivity
import com.galvovex.wuzhou.welcome.beans.ConfigResponse
import com.galvovex.wuzhou.widget.WaveView
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.fragment_user_center.*
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson

/**
 * Acts as the click listener for the header login icons and is passed as itself to
 * RegisterFragment in initTabItems. authorize also installs it as the PlatformActionListener on
 * each platform, so ShareSDK results come back to onComplete, onError and onCancel.
 */
class HomeUserCenterFragment : BaseFragment(), View.OnClickListener, LoginView, PlatformActionListener {
    private var shadowImage: ImageView? = null
    private val tag = "HomeUserCenterFragmentK"
    /**
     * Codes carried by the EventMessages posted from the ShareSDK callbacks: onComplete posts the
     * complete and logining codes, onError posts the error code and onCancel posts the cancel
     * code.
     */
    private val msgLogining = 2
    private val msgAuthorizeCancel = 3
    private val msgAuthorizeError = 4
    private val msgAuthorizeComplete = 5

    /**
     * Holds every parsed menu entry sorted by sort value, including hidden ones. visibleTabItems
     * keeps the shown subset in the same order; it is the list the adapter is built with and the
     * list the item click handler indexes.
     */
    private var tabItems = ArrayList<HomeTabItem>()
    private var visibleTabItems = ArrayList<HomeTabItem>()
    private var adapter: UserCenterAdapter? = null
    private var registerFragment: RegisterFragment? = null
    private var headerView: View? = null
    private var maidianTracker: MaidianTracker? = null
    private var loginLayout: LinearLayout? = null
    private var noLoginLayout: LinearLayout? = null
    private var shadowText: TextView? = null
    private var newLoginLayout: LinearLayout? = null
    private var nickNameText: TextView? = null
    private var scoreText: TextView? = null

    private var nameRightTag: ImageView? = null//右侧标签
    private var avatarImage: ImageView? = null
    private var jifenIcon: ImageView? = null
    /**
     * Set from a JiFenMessageEvent and cleared when updateAccountViews takes its logged-out
     * branch. The active-menu branch passes it to MyInteractionActivity when it is non-null.
     */
    private var interactionEntity: InteractionEntity? = null
    /**
     * Platform key that onComplete finds from the platform's toString. It keeps its previous value
     * when none of the four names matches.
     */
    private var loginPlatformName = ""
    /**
     * Avatar URL last handed to Glide. It is an empty string after a non-WiFi pass or a header
     * rebuild. Comparing against it is what skips reloading an unchanged avatar.
     */
    private var lastFaceUrl = ""
    /**
     * Holds the progress dialog built by showLoginDialog. dismissPrivacyDialog closes it unless
     * dialogKeep is set.
     */
    private var privacyDialog: MaterialDialog? = null


    /**
     * Becomes true once refreshAccountView finds an account. Within this class only
     * setAccountLoaded can set it back to false.
     */
    private var isAccountLoaded: Boolean = false
    /**
     * While true, dismissPrivacyDialog leaves the login dialog open. loginComplete resets it to
     * false at its end.
     */
    private var dialogKeep = false
    /**
     * Per-platform flags set by authorize. While one is true, another tap on that platform's icon
     * shows the waiting toast instead of authorizing again. clearAuthorizing resets all four.
     */
    private var qqAuthorizing = false
    private var sinaAuthorizing = false
    private var wechatAuthorizing = false
    private var facebookAuthorizing: Boolean = false
    /**
     * Gate for onComplete, which handles results only while this is true. authorize sets it,
     * clearAuthorizing and onDestroy clear it, and onComplete leaves it unchanged.
     */
    private var authorizing = false
    /**
     * Numeric platform code from handleLoginResult: 1 SinaWeibo, 2 QZone, 3 Wechat, 4 facebook, or
     * empty when the platform name matched none. loginComplete maps it back to a name for
     * tracking.
     */
    private var loginType = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center
    }

    override fun getBundleExtras(bundle: Bundle?) {

    }

    /**
     * The order matters. initTabItems must fill visibleTabItems before the adapter is created from
     * it, and olderVersionSwitch must bind the header views before refreshAccountView dereferences
     * them with !!.
     */
    override fun initViewsAndEvents() {
        initTabItems()
        // The third argument compares two different string literals, so it is false.
        adapter = UserCenterAdapter(visibleTabItems, mContext, "wzrbs" == "syrb")
        user_center_mlv.adapter = adapter
        // Called directly rather than through EventBus. The method ignores its event and reads
        // app.olderVersion, and it is also where this fragment registers with EventBus.
        olderVersionSwitch(EventMessages.OlderVersionEvent(app.olderVersion))
        // olderVersionSwitch already ended with refreshAccountView, so this runs it a second time
        // against the same header.
        refreshAccountView()
    }

    override fun onFirstUserVisible() {

    }

    override fun onUserVisible() {

    }

    override fun onUserInvisible() {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(msg: String?) {

    }

    override fun showException(msg: String?) {

    }

    override fun showNetError() {

    }

    /**
     * Empty, so this callback does nothing. The header click handlers reach the bind-phone flow
     * through CreditLauncher instead.
     */
    override fun toBindPhone(account: Account?) {
    }

    fun getAdapter(): UserCenterAdapter? {
        return adapter
    }

    fun getRegisterFragment(): RegisterFragment? {
        return registerFragment
    }

    fun getHeaderView(): View? {
        return headerView
    }

    fun setHeaderView(headerView: View?) {
        this.headerView = headerView
    }

    fun getMaidianTracker(): MaidianTracker? {
        return maidianTracker
    }

    fun setMaidianTracker(maidianTracker: MaidianTracker?) {
        this.maidianTracker = maidianTracker
    }

    fun getTabItems(): ArrayList<HomeTabItem> {
        return tabItems
    }

    fun getVisibleTabItems(): ArrayList<HomeTabItem> {
        return visibleTabItems
    }

    fun getLastFaceUrl(): String {
        return lastFaceUrl
    }

    fun setLoginPlatformName(loginPlatformName: String) {
        this.loginPlatformName = loginPlatformName
    }

    fun getLoginType(): String {
        return loginType
    }

    fun setLoginType(loginType: String) {
        this.loginType = loginType
    }

    fun getInteractionEntity(): InteractionEntity? {
        return interactionEntity
    }

    fun setInteractionEntity(interactionEntity: InteractionEntity?) {
        this.interactionEntity = interactionEntity
    }

    fun setRegisterFragment(registerFragment: RegisterFragment?) {
        this.registerFragment = registerFragment
    }

    fun setAdapter(adapter: UserCenterAdapter?) {
        this.adapter = adapter
    }

    fun getLogTag(): String {
        return tag
    }

    /**
     * These return the same codes that the ShareSDK callbacks post in EventMessages.
     */
    fun getMsgLogining(): Int {
        return msgLogining
    }

    fun getMsgAuthorizeCancel(): Int {
        return msgAuthorizeCancel
    }

    fun getMsgAuthorizeError(): Int {
        return msgAuthorizeError
    }

    fun getMsgAuthorizeComplete(): Int {
        return msgAuthorizeComplete
    }


    /**
     * Builds the parameter map that handleLoginResult passes to RegisterFragment.thirdPartyLogin,
     * and as a side effect stores userId in mCache under thirdCode. The unionid key is added only
     * for type 3, which handleLoginResult assigns to Wechat. For example, type 2 with nick A and
     * id 9 gives five keys: sid, code 9, uType 2, nickName A and owncity.
     */
    fun getUserIdMap(
        type: String, nickName: String, userId: String,
        unionid: String
    ): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["sid"] = "wzrbs"
        map["code"] = userId
        mCache.put("thirdCode", userId)
        map["uType"] = type
        map["nickName"] = nickName
        map["owncity"] = CityHolder.getCity()
        if (type == "3") {
            map["unionid"] = unionid
        }
        return map
    }

    /**
     * Reads the stored account through accountInfo() and hands it to updateAccountViews, which
     * chooses the header layout. With an account present it also marks the account as loaded,
     * rewrites the score text and passes the uid as a string to AnalyticsTracker. It does this
     * even when AppFlags.isLogin is false and the score row is hidden.
     */
    fun refreshAccountView() {
        val account: Account? = accountInfo()

        updateAccountViews(account)

        if (account != null) {
            isAccountLoaded = true
            val scores: Int = account.getScores()
            // The score text is the number followed by the configured mall unit, so 120 points
            // with unit X reads 120X. updateAccountViews and getUserJiFenScore use the same
            // format.
            scoreText!!.setText(scores.toString() + app.configBean.OverallSetting.scoreMallUnit)
            AnalyticsTracker.getInstance().setUserId("" + account.getUid())
        }
    }

    /**
     * Shows one header layout at a time: loginLayout when there is an account and AppFlags.isLogin
     * is true, otherwise newLoginLayout. noLoginLayout is hidden in both branches. Each header
     * view field used here is dereferenced with !!, so olderVersionSwitch must have bound them
     * first.
     */
    fun updateAccountViews(account: Account?) {
        if (account != null && AppFlags.isLogin) {
            newLoginLayout!!.setVisibility(View.GONE)
            noLoginLayout!!.setVisibility(View.GONE)
            loginLayout!!.setVisibility(View.VISIBLE)

            // Nickname and score are written on each logged-in call. The avatar is different: it
            // reloads only when its URL changes.
            nickNameText!!.setText(account.getNickName())
            scoreText!!.setText(account.getScores().toString() + app.configBean.OverallSetting.scoreMallUnit)

            // With no face URL, both the avatar view and lastFaceUrl are left untouched.
            if (!StringUtils.isNull(account.getFaceUrl())) {
                // 非WiFi时显示默认头像
                if (!theme.isWiFi) {
                    avatarImage!!.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sub_normal_icon11))
                } else {
                    // 头像地址变化时才重新加载
                    if (!account.getFaceUrl().equals(lastFaceUrl)) {
                        // Memory and disk caching are both turned off for this request, so each
                        // load that passes the URL check goes to the network.
                        Glide.with(mContext)
                            .load(account.getFaceUrl())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(avatarImage!!)
                        // In this branch the gray filter is applied only together with a new load.
                        // An unchanged URL leaves the view's current filter state.
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(avatarImage)
                        }
                    }
                }
                // Recorded only when a load could run. This is the value the URL-change check compares
                // against on the next call.
                lastFaceUrl = if (theme.isWiFi) account.getFaceUrl() else ""
            }

            // The shadow image and shadow text follow a single AppFlags switch together.
            if (AppFlags.getInstance().showHeaderShadow) {
                shadowImage!!.visibility = View.VISIBLE
                shadowText!!.visibility = View.VISIBLE
            } else {
                shadowImage!!.visibility = View.GONE
                shadowText!!.visibility = View.GONE
            }

            if (AppFlags.getInstance().showNameRightTag) {
                nameRightTag!!.visibility = View.VISIBLE
            } else {
                nameRightTag!!.visibility = View.GONE
            }
        } else {
            // Logged-out branch, also taken when an account exists but AppFlags.isLogin is false.
            // The interaction entity is cleared in the adapter, if one exists yet, and in the
            // field, so the active-menu entry then opens MyInteractionActivity without it.
            noLoginLayout!!.setVisibility(View.GONE)
            loginLayout!!.setVisibility(View.GONE)
            newLoginLayout!!.setVisibility(View.VISIBLE)
            adapter?.updateInteractionEntity(null)
            interactionEntity = null
        }
    }

    /**
     * 当前积分接口通知
     *
     * @param jiFenMessageEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: EventMessages.JiFenMessageEvent) {
        // Sticky subscriber on the main thread, so a JiFenMessageEvent posted before registration
        // is still delivered once olderVersionSwitch registers the fragment. The views are
        // refreshed from the stored account first; then the event's values are applied to that
        // account and the text is rewritten.
        val account = accountInfo()

        updateAccountViews(account)

        // Only positive values are applied. addScores is added first, and a positive scores then
        // replaces the total. Stored 100 with addScores 5 and scores 0 gives 105, while scores 200
        // gives 200 whatever addScores is.
        if (account != null && jiFenMessageEvent.addScores > 0) {
            account.setScores(account.getScores() + jiFenMessageEvent.addScores)
        }

        if (account != null && jiFenMessageEvent.scores > 0) {
            account.setScores(jiFenMessageEvent.scores)
        }

        if (account != null && jiFenMessageEvent.inviteNum > 0) {
            account.setInviteNum(jiFenMessageEvent.inviteNum)
        }

        // The entity is taken even without an account. adapter is dereferenced with !!, so this
        // needs initViewsAndEvents to have run.
        if (jiFenMessageEvent.interactionEntity != null) {
            interactionEntity = jiFenMessageEvent.interactionEntity
            adapter!!.updateInteractionEntity(jiFenMessageEvent.interactionEntity)
        }

        if (account != null) {
            scoreText!!.setText(account.getScores().toString() + app.configBean.OverallSetting.scoreMallUnit)
            nickNameText!!.setText(account.getNickName())

            // Unlike updateAccountViews, this reload has no WiFi check, and lastFaceUrl is set to
            // the account's URL whatever the network. The gray filter is applied whether or not a
            // load started.
            if (!account.getFaceUrl().equals(lastFaceUrl)) {
                Glide.with(mContext)
                    .load(account.getFaceUrl())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(avatarImage!!)
            }
            if (theme.themeGray == 1) {
                GrayUtils.setGray(avatarImage)
            }
            lastFaceUrl = account.getFaceUrl()
        }
        // The changed score and invite count are written back through saveAccountInfo, so later
        // accountInfo() calls see them.
        saveAccountInfo(Gson().toJson(account))

        // Removing the sticky event stops EventBus from delivering it again to a later
        // registration, so the score change is applied once.
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    /**
     * 登录成功信息
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(event: EventMessages.LoginEvent) {
        // Shows the header for the account carried by the event. loginComplete sets
        // AppFlags.isLogin before posting it, and updateAccountViews needs that flag to show the
        // logged-in layout. This handler leaves the sticky event in place.
        updateAccountViews(event.account)
    }

    /**
     * 用户信息更新
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: EventMessages.UserInfoUpdateEvent) {
        // Reads the account property rather than accountInfo(). On an update it only logs and
        // refreshes the analytics user id, and in both cases it then removes the sticky event.
        if (event.isUpdate && account != null) {
            Logger.e(TAG, TAG + "-update user info")
            AnalyticsTracker.getInstance().setUserId("" + account.getUid())
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * 更新头像
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserPic(event: EventMessages.UserPicUpdateEvent) {
        // The bitmap replaces the avatar directly without touching lastFaceUrl. A later URL-based
        // refresh therefore still compares against the previously loaded URL.
        if (event.bitmap != null) {
            avatarImage!!.setImageBitmap(event.bitmap)
        }
    }

    /**
     * 登出后刷新用户信息
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(event: EventMessages.LoginOutEvent) {
        // Pending authorizations and the login dialog are cleared first. If the app is no longer
        // logged in, the account property is reset to uid 0, userID 0 and unsuccessful before
        // updateAccountViews, which then shows the new-login layout because isLogin is false.
        clearAuthorizing()

        if (!AppFlags.isLogin) {
            account.setUid(0)
            account.userID = "0"
            account.setSuccess(false)
        }
        updateAccountViews(account)
    }

    /**
     * Rebuilds the list header for the current app.olderVersion value. It runs on each
     * OlderVersionEvent and once directly from initViewsAndEvents. Each header view field is
     * rebound to the new header, so later writes to those fields reach the new views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun olderVersionSwitch(event: EventMessages.OlderVersionEvent?) {
        //删除已存在的头部并重新添加
        if (headerView != null) {
            user_center_mlv.removeHeaderView(headerView)
            // Clearing lastFaceUrl makes the next account refresh load the avatar into the new
            // header's image view instead of skipping it as unchanged.
            lastFaceUrl = ""
        }
        headerView = LayoutInflater.from(mContext)
            .inflate(if (app.olderVersion) R.layout.view_user_header_older else R.layout.view_user_header, null)

        // The text labels under the login icons appear only in the older layout, and each platform
        // label also needs its own config switch. The icons themselves are set further down from
        // the config switches alone.
        headerView!!.findViewById<View>(R.id.phone_tv).visibility =
            if (app.olderVersion) View.VISIBLE else View.GONE
        headerView!!.findViewById<View>(R.id.qq_tv).visibility =
            if (app.olderVersion && app.configBean.UserCenterSetting.isShowQQLogin) View.VISIBLE else View.GONE
        headerView!!.findViewById<View>(R.id.wechat_tv).visibility =
            if (app.olderVersion && app.configBean.UserCenterSetting.isShowWeiXinLogin) View.VISIBLE else View.GONE
        headerView!!.findViewById<View>(R.id.sina_tv).visibility =
            if (app.olderVersion && app.configBean.UserCenterSetting.isShowWeiBoLogin) View.VISIBLE else View.GONE
        headerView!!.findViewById<View>(R.id.facebook_tv).visibility =
            if (app.olderVersion && app.configBean.UserCenterSetting.isShowFacebook) View.VISIBLE else View.GONE

        // The header is added as non-selectable and becomes list position 0. This is why the item
        // click handler reads visibleTabItems[position - 1].
        user_center_mlv.addHeaderView(headerView, null, false)

        // Both header layouts must contain each id read here. The casts to non-null types throw
        // when findViewById returns null, and the nullable fields are later dereferenced with !!.
        val waveView = headerView!!.findViewById<View>(R.id.user_header_wv) as WaveView
        val loginText = headerView!!.findViewById<View>(R.id.user_header_login_tv) as TextView
        val noJifenText =
            headerView!!.findViewById<View>(R.id.user_header_no_jifen_tv) as TextView
        nickNameText = headerView!!.findViewById<View>(R.id.user_header_nickname) as TextView?
        scoreText = headerView!!.findViewById<View>(R.id.user_header_scores_tv) as TextView?
        avatarImage = headerView!!.findViewById<View>(R.id.user_header_faceUrl) as ImageView?
        val jifenImage = headerView!!.findViewById<View>(R.id.user_header_jifen_iv) as ImageView
        this.jifenIcon = headerView!!.findViewById<View>(R.id.jifen_ic) as ImageView?
        val qqImage = headerView!!.findViewById<View>(R.id.user_header_qq_iv) as ImageView
        val wechatImage = headerView!!.findViewById<View>(R.id.user_header_wechat_iv) as ImageView
        val phoneImage = headerView!!.findViewById<View>(R.id.user_header_phone_iv) as ImageView
        val sinaImage = headerView!!.findViewById<View>(R.id.user_header_sina_iv) as ImageView
        loginLayout = headerView!!.findViewById<View>(R.id.user_header_login_lay) as LinearLayout?
        shadowImage = headerView!!.findViewById<View>(R.id.header_shadow_img) as ImageView?
        shadowText = headerView!!.findViewById<View>(R.id.header_shadow_tv) as TextView?
        nameRightTag = headerView!!.findViewById<View>(R.id.name_right_tag) as ImageView?
        newLoginLayout = headerView!!.findViewById<View>(R.id.user_header_new_login_lay) as LinearLayout?
        noLoginLayout = headerView!!.findViewById<View>(R.id.user_header_no_login_lay) as LinearLayout?
        if (app.configBean.UserCenterSetting.isShowFacebook) {
            this.jifenIcon!!.visibility = View.VISIBLE
        } else {
            this.jifenIcon!!.visibility = View.GONE
        }

        //夜间模式
        if (app.isDarkMode) {
            waveView.setWaveColor(Color.BLACK, Color.BLACK)
        }

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Header login text. When logged in, an account with uType above 0, no mobile and
        // isMustBingPhone configured is sent to CreditLauncher with the bind-phone flags; any
        // other logged-in account goes to BindPhoneHelper. When logged out, CreditLauncher gets an
        // empty bundle. The tracking call runs even when ClickGuard drops the click.
        loginText.setOnClickListener { v ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                if (AppFlags.isLogin) {
                    if (account != null && account.uType > 0 && StringUtils.isNull(
                            account.mobile
                        ) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                    ) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(mActivity, mContext, bundle, true)
                    } else {
                        BindPhoneHelper().launch(mContext)
                    }
                } else {
                    val bundle1 = Bundle()
                    CreditLauncher(getActivity(), getContext(), bundle1)
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Same routing as the login text, except the logged-out path passes a null bundle.
        noJifenText.setOnClickListener { view ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                if (AppFlags.isLogin) {
                    if (account != null && account.uType > 0 && StringUtils.isNull(
                            account.mobile
                        ) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                    ) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(
                            mActivity, mContext,
                            bundle,
                            true
                        )
                    } else {
                        BindPhoneHelper().launch(mContext)
                    }
                } else {
                    CreditLauncher(getActivity(), getContext(), null)
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }
        // Same routing again, but the account is read through accountInfo() rather than the
        // account property, up to three times per check.
        nickNameText!!.setOnClickListener { view ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                if (AppFlags.isLogin) {
                    if (accountInfo() != null && accountInfo().uType > 0 && StringUtils.isNull(
                            accountInfo().mobile
                        ) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                    ) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(
                            mActivity, mContext,
                            bundle,
                            true
                        )
                    } else {
                        BindPhoneHelper().launch(mContext)
                    }
                } else {
                    CreditLauncher(getActivity(), getContext(), null)
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }
        // Avatar taps route exactly like nickname taps.
        avatarImage!!.setOnClickListener { view ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                if (AppFlags.isLogin) {
                    if (accountInfo() != null && accountInfo().uType > 0 && StringUtils.isNull(
                            accountInfo().mobile
                        ) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                    ) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        CreditLauncher(
                            mActivity, mContext,
                            bundle,
                            true
                        )
                    } else {
                        BindPhoneHelper().launch(mContext)
                    }
                } else {
                    CreditLauncher(getActivity(), getContext(), null)
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }
        // Logged in with an account, this opens the score page in HomeInviteCodeWebViewActivity.
        // Uid 42 gives the base URL followed by /myScore?uid=42&sid=wzrbs, and the column title is
        // the prefix plus the configured mall unit. Otherwise CreditLauncher is called with
        // isdetail set.
        jifenImage.setOnClickListener { view ->
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                val bundle1 = Bundle()
                if (AppFlags.isLogin && accountInfo() != null) {
                    val accountUid: Int = accountInfo().uid
                    bundle1.putString(
                        "url",
                        ServerConfig.getInstance().getBaseUrl() + "/" + "myScore?uid=" + accountUid + "&sid=" + "wzrbs"
                    )
                    bundle1.putString("isInviteCode", "1")
                    bundle1.putBoolean("isMall", true)
                    bundle1.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle1)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isdetail", true)
                    CreditLauncher(getActivity(), getContext(), bundle)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }

        // The score text opens the same page as the score icon, with the same fallback.
        this.scoreText!!.setOnClickListener { view ->

            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                val bundle1 = Bundle()
                if (AppFlags.isLogin && accountInfo() != null) {
                    val accountUid: Int = accountInfo().uid
                    bundle1.putString(
                        "url",
                        ServerConfig.getInstance().getBaseUrl() + "/" + "myScore?uid=" + accountUid + "&sid=" + "wzrbs"
                    )
                    bundle1.putString("isInviteCode", "1")
                    bundle1.putBoolean("isMall", true)
                    bundle1.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle1)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isdetail", true)
                    CreditLauncher(getActivity(), getContext(), bundle)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }

        // Icon visibility comes from the config switches alone, independent of which header layout
        // is in use.
        if (app.configBean.UserCenterSetting.isShowQQLogin) {
            qqImage.visibility = View.VISIBLE
        } else {
            qqImage.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiXinLogin) {
            wechatImage.visibility = View.VISIBLE
        } else {
            wechatImage.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiBoLogin) {
            sinaImage.visibility = View.VISIBLE
        } else {
            sinaImage.visibility = View.GONE
        }
        // These five views share onClick, which tells them apart by id.
        this.jifenIcon!!.setOnClickListener(this)
        phoneImage.setOnClickListener(this)
        qqImage.setOnClickListener(this)
        wechatImage.setOnClickListener(this)
        sinaImage.setOnClickListener(this)

        // waveParams is updated on each wave animation step. Its bottom margin becomes the wave
        // value truncated to an int plus 12, so a value of 30.6 gives 42.
        val waveParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        waveParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        waveView.setOnWaveAnimationListener { y ->
            waveParams.setMargins(
                0, 0, 0,
                y.toInt() + 12
            )
        }

        //图标灰度
        if (theme.themeGray == 1) {
            // The gray filter applies to the login icons here. The avatar gets its filter when it
            // loads.
            GrayUtils.setGray(phoneImage)
            GrayUtils.setGray(qqImage)
            GrayUtils.setGray(wechatImage)
            GrayUtils.setGray(sinaImage)
            GrayUtils.setGray(this.jifenIcon)
        }

        headerView!!.setBackgroundColor(
            themeColor
        )
        // Fills the newly bound header from the stored account.
        refreshAccountView()


        //列表项点击
        user_center_mlv?.setOnItemClickListener { adapterView, view, position, l ->

            val tabBean = visibleTabItems[position - 1]
            // Position 0 is the header, so list position maps to visibleTabItems[position - 1]. The tab
            // name is matched against the configured names in order and the first equal branch
            // wins. A name that matches none reaches only the tracking call.
            val tabName = tabBean.getName()
            // A fresh intent and bundle are created for each click, and only the branch that
            // matches fills them.
            val intent = Intent()
            val bundle = Bundle()
            // The names compared here are the configured names in UserLeftSetting, while
            // initTabItems reads entry names from home_left_name. A row therefore opens something
            // only when its parsed name equals one of these values.
            if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen) {
                //我的积分
                if (AppFlags.isLogin && accountInfo() != null) {
                    val bundle1 = Bundle()
                    val accountUid: Int = ReaderApplication.getInstace().accountInfo.uid
                    bundle1.putString(
                        "url",
                        ServerConfig.getInstance()
                            .getBaseUrl() + "/" + "myScore?uid=" + accountUid + "&sid=" + "wzrbs"
                    )
                    bundle1.putString("isInviteCode", "1")
                    bundle1.putBoolean("isMall", true)
                    bundle1.putString(
                        "columnName",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen
                    )
                    intent.putExtras(bundle1)
                    intent.setClass(
                        mActivity,
                        HomeInviteCodeWebViewActivity::class.java
                    )
                    (getActivity() as BaseActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_left_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen
                    )
                    startActivity(intent)
                } else {
                    val bundle1 = Bundle()
                    bundle1.putBoolean("isRedirectLogin", true)
                    CreditLauncher(getActivity(), getContext(), bundle1)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao) {
                // The report page is opened with target, targetID and targetType all set to 0.
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, ReportActivity::class.java)
                    //举报
                    bundle.putString("target", "0")
                    bundle.putString(
                        "targetID", "0"
                    )
                    bundle.putString(
                        "targetType",
                        "0"
                    )
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (getActivity() as BaseActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao
                    )
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_zhanneixin) {
                // Site messages need a logged-in account; otherwise CreditLauncher redirects to
                // login. The tracking label here is interaction_my_msg rather than the menu name.
                if (AppFlags.isLogin && accountInfo() != null) {
                    //站内信
                    intent.setClass(mContext, SystemMsgActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (getActivity() as BaseActivity).AnalysisColumnClickCount(
                        "my_interaction",
                        "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isRedirectLogin", true)
                    CreditLauncher(getActivity(), getContext(), bundle)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen) {
                //积分商城
                if (!ClickGuard.isFastClick()) {
                    //配置积分商城跳转H5
                    val customJifenLinkUrl = app.configBean.UserCenterSetting.custom_jifen_link_url
                    // A configured custom link opens in HomeServiceWebViewActivity. With no link,
                    // CreditActivity opens with the configured duibaMallUrl, but only when
                    // StringUtils.checkLogin returns false. The click is tracked in both cases.
                    if (!StringUtils.isBlank(customJifenLinkUrl)) {
                        val intent1 = Intent()
                        val bundle1 = Bundle()
                        bundle1.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)
                        bundle1.putString("url", customJifenLinkUrl)
                        intent1.putExtras(bundle1)
                        intent1.setClass(context!!, HomeServiceWebViewActivity::class.java)
                        startActivity(intent1)
                    } else {
                        if (!StringUtils.checkLogin("home", mActivity, true, null)) {
                            intent.setClass(mContext, CreditActivity::class.java)
                            val configresponse: ConfigResponse? = app?.configresponse
                            val url = configresponse?.duibaMallUrl
                            intent.putExtra("url", url)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                    (getActivity() as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName) {
                if (!ClickGuard.isFastClick()) {
                    // The shop page opens only when privacy has been accepted. Otherwise the
                    // activity's privacy dialog is shown, and agreeing there only initializes the
                    // SDKs, so the page opens on a later tap.
                    if (app.isAgreePrivacy) {
                        intent.setClass(mContext, YouZanBasicActivity::class.java)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)
                    } else {
                        if (mActivity is BaseActivity) {
                            (mActivity as BaseActivity).showPrivacyDialog()
                            (mActivity as BaseActivity).setmOnPrivacyClickListener { close ->
                                (mActivity as BaseActivity).materialPrivacyDialog = null
                                if (close) {
                                    // 同意隐私政策后初始化SDK
                                    (mActivity as BaseActivity).initSDKMethod()
                                }
                            }
                        }
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active) {
                //我的活动
                if (!ClickGuard.isFastClick()) {
                    // The interaction extra is added only when an entity has arrived through a
                    // JiFenMessageEvent.
                    intent.setClass(mContext, MyInteractionActivity::class.java)
                    val entity = interactionEntity
                    if (entity != null) intent.putExtra("interaction", entity)
                    startActivity(intent)
                    (getActivity() as BaseActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active
                    )
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment) {
                if (!ClickGuard.isFastClick()) {
                    // Comments and favourites both open MyMemberCenterActivity and are told apart
                    // by mctype: 1 here, 4 for favourites. Comments need a logged-in account;
                    // favourites do not.
                    if (AppFlags.isLogin && accountInfo() != null) {
                        //我的评论
                        intent.setClass(mContext, MyMemberCenterActivity::class.java)
                        bundle.putInt("mctype", 1)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (getActivity() as BaseActivity).AnalysisColumnClickCount(
                            "left_function",
                            "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment
                        )
                    } else {
                        CreditLauncher(getActivity(), getContext(), null)
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect) {
                if (!ClickGuard.isFastClick()) {
                    //我的收藏
                    intent.setClass(mContext, MyMemberCenterActivity::class.java)
                    bundle.putInt("mctype", 4)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (getActivity() as BaseActivity).AnalysisColumnClickCount(
                        "tab_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect
                    )
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search) {
                if (!ClickGuard.isFastClick()) {
                    // Search starts with columnId 0.
                    intent.putExtra("columnId", "0")
                    intent.setClass(mContext, SearchNewsActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (getActivity() as BaseActivity).AnalysisColumnClickCount(
                        "tab_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search
                    )
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager) {
                // The e-paper entry opens through EpaperCommon with no ClickGuard check.
                val helper =
                    EpaperCommon(mContext)
                helper.openPaper("1", null)
                (getActivity() as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao) {
                // While UploadManager reports an upload in progress, this entry only shows a
                // toast. Otherwise BaoLiaoChecker decides, and the activity starts only when its
                // callback receives true. The shared intent and bundle are filled inside that
                // callback.
                if (!UploadManager.getInstance().isUploading()) {
                    if (!ClickGuard.isFastClick()) {
                        BaoLiaoChecker.getInstance().check(
                            mContext
                        ) { b ->
                            if (b) {

                                intent.setClass(mContext, BaoLiaoActivity::class.java)
                                intent.putExtra("isHomeLeft", true)
                                intent.putExtras(bundle)
                                startActivity(intent)
                                (getActivity() as BaseActivity).AnalysisColumnClickCount(
                                    "tab_function",
                                    "home_tab_select_click",
                                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao
                                )
                            }
                        }
                    }
                } else {
                    ToastUtils.show(
                        resources.getString(R.string.baoliao_uploading_waiting)
                    )
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting) {
                if (!ClickGuard.isFastClick()) {
                    // Settings and about open their activities directly, each guarded by
                    // ClickGuard.
                    intent.setClass(mContext, SettingActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (getActivity() as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about) {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(mContext, AboutActivity::class.java)
                    startActivity(intent)
                    (getActivity() as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan) {
                if (!ClickGuard.isFastClick()) {
                    // The camera permission request goes through the application's privacy check.
                    // The scan page opens only when the callback receives true, and AR extras with
                    // type 7 and an empty key and path are added when use_ar is configured.
                    val permissionNecessity = mContext.resources.getString(R.string.camera_can)
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                        mActivity as BaseActivity,
                        permissionNecessity,
                        { b: Boolean ->
                            if (b) {
                                intent.setClass(mContext, ScanActivity::class.java)
                                if (app.configBean.OverallSetting.ArSDK.use_ar) {
                                    bundle.putString("ar_key", "")
                                    bundle.putInt("ar_type", 7)
                                    bundle.putString("ar_path", "")
                                }
                                intent.putExtras(bundle)
                                startActivity(intent)
                                (mActivity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                            }
                        }, Manifest.permission.CAMERA
                    )
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing) {
                if (!ClickGuard.isFastClick()) {
                    // Without an account, the invite URL is built from an empty code and a count
                    // of 0. The page is titled with the share_invite_code string.
                    val bundle1 = Bundle()
                    var accountUid = 0
                    var inviteCode = ""
                    var inviteNum = 0
                    if (accountInfo() != null) {
                        accountUid = accountInfo().uid
                        inviteCode = accountInfo().inviteCode
                        inviteNum = accountInfo().inviteNum
                    }
                    bundle1.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum))
                    bundle1.putString("columnName", resources.getString(R.string.share_invite_code))
                    bundle1.putString("isInviteCode", "1")
                    intent.putExtras(bundle1)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block) {
                if (!ClickGuard.isFastClick()) {
                    ActivityLauncher.startBlockPage(mActivity)
                }
            }

            // Tracking runs for every row click, including rows whose name matched no branch.
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        }

    }

    /**
     * The login dialog is closed unless dialogKeep is set. Clearing authorizing makes onComplete
     * ignore further results, and the fragment leaves EventBus. onDestroyView, onResume and
     * onStart below only call through to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissPrivacyDialog()
        authorizing = false
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 初始化侧边栏菜单
     */
    fun initTabItems() {
        // Creates a RegisterFragment with this fragment passed in; it later carries the
        // third-party login that handleLoginResult hands over. Then each configured entry is
        // parsed, sorted and filtered. Entries are appended to whatever the lists already hold.
        registerFragment = RegisterFragment(mActivity, this)
        registerFragment!!.initialize()
        val comparator = HomeTabComparator()
        val allSideBars = ArrayList<String>()
        val leftSetting: ConfigBean.UserCenterSettingBean.UserLeftSettingBean =
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
        // Entries are collected in a fixed order. That order only settles ties, since the sort
        // below orders by sort value.
        allSideBars.add(leftSetting.home_left_name.home_left_zhanneixin)
        allSideBars.add(leftSetting.home_left_name.home_left_jifenshangcheng)
        allSideBars.add(leftSetting.home_left_name.home_left_youzanshangcheng)
        allSideBars.add(leftSetting.home_left_name.home_left_active)
        allSideBars.add(leftSetting.home_left_name.home_left_zhuanjifen) //转积分
        allSideBars.add(leftSetting.home_left_name.home_left_comment)
        allSideBars.add(leftSetting.home_left_name.home_left_collect)
        allSideBars.add(leftSetting.home_left_name.home_left_search)
        allSideBars.add(leftSetting.home_left_name.home_left_paper)
        allSideBars.add(leftSetting.home_left_name.home_left_baoliao)
        allSideBars.add(leftSetting.home_left_name.home_left_setting)
        allSideBars.add(leftSetting.home_left_name.home_left_qrscan)
        allSideBars.add(leftSetting.home_left_name.home_left_about)
        allSideBars.add(leftSetting.home_left_name.home_left_yaoqing)
        // The report and block entries are optional, and a null config value adds nothing.
        leftSetting.home_left_name.home_left_jubao?.let {
            allSideBars.add(it)
        }

        //特有模块
        leftSetting.home_left_name.home_left_block?.let {
            allSideBars.add(it)
        }

        for (item in allSideBars) {

            // 格式：名称,类型,显示标记,排序
            val items =
                item.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val bean = HomeTabItem()
            val type = items[1]
            var icon = 0
            var iconResUrl = ""
            // The checks use contains and run in order, so a type matching several keys takes the
            // first. A type containing "jifen" but not "zhuanjifen" stops at the second check. An unmatched type
            // leaves icon 0 and an empty icon name.
            if (type.contains("zhanneixin")) {
                icon = R.drawable.icon_tab_zhanneixin
                iconResUrl = "icon_tab_zhanneixin"
            } else if (type.contains("jifen") && !type.contains("zhuanjifen")) {
                icon = R.drawable.icon_tab_jifen_mall
                iconResUrl = "icon_tab_jifen_mall"
            } else if (type.contains("youzan")) {
                icon = R.drawable.icon_tab_youzan_mall
                iconResUrl = "icon_tab_youzan_mall"
            } else if (type.contains("active")) {
                icon = R.drawable.icon_tab_my_active
                iconResUrl = "icon_tab_my_active"
            } else if (type.contains("zhuanjifen")) {
                icon = R.drawable.icon_tab_my_zhuanjifen
                iconResUrl = "icon_tab_my_zhuanjifen"
            } else if (type.contains("comment")) {
                icon = R.drawable.icon_tab_my_comment
                iconResUrl = "icon_tab_my_comment"
            } else if (type.contains("collect")) {
                icon = R.drawable.icon_left_my_collect
                iconResUrl = "icon_left_my_collect"
            } else if (type.contains("search")) {
                icon = R.drawable.icon_tab_search
                iconResUrl = "icon_tab_search"
            } else if (type.contains("pager")) {
                icon = R.drawable.icon_tab_pager
                iconResUrl = "icon_tab_pager"
            } else if (type.contains("baoliao")) {
                icon = R.drawable.icon_tab_baoliao
                iconResUrl = "icon_tab_baoliao"
            } else if (type.contains("setting")) {
                icon = R.drawable.icon_tab_setting
                iconResUrl = "icon_tab_setting"
            } else if (type.contains("qrc_scan")) {
                icon = R.drawable.icon_tab_qrc_scan
                iconResUrl = "icon_tab_qrc_scan"
            } else if (type.contains("about")) {
                icon = R.drawable.icon_tab_about
                iconResUrl = "icon_tab_about"
            } else if (type.contains("yaoqing")) {
                icon = R.drawable.icon_tab_yaoqing
                iconResUrl = "icon_tab_yaoqing"
            } else if (type.contains("jubao")) {
                icon = R.drawable.icon_tab_jubao
                iconResUrl = "icon_tab_jubao"
            } else if (type.contains("block")) {
                icon = R.drawable.icon_tab_block
                iconResUrl = "icon_tab_block"
            }
            bean.setName(items[0])
            bean.setDrawableId(icon)
            bean.setIconName(iconResUrl)
            // Show values 1 and 2 both make the entry visible; any other value hides it.
            val showApp = items[2] == "1" || items[2] == "2"
            bean.setShow(showApp)
            bean.setSort(items[3].toInt())
            bean.setSelected(false)
            tabItems.add(bean)
        }
        // Collections.sort is stable, so entries with equal sort values keep the collection order
        // above, and visibleTabItems keeps the sorted order of the shown entries. With sorts 3, 1,
        // 3 the result is the second entry first, then the first and the third.
        Collections.sort(tabItems, comparator)
        for (i in 0 until tabItems.size) {
            if (tabItems[i].isShow()) {
                visibleTabItems.add(tabItems[i])
            }
        }
    }

    /**
     * 设置第三方用户信息
     * @param platformName 第三方平台名称
     */
    private fun handleLoginResult(platformName: String, res: HashMap<String, Any>, userId: String) {
        // An empty result clears the pending authorization and closes the dialog, and returns
        // before isLogin and isRegister are set.
        if (res.size <= 0) {
            clearAuthorizing()
            return
        }
        // The login flags are set as soon as a non-empty result arrives, before the server login
        // through RegisterFragment. loginComplete sets isLogin to false when it receives no
        // account.
        AppFlags.isLogin = true
        AppFlags.isRegister = true
        var type = ""
        var USER_NICK_NAME = ""
        var USER_PHOTO: String = ""
        var unionId = ""
        // Each platform reads its own keys from the ShareSDK result and gets a numeric type, and
        // only Wechat supplies a union id. A name that matches no branch leaves every value empty,
        // including type.
        when (platformName) {
            "Wechat" -> {
                USER_NICK_NAME = JsonUtils.getString(res, "nickname")
                USER_PHOTO = JsonUtils.getString(res, "headimgurl")
                unionId = JsonUtils.getString(res, "unionid")
                type = "3"
            }
            "QZone" -> {
                USER_NICK_NAME = JsonUtils.getString(res, "nickname")
                USER_PHOTO = JsonUtils.getString(res, "figureurl_qq_2")
                unionId = ""
                type = "2"
            }
            "SinaWeibo" -> {
                USER_NICK_NAME = JsonUtils.getString(res, "name")
                USER_PHOTO = JsonUtils.getString(res, "avatar_large")
                unionId = ""
                type = "1"
            }
            "facebook" -> {
                USER_NICK_NAME = JsonUtils.getString(res, "nickname")
                USER_PHOTO = JsonUtils.getString(res, "headimgurl")
                unionId = ""
                type = "4"
            }
        }
        this.loginType = type

        Logger.e(tag, "NICKNAME===" + USER_NICK_NAME + ",userPhoto===" + USER_PHOTO + ",userId===" + userId)

        // LoginManager receives the platform user id and the union id before the request to
        // RegisterFragment is made.
        LoginManager.getInstance().setThirdUserId(userId)
        LoginManager.getInstance().setUnionId(mActivity, unionId)
        // If registerFragment is null, no server login is made.
        registerFragment?.thirdPartyLogin(getUserIdMap(type, USER_NICK_NAME, userId, unionId), USER_PHOTO)
    }

    /**
     * Starts a ShareSDK authorization for one platform. The matching per-platform flag is set, any
     * stored authorization is removed so a new one is requested, and this fragment becomes the
     * listener, so results come back through onComplete, onError and onCancel. The marker strings
     * must match exactly, except the Facebook one, which ignores case.
     */
    private fun authorize(plat: Platform, thirdLogin: String?) {
        authorizing = true
        //授权结果回调至PlatformActionListener，在回调中执行登录
        Logger.e(tag, "authorize执行了")
        Logger.e(tag, "plat==" + plat + "-authorize-" + thirdLogin)
        if (thirdLogin != null && thirdLogin == "isAuthorizeQQ") {
            qqAuthorizing = true
        } else if (thirdLogin != null && thirdLogin == "isAuthorizeSina") {
            sinaAuthorizing = true
        } else if (thirdLogin != null && thirdLogin == "isAuthorizeWechat") {
            wechatAuthorizing = true
        } else if (thirdLogin != null && thirdLogin.equals(
                "isAuthorizeFacebook",
                ignoreCase = true
            )
        ) {
            facebookAuthorizing = true
        }
        plat.removeAccount(true)
        plat.setPlatformActionListener(this)
        plat.SSOSetting(false)
        plat.showUser(null)
    }


    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
        // Only a failed user-info action resets the flags and posts the error message. Other
        // actions only print the stack trace.
        if (action == Platform.ACTION_USER_INFOR) {
            clearAuthorizing()
            EventBus.getDefault().post(EventMessages(msgAuthorizeError, resources.getString(R.string.auth_error)))
        }
        throwable.printStackTrace()
    }

    /**
     * 第三方登录
     */
    override fun onComplete(platform: Platform, action: Int, hashMapRes: HashMap<String, Any>) {
        // Results are dropped unless authorizing is set. The logining message names QQ, Sina Weibo
        // and WeChat through string resources, and any other platform by its raw name.
        if (authorizing) {
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post(EventMessages(msgAuthorizeComplete, resources.getString(R.string.auth_complete)))
                EventBus.getDefault().post(EventMessages(msgLogining, resources.getString(R.string.logining, when (platform.name) {
                    QZone.NAME -> resources.getString(R.string.ssdk_qq)
                    SinaWeibo.NAME -> resources.getString(R.string.ssdk_sinaweibo)
                    Wechat.NAME -> resources.getString(R.string.weixin)
                    else -> platform.name
                }
                )))
            }
            Logger.e(tag, "res===$hashMapRes")
            Logger.e(tag, "User Name===" + platform.db.userName)
            Logger.e(tag, "User ID===" + platform.db.userId)

            // The key passed to handleLoginResult is found by searching the platform's toString
            // for each name in turn. The facebook key is lowercase, matching the branch in
            // handleLoginResult.
            if (platform.toString().contains("SinaWeibo")) {
                loginPlatformName = "SinaWeibo"
            } else if (platform.toString().contains("QZone")) {
                loginPlatformName = "QZone"
            } else if (platform.toString().contains("Wechat")) {
                loginPlatformName = "Wechat"
            } else if (platform.toString().contains("facebook")) {
                loginPlatformName = "facebook"
            }

            handleLoginResult(loginPlatformName, hashMapRes, platform.db.userId)

        }
    }

    override fun onCancel(platform: Platform, action: Int) {
        // A cancelled user-info action resets the flags, closes the dialog and posts the cancel
        // message.
        if (action == Platform.ACTION_USER_INFOR) {
            clearAuthorizing()
            EventBus.getDefault().post(EventMessages(msgAuthorizeCancel, resources.getString(R.string.auth_cancel)))
        }
    }

    /**
     * Receives the server login result. A null account resets the per-platform flags, marks the
     * app logged out and shows the failure toast, leaving authorizing unchanged. With an account,
     * the rest of the flow runs only when register is true, and the success steps also need
     * account.isSuccess.
     */
    override fun loginComplete(account: Account?, register: Boolean) {
        if (account != null) {
            this@HomeUserCenterFragment.account = account
            AppFlags.isRegister = register
            if (register) {
                var accountType = ""
                // Maps loginType back to a platform name for tracking. An empty or unknown type
                // gives an empty name.
                when (loginType) {
                    "2" -> accountType = "QQ"
                    "1" -> accountType = "SinaWeibo"
                    "3" -> accountType = "Wechat"
                    "4" -> accountType = "facebook"
                }
                if (account.isSuccess) {
                    //埋点
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        maidianTracker = MaidianTracker()
                        // The tracking payload is a JSON object, for example login_type Wechat
                        // with is_success true.
                        maidianTracker!!.track("login_app", "{\"login_type\":\"" + accountType + "\",\"is_success\":true}")
                    }
                    //保存用户信息
                    mCache.remove("login")
                    mCache.put("user_id", account.uid.toString())
                    mCache.put("login", Gson().toJson(account))

                    // Set before the LoginEvent is dispatched, because refreshLoginInfo,
                    // which takes that event, shows the logged-in header only when isLogin is
                    // true.
                    AppFlags.isLogin = true
                    AppFlags.getInstance().mobile = account.mobile
                    //分发登录成功事件
                    EventBus.getDefault().postSticky(EventMessages.LoginEvent(account))
                    //显示登录成功提示
                    ToastUtils.show(
                        resources.getString(R.string.login_success)
                    )
                    dismissPrivacyDialog()
                    //统计
                    if (account.isFirstRegister) {
                        // A first registration is tracked as 1 and a returning login as 2.
                        AnalyticsTracker.getInstance().trackLogin("1", "0")
                    } else {
                        AnalyticsTracker.getInstance().trackLogin("2", "0")
                    }

                    // The bind-phone prompt and the analytics id read the account through the
                    // accountInfo property rather than the parameter.
                    val accountInfo: Account? = accountInfo
                    accountInfo?.let {
                        if (it.uType > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isNull(it.mobile)) {
                            //弹出绑定手机提示
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            CreditLauncher(mActivity, mContext, bundle, true)
                        }

                        AnalyticsTracker.getInstance().setUserId("" + it.getUid())
                    }
                }
                // LoginStateEvent(true) is posted whenever register is true, even when
                // account.isSuccess is false.
                EventBus.getDefault().postSticky(EventMessages.LoginStateEvent(true))
            }
        } else {
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            AppFlags.isLogin = false
            dismissPrivacyDialog()
            ToastUtils.show(resources.getString(R.string.login_fail))
        }

        // dialogKeep is reset only after the dismiss calls above. A keep requested before this
        // call therefore still holds the dialog open during it.
        dialogKeep = false
    }


    /**
     * 头部登录图标点击
     *
     * @param view
     */
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Fast repeated taps are dropped, but the tracking call at the end runs for every tap.
        if (!ClickGuard.isFastClick()) {
            val intent = Intent()
            val bundle = Bundle()

            when (view?.id) {
                //手机号登录
                R.id.user_header_phone_iv -> {
                    // Phone icon. Logged in, it routes like the header login text; logged out,
                    // CreditLauncher gets isNewLogin.
                    if (AppFlags.isLogin) {
                        if (account != null && account.uType > 0 && StringUtils.isNull(account.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            //弹出绑定手机提示
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            CreditLauncher(mActivity, mContext, bundle, true)
                        } else {
                            BindPhoneHelper().launch(mContext)
                        }
                        if (intent.component != null) startActivity(intent)
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("isNewLogin", true)
                        CreditLauncher(getActivity(), getContext(), bundle)
                    }
                }
                //QQ登录
                R.id.user_header_qq_iv -> {
                    // Login needs the cached privacy flag to read exactly true. Otherwise the flag
                    // is stored as false and the activity's privacy dialog is shown. Agreeing
                    // initializes the SDKs and checks phone-state permissions but starts no login,
                    // so the user taps the icon again.
                    val privacy = mCache.getString("cache_private_where_or_not_approve")
                    if (StringUtils.isNull(privacy) || privacy != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val baseActivity = (mActivity as BaseActivity)
                        baseActivity.showPrivacyDialog()
                        baseActivity.setmOnPrivacyClickListener { close: Boolean ->
                            baseActivity.materialPrivacyDialog = null
                            if (close) {
                                // 同意隐私政策后初始化SDK
                                baseActivity.initSDKMethod()
                                baseActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        // The QQ app must be installed. On success the privacy flag is stored as
                        // true, and the progress dialog is shown before the pending check, so a
                        // tap during an authorization still shows a new dialog along with the
                        // waiting toast.
                        AppInstallChecker.checkInstalled(
                            mContext,
                            "com.tencent.mobileqq"
                        ) { b ->
                            if (!b) {
                                ToastUtils.show(
                                    mContext.getString(R.string.open_error_not_install_qq)
                                )
                            } else {
                                mCache.put("cache_private_where_or_not_approve", "true")
                                app.isAgreePrivacy = true
                                val toastQQ = resources.getString(R.string.login_shouquanzhong)
                                showLoginDialog(toastQQ)
                                //QQ授权
                                if (qqAuthorizing) {
                                    ToastUtils.show(
                                        resources.getString(R.string.login_waiting)
                                    )
                                } else {
                                    authorize(QZone(), "isAuthorizeQQ")
                                }
                            }
                        }
                    }
                }
                //微信登录
                R.id.user_header_wechat_iv -> {
                    // WeChat follows the QQ flow, checking for the WeChat app instead.
                    val privacy = mCache.getString("cache_private_where_or_not_approve")
                    if (StringUtils.isNull(privacy) || privacy != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val baseActivity = (mActivity as BaseActivity)
                        baseActivity.showPrivacyDialog()
                        baseActivity.setmOnPrivacyClickListener { close: Boolean ->
                            baseActivity.materialPrivacyDialog = null
                            if (close) {
                                // 同意隐私政策后初始化SDK
                                baseActivity.initSDKMethod()
                                baseActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        AppInstallChecker.checkInstalled(
                            mContext,
                            "com.tencent.mm"
                        ) { b ->
                            if (!b) {
                                ToastUtils.show(
                                    mContext.getString(R.string.open_error_not_install_wechat)
                                )
                            } else {
                                mCache.put("cache_private_where_or_not_approve", "true")
                                app.isAgreePrivacy = true
                                val toastWechat = resources.getString(R.string.login_shouquanzhong)
                                showLoginDialog(toastWechat)
                                //微信授权
                                if (wechatAuthorizing) {
                                    ToastUtils.show(
                                        resources.getString(R.string.login_waiting)
                                    )
                                } else {
                                    // The platform comes from ShareSDK.getPlatform; when that
                                    // returns null, authorize is not called.
                                    val wechat = ShareSDK.getPlatform(Wechat.NAME)
                                    wechat?.let { authorize(it, "isAuthorizeWechat") }
                                }
                            }
                        }
                    }
                }
                //新浪登录
                R.id.user_header_sina_iv -> {
                    // Sina Weibo follows the same flow with its own app check.
                    val privacy = mCache.getString("cache_private_where_or_not_approve")
                    if (StringUtils.isNull(privacy) || privacy != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val baseActivity = (mActivity as BaseActivity)
                        baseActivity.showPrivacyDialog()
                        baseActivity.setmOnPrivacyClickListener { close: Boolean ->
                            baseActivity.materialPrivacyDialog = null
                            if (close) {
                                // 同意隐私政策后初始化SDK
                                baseActivity.initSDKMethod()
                                baseActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        AppInstallChecker.checkInstalled(
                            mContext,
                            "com.sina.weibo"
                        ) { b ->
                            if (!b) {
                                ToastUtils.show(
                                    mContext.getString(R.string.open_error_not_install_sina)
                                )
                            } else {
                                mCache.put("cache_private_where_or_not_approve", "true")
                                app.isAgreePrivacy = true
                                val toastSina = resources.getString(R.string.login_shouquanzhong)
                                showLoginDialog(toastSina)
                                if (sinaAuthorizing) {
                                    ToastUtils.show(
                                        resources.getString(R.string.login_waiting)
                                    )
                                } else {
                                    authorize(SinaWeibo(), "isAuthorizeSina")
                                }
                            }
                        }
                    }
                }
                //Facebook登录
                R.id.jifen_ic -> {
                    // The jifen_ic icon starts Facebook login. It goes through the same privacy
                    // check but has no app installation check.
                    val privacy = mCache.getString("cache_private_where_or_not_approve")
                    if (StringUtils.isNull(privacy) || privacy != "true") {
                        mCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val baseActivity = (mActivity as BaseActivity)
                        baseActivity.showPrivacyDialog()
                        baseActivity.setmOnPrivacyClickListener { close: Boolean ->
                            baseActivity.materialPrivacyDialog = null
                            if (close) {
                                // 同意隐私政策后初始化SDK
                                baseActivity.initSDKMethod()
                                baseActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        mCache.put("cache_private_where_or_not_approve", "true")
                        app.isAgreePrivacy = true
                        val toastFacebook = resources.getString(R.string.login_shouquanzhong)
                        showLoginDialog(toastFacebook)
                        if (facebookAuthorizing) {
                            ToastUtils.show(
                                resources.getString(R.string.login_waiting)
                            )
                        } else {
                            authorize(Facebook(), "isAuthorizeFacebook")
                        }
                    }
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /** Clears every pending authorization and closes the privacy dialog. */
    private fun clearAuthorizing() {
        // Called from handleLoginResult on an empty result, and from onError, onCancel and
        // loginout.
        authorizing = false
        qqAuthorizing = false
        sinaAuthorizing = false
        wechatAuthorizing = false
        facebookAuthorizing = false
        dismissPrivacyDialog()
    }

    private fun dismissPrivacyDialog() {
        // Nothing happens when no dialog was built, when it is not showing, or when dialogKeep is
        // set.
        if (privacyDialog != null) {
            if (privacyDialog!!.isShowing) {
                if (!dialogKeep) {
                    privacyDialog?.dismiss()
                }
            }
        }
    }

    private fun showLoginDialog(prompt: String) {
        // Builds and shows a non-cancelable, indeterminate progress dialog in the theme color. The
        // field takes the new dialog, and any dialog it held before is not dismissed here.
        privacyDialog = MaterialDialog.Builder(mActivity).content(prompt).cancelable(false).widgetColor(themeColor).progress(true, 0).typeface(
            ReaderApplication.getInstace().getTypeface(),
            ReaderApplication.getInstace().getTypeface()
        ).show()
    }

    /**
     * Setting this to true keeps the login dialog open through dismissPrivacyDialog calls until
     * loginComplete resets it.
     */
    fun setDialogKeep(dialogKeep: Boolean) {
        this.dialogKeep = dialogKeep
    }

    /**
     * Setting this to false makes onComplete ignore later results.
     */
    fun setAuthorizing(authorizing: Boolean) {
        this.authorizing = authorizing
    }

    /**
     * Clearing a platform flag lets the next tap on that icon authorize again instead of showing
     * the waiting toast.
     */
    fun setQqAuthorizing(qqAuthorizing: Boolean) {
        this.qqAuthorizing = qqAuthorizing
    }

    fun setSinaAuthorizing(sinaAuthorizing: Boolean) {
        this.sinaAuthorizing = sinaAuthorizing
    }

    fun setWechatAuthorizing(wechatAuthorizing: Boolean) {
        this.wechatAuthorizing = wechatAuthorizing
    }

    fun setFacebookAuthorizing(facebookAuthorizing: Boolean) {
        this.facebookAuthorizing = facebookAuthorizing
    }

    fun isFacebookAuthorizing(): Boolean {
        return facebookAuthorizing
    }

    fun isQqAuthorizing(): Boolean {
        return qqAuthorizing
    }

    fun isSinaAuthorizing(): Boolean {
        return sinaAuthorizing
    }

    fun isWechatAuthorizing(): Boolean {
        return wechatAuthorizing
    }

    fun isAccountLoaded(): Boolean {
        return isAccountLoaded
    }

    /**
     * refreshAccountView sets the flag to true; within this class this setter is the only way to
     * set it to false.
     */
    fun setAccountLoaded(isAccountLoaded: Boolean) {
        this.isAccountLoaded = isAccountLoaded
    }

    fun isDialogKeep(): Boolean {
        return dialogKeep
    }

    fun isAuthorizing(): Boolean {
        return authorizing
    }

    fun getShadowImage(): ImageView? {
        return shadowImage
    }

    /**
     * olderVersionSwitch also reassigns these view fields whenever it rebuilds the header.
     */
    fun setShadowImage(shadowImage: ImageView?) {
        this.shadowImage = shadowImage
    }

    fun getShadowText(): TextView? {
        return shadowText
    }

    fun setShadowText(shadowText: TextView?) {
        this.shadowText = shadowText
    }

    fun getNameRightTag(): ImageView? {
        return nameRightTag
    }

    fun setNameRightTag(nameRightTag: ImageView?) {
        this.nameRightTag = nameRightTag
    }

    fun getJifenIcon(): ImageView? {
        return jifenIcon
    }

    fun setJifenIcon(jifenIcon: ImageView?) {
        this.jifenIcon = jifenIcon
    }

    fun getScoreText(): TextView? {
        return scoreText
    }

    fun setScoreText(scoreText: TextView?) {
        this.scoreText = scoreText
    }

    fun getAvatarImage(): ImageView? {
        return avatarImage
    }

    fun setAvatarImage(avatarImage: ImageView?) {
        this.avatarImage = avatarImage
    }

    fun getNickNameText(): TextView? {
        return nickNameText
    }

    fun setNickNameText(nickNameText: TextView?) {
        this.nickNameText = nickNameText
    }

    fun getLoginLayout(): LinearLayout? {
        return loginLayout
    }

    fun setLoginLayout(loginLayout: LinearLayout?) {
        this.loginLayout = loginLayout
    }

    fun getNewLoginLayout(): LinearLayout? {
        return newLoginLayout
    }

    fun setNewLoginLayout(newLoginLayout: LinearLayout?) {
        this.newLoginLayout = newLoginLayout
    }

    fun getNoLoginLayout(): LinearLayout? {
        return noLoginLayout
    }

    fun setNoLoginLayout(noLoginLayout: LinearLayout?) {
        this.noLoginLayout = noLoginLayout
    }


    fun getDialog(): MaterialDialog? {
        return privacyDialog
    }

    /**
     * Replacing the dialog changes what dismissPrivacyDialog checks and closes.
     */
    fun setDialog(privacyDialog: MaterialDialog?) {
        this.privacyDialog = privacyDialog
    }


    fun getLoginPlatformName(): String {
        return loginPlatformName
    }

    /**
     * An empty string forces the next URL check to reload the avatar, while the current URL
     * prevents the reload.
     */
    fun setLastFaceUrl(lastFaceUrl: String) {
        this.lastFaceUrl = lastFaceUrl
    }

    /**
     * The item click handler reads this field at click time, so list positions map into whichever
     * list it holds then.
     */
    fun setVisibleTabItems(visibleTabItems: ArrayList<HomeTabItem>) {
        this.visibleTabItems = visibleTabItems
    }

    /**
     * This is the list that initTabItems appends to and sorts.
     */
    fun setTabItems(tabItems: ArrayList<HomeTabItem>) {
        this.tabItems = tabItems
    }
}
