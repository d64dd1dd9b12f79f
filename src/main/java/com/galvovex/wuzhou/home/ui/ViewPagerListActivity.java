/*
 * Hosts a tab strip and a pager of list fragments; the pageType extra picks the set. pageType 0
 * shows three reply-status pages, 1 shows two activity lists and 2 shows two comment lists.
 * getBundleExtras must run before initView, because setupFragments reads pageType and columnName.
 * initView colours the toolbar, tabs and back icon from the app config, then builds the pages. The
 * fragments and titles lists are filled index by index and handed together to NewsPagerAdapter.
 */
package com.galvovex.wuzhou.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.NewsPagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.activites.MyActivitesListFragment;
import com.galvovex.wuzhou.baoliao.ui.MyNewsSourceReplyFragment;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.memberCenter.ui.fragments.MyCommentListFragment;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ViewPagerListActivity extends BaseActivity {
    @BindView(R.id.my_tipoffs_list)
    FrameLayout myTipoffsFrameLayout;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;

    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    /**
     * Kept parallel to titles: the fragment at index i has the tab title at index i.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    /**
     * Serves as this activity's extra key for the page set, and is reused as the argument key
     * passed to the comment fragments.
     */
    public final static String PAGETYPE = "pageType";

    private String columnName;
    /**
     * Bundle.getInt returns 0 for a missing key, so a launch without PAGETYPE gets the
     * reply-status pages.
     */
    private int pageType = 0;

    @Override
    protected void getBundleExtras(Bundle extras) {
        columnName = extras.getString("columnName");
        pageType = extras.getInt(PAGETYPE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_viewpager_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected void initView() {
        if (DeviceUtils.supportsTranslucentStatusBar()) {
            Window window = getWindow();
            // Adding and then clearing the translucent flag leaves it off.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the system bar backgrounds
            // itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();
        int toobarColor = 0;
        int textNormal = 0;
        // 工具栏背景是否跟随主题色
        if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            // Colour roles swap between branches. With a theme-following toolbar, the bar uses
            // dialogColor and icons and tab text use the dark or light item colour. Otherwise the
            // bar uses the configured colour and icons and text use dialogColor. Color.parseColor
            // throws on a malformed config string.
            toobarColor = dialogColor;
            textNormal = getResources().getColor(readApp.isDarkMode ?
                    R.color.item_bg_color_dark : R.color.item_bg_color_light);
            left_back.setColorFilter(textNormal);
        } else {
            toobarColor = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg);
            textNormal = dialogColor;
            left_back.setColorFilter(textNormal);
        }
        toorbar_back_lay.setBackgroundColor(toobarColor);
        // Normal and selected tab text share one colour, so only the indicator marks the selected
        // tab.
        xTablayout.setTabTextColors(textNormal,textNormal);
        xTablayout.setSelectedTabIndicatorColor(textNormal);
        // Called once per initView. It only appends to the lists, so a second call would duplicate
        // every page.
        setupFragments();
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The toolbar arrow behaves exactly like the system back key.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }


    /**
     * 填充各个Fragment
     */
    private void setupFragments() {
        // The three pages are the same fragment class; they differ only by replyType 1, 2 and 3,
        // added in the same order as their titles.
        if (pageType == 0) {
            Fragment noReplyFragment = new MyNewsSourceReplyFragment();
            Bundle bundleNoReply = new Bundle();
            bundleNoReply.putString("columnName", columnName);
            bundleNoReply.putInt("replyType", 1);
            noReplyFragment.setArguments(bundleNoReply);

            Fragment replyFragment = new MyNewsSourceReplyFragment();
            Bundle bundleReply = new Bundle();
            bundleReply.putInt("replyType", 2);
            bundleReply.putString("columnName", columnName);
            replyFragment.setArguments(bundleReply);

            Fragment unPassFragment = new MyNewsSourceReplyFragment();
            Bundle bundleUnPass = new Bundle();
            bundleUnPass.putInt("replyType", 3);
            bundleUnPass.putString("columnName", columnName);
            unPassFragment.setArguments(bundleUnPass);

            fragments.add(noReplyFragment);
            fragments.add(replyFragment);
            fragments.add(unPassFragment);
            titles.add("待回复");
            titles.add("已回复");
            titles.add("未通过");
        } else if (pageType == 1) {
            // Titles are added first because each fragment's bundle copies its own title from
            // titles.get(0) or titles.get(1).
            titles.add("我报名的活动");
            titles.add("我收藏的活动");
            MyActivitesListFragment fragment = new MyActivitesListFragment();
            Bundle bundle1 = new Bundle();
            // The first page carries collectListOrMyActivitesList 1 and its title under
            // "activites_columnName". The second carries 0 and its title under
            // "theParentColumnName". Both get thisAttID -1 and their own pager index.
            bundle1.putInt("thisAttID", -1);
            bundle1.putString("activites_columnName", titles.get(0));
            bundle1.putInt("currentViewpagerIndex", 0);
            bundle1.putInt("collectListOrMyActivitesList", 1);
            fragment.setArguments(bundle1);
            fragments.add(fragment);

            MyActivitesListFragment myCollectionFragment = new MyActivitesListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("thisAttID", -1);
            bundle2.putString("theParentColumnName", titles.get(1));
            bundle2.putInt("currentViewpagerIndex", 1);
            bundle2.putInt("collectListOrMyActivitesList", 0);
            myCollectionFragment.setArguments(bundle2);
            fragments.add(myCollectionFragment);
        } else if (pageType == 2) {
            titles.add("我的评论");
            titles.add("评论回复");

            MyCommentListFragment commentListFragment = new MyCommentListFragment();
            Bundle bundle = new Bundle();
            // The two comment pages get PAGETYPE 0 and 1, matching tab order.
            bundle.putInt(PAGETYPE, 0);
            commentListFragment.setArguments(bundle);
            fragments.add(commentListFragment);

            MyCommentListFragment commentListFragment2 = new MyCommentListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt(PAGETYPE, 1);
            commentListFragment2.setArguments(bundle2);
            fragments.add(commentListFragment2);
        }
        // The lists are never null. Any pageType other than 0, 1 or 2 leaves them empty, so no
        // adapter is set and the pager and tabs stay blank.
        if (fragments != null && fragments.size() > 0) {
            NewsPagerAdapter adapter = new NewsPagerAdapter(getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(adapter);
            // Tabs are linked to the pager only after its adapter is set, so the tab strip
            // reflects the pages just added.
            xTablayout.setupWithViewPager(vpNews);
        }
    }

}
