/*
 * Hosts a single fragment in the service_comon_fl container, chosen by the "style" value in the
 * launch extras. getBundleExtras stores style, columnName, topicDetailType and the whole bundle,
 * and initData then passes that bundle to the chosen fragment as its arguments and commits one
 * replace transaction. The extras must therefore be read before initData runs. The column name
 * becomes the screen title.
 */
package com.galvovex.wuzhou.home.ui.service

import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.HomeServiceFragment2

import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusColumnListFragment
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment
import com.galvovex.wuzhou.home.ui.political.HomePoliticalTabFragment
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnListFragment
import com.galvovex.wuzhou.util.NetworkUtils

class ServiceComonActivityK : BaseActivity() {
    var manager: FragmentManager? = null
    var transaction: FragmentTransaction? = null
    var style: String? = null
    var thisColumnName: String? = null
    var bundle: Bundle? = null
    /**
     * Defaults to 2 and is overwritten from the extras. It is only used as the constructor
     * argument of TopicPlusColumnListFragment.
     */
    var topicDetailType: Int = 2

    override fun ActivityIsBackUp(): Boolean = true

    /**
     * This throws a NullPointerException when the extras carried no columnName key.
     */
    override fun ActivityTitle(): String = thisColumnName!!

    override fun getBundleExtras(bundle: Bundle?) {
        // A null bundle throws here. Missing style or columnName keys leave those fields null.
        if (bundle!!.containsKey("style")) {
            this.style = bundle.getString("style")
        }
        if (bundle.containsKey("columnName")) {
            this.thisColumnName = bundle.getString("columnName")
        }
        this.bundle = bundle
        this.topicDetailType = bundle.getInt("topicDetailType", 2)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_service_comon
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun initData() {
        val supportFragmentManager = supportFragmentManager
        this.manager = supportFragmentManager
        val beginTransaction = supportFragmentManager!!.beginTransaction()
        this.transaction = beginTransaction
        // All six fragments are created on every call, though at most one is attached. The two
        // HomeServiceFragment2 instances serve two different style values.
        val homeServiceFragment = HomeServiceFragment2()
        val homeServiceFragment2 = HomeServiceFragment2()
        val newsColumnListFragment = NewsColumnListFragment()
        val homePoliticalFragment = HomePoliticalTabFragment()
        val askBarPlusColumnListFragment = AskBarPlusColumnListFragment()
        val topicPlusColumnListFragment = TopicPlusColumnListFragment(this.topicDetailType)
        val str = this.style
        if (str != null) {
            // Matching is exact. A null or unmatched style adds no fragment, yet the empty
            // transaction is still committed, leaving the container blank.
            when (str) {
                "服务分类" -> {
                    homeServiceFragment.setArguments(this.bundle)
                    beginTransaction!!.replace(R.id.service_comon_fl, homeServiceFragment)
                }
                "政情" -> {
                    homePoliticalFragment.setArguments(this.bundle)
                    beginTransaction!!.replace(R.id.service_comon_fl, homePoliticalFragment)
                }
                "服务" -> {
                    homeServiceFragment2.setArguments(this.bundle)
                    beginTransaction!!.replace(R.id.service_comon_fl, homeServiceFragment2)
                }
                "问答+" -> {
                    askBarPlusColumnListFragment.setArguments(this.bundle)
                    beginTransaction!!.replace(R.id.service_comon_fl, askBarPlusColumnListFragment)
                }
                "话题+" -> {
                    topicPlusColumnListFragment.setArguments(this.bundle)
                    beginTransaction!!.replace(R.id.service_comon_fl, topicPlusColumnListFragment)
                }
                "直播" -> {
                    newsColumnListFragment.setArguments(this.bundle)
                    beginTransaction!!.replace(R.id.service_comon_fl, newsColumnListFragment)
                }
            }
        }
        beginTransaction!!.commit()
    }

    override fun initView() {
        if (DeviceUtils.isStatusBarTranslucentSupported()) {
            val window = window
            // After these three calls the translucent-status flag is off and system bar
            // backgrounds are drawn, which lets statusBarColor apply dialogColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = dialogColor
        }
    }

    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    /**
     * Network state changes have no effect on this screen.
     */
    override fun onNetConnected(type: NetworkUtils.NetType?) {}

    override fun onNetDisConnect() {}
}
