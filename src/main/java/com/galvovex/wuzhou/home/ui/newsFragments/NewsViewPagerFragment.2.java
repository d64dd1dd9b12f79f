package com.galvovex.wuzhou.home.ui.newsFragments;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import cn.talrolor.city.UserCenterFragment;
import cn.talrolor.city.DefaultEpaperFragment;
import cn.talrolor.city.TvCastVideoHelper;
import cn.talrolor.city.NewsViewPagerView;
import cn.talrolor.city.HomeTabListener;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ColumnStyleUtils;
import cn.talrolor.city.HomeColumnHelper;
import cn.talrolor.city.HomeUserCenterFragment;
import cn.talrolor.city.SubListFragmentK;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.HomeServiceFragment2;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.ActivitesViewPagerFragment;
import com.galvovex.wuzhou.activites.ui.SportDetailFragment;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.ai.AiFragment;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.wuzhou.audio.ui.AudioListFragment;
import com.galvovex.wuzhou.baoliao.ui.BaoliaoListFragment;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.wuzhou.creation.fragment.CreationListFragment;
import com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment;
import com.galvovex.wuzhou.home.ui.BlankFragment;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.HomeBaoliaoFragment;
import com.galvovex.wuzhou.home.ui.HomeScoreMallFragment;
import com.galvovex.wuzhou.home.ui.HomeWebViewFragment;
import com.galvovex.wuzhou.home.ui.XiaoETongWebViewFragment;
import com.galvovex.wuzhou.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.wuzhou.home.ui.service.HomeServiceFragment;
import com.galvovex.wuzhou.home.ui.trade.TradeViewPagerFragment;
import com.galvovex.wuzhou.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.wuzhou.political.ui.AskPoliticalListFragment;
import com.galvovex.wuzhou.political.ui.AskPoliticalParentFragment;
import com.galvovex.wuzhou.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.wuzhou.socialHub.SocialHubPagerFragment;
import com.galvovex.wuzhou.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastBannerFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastParentFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastVideoDetailsFragment;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Builds one child page per column for a home tab, choosing the fragment type from the column
 * style, link and keyword.
 */
public class NewsViewPagerFragment extends BaseFragment
        implements NewsViewPagerView, ViewPager.i, HomeColumnHelper.Callback, ColumnChangeListener, HomeTabListener {

    /** 是否已为首个新闻列表决定过下拉搜索栏 */
    private static boolean pendingReload = false;

    FrameLayout contentFrame;

    public int advColumnId = 0;
    private String parentColumnName = "";
    private int currentPosition = 0;
    private boolean defaultSwitchFound = false;
    public int defaultSwitchIndex = 0;
    private Column homeColumnBean = new Column();
    private NewColumn currentColumn3;
    private boolean hasNewsViewPagerFragment = false;
    public String customColumnName = "";

    Toolbar toolbar;
    LinearLayout llNice;
    View followBanner;
    LinearLayout headerLayout;
    View bannerView;
    int tabPosition;
    View hiddenView;
    public int previousPosition;
    ColumenAdvBean.ListBean advBean;

    private String currentTitle;

    /**
     * 每个栏目对应一个 Fragment，从 ArrayList 参数中读取栏目信息并创建。
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> data) {
        // A detached fragment or a missing context returns an empty list without touching the
        // child fragments.
        if (isDetached() || context == null) {
            return new ArrayList<>();
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            return fragments;
        }
        // Existing children are detached only once there is data to rebuild from. A null or empty
        // list therefore returns early and keeps the current pages.
        detachChildFragments();
        for (int i = 0; i < data.size(); i++) {
            final NewColumn column = data.get(i);
            final String columnName = column.columnName;
            // A skipped column still advances i. Indices written into bundles are positions in
            // data, not in the returned list. For example, if index 1 is skipped, the page at list
            // position 1 carries index 2.
            if (columnName.equals(TwoLineColumnRecyclerView.customColumnName))
                continue;

            // This uses the full size of data, skipped columns included. A single-column list
            // records its name even when that column is skipped above.
            if (data.size() == 1) {
                customColumnName = columnName;
            }

            // The default column is looked for across calls, because the found flag is an instance
            // field and is not cleared here. previousPosition follows the loop until a default is
            // found and then stays on it. With no default it ends on the last column that was not
            // skipped.
            if (!defaultSwitchFound) {
                previousPosition = i;
                if (column.defaultSwitchPostion == 1) {
                    // A column flagged as default is passed over when its style cannot be switched
                    // to. The search then goes on to later columns.
                    if (!ColumnStyleUtils.isUnswitchableStyle(column.columnStyle)) {
                        currentPosition = i;
                        defaultSwitchFound = true;
                        defaultSwitchIndex = i;
                    }
                }
            }

            // 首页第一个栏目：顶部背景加载成功后设置红色顶图透明度
            if (i == 0 && tabPosition == 0) {
                // This applies only to the first column of tab 0. Full top-image opacity is set
                // unless that column is a news style with top items. It also needs a loaded top
                // background, and style type 3 is left alone.
                if (!((column.topCount > 0 && "新闻".equalsIgnoreCase(column.columnStyle))
                        || "新闻icon".equalsIgnoreCase(column.columnStyle))) {
                    if (this.activity instanceof HomeActivityNew) {
                        int top_style_type = readerApp.configBean.TopNewSetting.top_style_type;
                        boolean ifSetBg = ((HomeActivityNew) this.activity).TopBgisLoadSuccess;
                        if (top_style_type == 3) {

                        } else {
                            if (ifSetBg) {
                                ((HomeActivityNew) this.activity).setTopRedImgAlpha(1.0f, true);
                            }
                        }
                    }
                }
            }

            // Both keys hold the position in data, so they can differ from the page's position in
            // the returned list.
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewpagerIndex", i);
            bundle.putInt("fragmentIndex", i);

            // tradeColumn stays 0 when the keyword is empty, lacks the key, or is not valid JSON.
            // The parse error is only logged.
            int tradeColumn = 0;
            Fragment fragment = null;
            try {
                String keyword = column.keyword;
                if (!StringUtils.isEmpty(keyword)) {
                    JSONObject keywordObject = new JSONObject(keyword);
                    tradeColumn = keywordObject.has("tradeColumn")
                            ? keywordObject.optInt("tradeColumn") : 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The trade check runs before any style check. A column marked as a trade column gets
            // the trade pager whatever its columnStyle is, but only while the fence trade setting
            // is open.
            if (readerApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && tradeColumn == 1) {
                fragment = new TradeViewPagerFragment();
                bundle.putInt("currentIndex", i);
                bundle.putInt("thisParentColumnId", advColumnId);
                bundle.putSerializable("column", column);
                fragment.setArguments(bundle);
                // currentColumn3 ends up as the last trade, news or local column built in the
                // loop.
                currentColumn3 = column;
            } else if ("会员投稿".equalsIgnoreCase(column.columnStyle)) {//会员投稿
                fragment = new CreationListFragment();
                bundle.putString("page_type", "2");
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("cid", column.columnID);
                bundle.putSerializable("NewColumn", column);
                fragment.setArguments(bundle);
            } else if ("社圈".equalsIgnoreCase(column.columnStyle)) { //社圈
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    // Each branch uses this pattern. The host's header views are passed in only on
                    // tab 0, with scrolling enabled and the toolbar header setting at "1".
                    // Otherwise the no-argument constructor is used.
                    fragment = new SocialHubPagerFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new SocialHubPagerFragment();
                }
                // A floating advert is allowed only when this fragment holds no advert bean.
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column", column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("isShowIcon", currentTitle);
                // When the host is not HomeActivityNew, "currentIndex" is absent from the bundle.
                if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);
                hasNewsViewPagerFragment = true;
            } else if ("活动".equalsIgnoreCase(column.columnStyle)) { //活动
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new ActivitesViewPagerFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new ActivitesViewPagerFragment();
                }
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column", column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", currentTitle);
                if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);
                hasNewsViewPagerFragment = true;
            } else if ("音频".equalsIgnoreCase(column.columnStyle)) { // 音频
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new AudioListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new AudioListFragment();
                }
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnID", column.columnID + "");
                bundle.putSerializable("column", column);
                bundle.putString("paentcolumnID", advColumnId + "");
                fragment.setArguments(bundle);
            } else if ("电视".equalsIgnoreCase(column.columnStyle) || "广播".equalsIgnoreCase(column.columnStyle)) {//电视，广播
                // The banner layout is used only for show style 3 with at least one sub-column.
                // All other TV and radio columns use the parent fragment.
                if (column.columnShowStyle == 3 && column.hasSubColumn > 0) {
                    fragment = new TvCastBannerFragment();
                    bundle.putInt("currentIndexFragment", i);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndexActivity", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TvCastParentFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new TvCastParentFragment();
                    }
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("isShowIcon", currentTitle);
                if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                bundle.putSerializable("column", column);
                fragment.setArguments(bundle);
                hasNewsViewPagerFragment = true;
            } else if ("新闻".equalsIgnoreCase(column.columnStyle)
                    || "新闻icon".equalsIgnoreCase(column.columnStyle)
                    || "推荐".equalsIgnoreCase(column.columnStyle)) {
                // A null keyword, invalid JSON or a non-integer "wenzheng" value all end in the
                // catch. The column is then treated as a plain news list.
                boolean wenzhengColumn = false;
                try {
                    JSONObject keywordObject = new JSONObject(column.keyword);
                    wenzhengColumn = keywordObject.has("wenzheng")
                            && keywordObject.getInt("wenzheng") == 1;
                } catch (Exception ignored) {
                }

                if (wenzhengColumn) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AskPoliticalParentFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new AskPoliticalParentFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("columnName", column.columnName);
                    bundle.putString("isShowIcon", currentTitle);
                    bundle.putInt("currentIndex", tabPosition);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("parentColumnIsNews", true);
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView, contentFrame);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                    // Style type 3 never sets the follow-banner index. Otherwise the app-wide
                    // index is stored once, while it is still -1, and only after a default column
                    // has been found. Inside this check the stored value is currentPosition.
                    if (readerApp.configBean.TopNewSetting.top_style_type == 3) {

                    } else if (readerApp.followBannerScrollIndex == -1) {
                        if (defaultSwitchFound) {
                            readerApp.followBannerScrollIndex = defaultSwitchFound ? currentPosition : i;
                            if (this.activity instanceof HomeActivityNew) {
                                if (((HomeActivityNew) this.activity).getCurrentTabSlideLayout() != null) {
                                    ((HomeActivityNew) this.activity).getCurrentTabSlideLayout().followColumnColorIndex = readerApp.followBannerScrollIndex;
                                } else {
                                    ((HomeActivityNew) this.activity).customFollowColumnColorIndex = readerApp.followBannerScrollIndex;
                                }
                            }
                            // The banner background flag goes to the column being built when the
                            // index is first stored. That is the default column itself or a later
                            // news column.
                            bundle.putBoolean("news_top_banner_bg", true);
                        }
                    }
                    // The flag is consumed by the first news list even when that list is not at
                    // index 0. For example, if the first news column sits at index 2, no list ever
                    // gets the pull search bar.
                    if (!pendingReload) {
                        pendingReload = true;
                        if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i == 0) {
                            bundle.putBoolean("searchbar", true);
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }

                    bundle.putString("paentcolumnID", advColumnId + "");
                    bundle.putBoolean("isFloatAdv", advBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    // Bundle keys are case-sensitive, and each fragment type reads its own key.
                    // "column", "Column" and "NewColumn" carry different objects: the raw
                    // NewColumn or the bean converted by ExchangeColumnBean.
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                }
                fragment.setArguments(bundle);
                currentColumn3 = column;
            } else if ("视频".equalsIgnoreCase(column.columnStyle)) {//视频
                // TV cast videos take the column converted to ColumnBean. Other videos take the
                // ExchangeColumnBean conversion.
                if (TvCastVideoHelper.getInstance().isTvCastVideo(column.videoType)) {
                    fragment = new TvCastVideoDetailsFragment();
                    bundle.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column));
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnRvListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new NewsColumnRvListFragment();
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                }

                bundle.putString("thisParentColumnName", parentColumnName);
                bundle.putString("paentcolumnID", advColumnId + "");
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                bundle.putInt("fragmentIndex", i);
                fragment.setArguments(bundle);
            } else if ("小视频".equalsIgnoreCase(column.columnStyle)) {//小视频
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new SmallVideoFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new SmallVideoFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                fragment.setArguments(bundle);
            } else if ("专栏".equalsIgnoreCase(column.columnStyle)) {//专栏
                fragment = new NewSpecialColumnFragemnt();
                String linkid = column.getColumnID() + "";
                String fileID = column.getLiveAddress();
                String share_pic = column.getImgUrl();
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putString("linkID", linkid);
                bundle.putString("fileID", fileID);
                bundle.putString("switchStyle", column.switchStyle);
                bundle.putInt("columnID", column.getColumnID());
                bundle.putString("titleImageUrl", share_pic);
                bundle.putString("columnFullName", column.getFullColumn());
                bundle.putString("share_pic", column.getImgUrl());
                fragment.setArguments(bundle);
            } else if ("读报".equalsIgnoreCase(column.columnStyle)) {//读报
                // Epaper style 1 selects EpaperFragment. Any other value gets the default epaper
                // page, which receives no column object.
                if (readerApp.configBean.EpaperSetting.epaper_style == 1) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new EpaperFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new EpaperFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("epaper", 1);
                    bundle.putInt("from_state", 1);
                    bundle.putString("columnId", column.columnID + "");
                    bundle.putSerializable("column", column);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    } else {
                        // "ColumnLvPosition" is set only when the host is not HomeActivityNew. It
                        // is "2" on tab 0 and "1" otherwise.
                        bundle.putString("ColumnLvPosition", tabPosition == 0 ? "2" : "1");
                    }
                    fragment.setArguments(bundle);
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new DefaultEpaperFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new DefaultEpaperFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("epaper", 1);
                    bundle.putInt("from_state", 1);
                    bundle.putString("columnId", column.columnID + "");
                    fragment.setArguments(bundle);
                }
            } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                // The question link is reduced to the number before the first underscore. For
                // example "…askPlusColumn?newsid=123_4?version=5" gives "newsid=123_4", then
                // "123_4", then 123. A missing "askPlusColumn?" part or a non-numeric ID throws
                // into the catch.
                if (column.linkUrl.contains("askPlusColumn")) {//问答+ 跳转
                    try {
                        String splitUrl = column.linkUrl;
                        if (splitUrl.contains("?version"))
                            splitUrl = splitUrl.split("\\?version")[0];

                        String newsParam = splitUrl.split("askPlusColumn\\?")[1]
                                .replace("newsid=", "");
                        String newId = newsParam.split("_")[0];

                        if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskBarPlusDetailFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                        } else {
                            fragment = new AskBarPlusDetailFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putBoolean("isHome", true);
                        bundle.putSerializable("column", column);
                        if (getActivity() instanceof HomeActivityNew)
                            bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                        bundle.putInt("news_id", Integer.parseInt(newId));
                        bundle.putString("news_title", column.columnName);

                    } catch (Exception e) {
                        // The fallback writes into the same bundle. Keys put before the failure,
                        // such as "isHome" and "currentIndex", stay. "column" is overwritten with
                        // the converted bean.
                        e.printStackTrace();
                        if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsWebViewFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                        } else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putInt("fragmentIndex", i);
                        bundle.putString("URL", column.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    }
                    fragment.setArguments(bundle);

                } else if (column.linkUrl.contains("topicColumn")) {
                    try {
                        String splitUrl = column.linkUrl;
                        if (splitUrl.contains("?version")) {
                            splitUrl = splitUrl.split("\\?version")[0];
                        }
                        int topicDetailType = 2;
                        if (splitUrl.contains("?topicDetailType")) {
                            String[] split = splitUrl.split("\\?topicDetailType=");
                            splitUrl = split[0];
                            String s = split[1];
                            if (s.contains("&version")) {
                                topicDetailType = Integer.parseInt(s.split("&version")[0]);
                            } else {
                                if (StringUtils.isEmpty(s)) {
                                    topicDetailType = 2;
                                } else {
                                    topicDetailType = Integer.parseInt(s);
                                }
                            }
                        }
                        String replace = splitUrl.split("topicColumn/")[1].replace("topicColumn/", "");
                        String[] split = replace.split("/");
                        String newsParam = "{";
                        // Three or more path segments after "topicColumn/" open a discussion
                        // detail. For example "5/12/34" becomes "{topicDetailID:12,discussID:34}".
                        // Segments after the third are ignored, and the first segment is never
                        // used.
                        if (split.length >= 3) {
                            for (int i1 = 0; i1 < split.length; i1++) {
                                if (i1 == 1) {
                                    // The parse result is discarded on purpose. It only checks
                                    // that the segment is numeric: a non-numeric ID throws, and
                                    // the catch falls back to a web view of the raw link.
                                    Integer.parseInt(split[1]);
                                    newsParam = newsParam + "topicDetailID:" + split[1];
                                } else if (i1 == 2) {
                                    Integer.parseInt(split[2]);
                                    newsParam = newsParam + ",discussID:" + split[2] + "}";
                                }
                            }
                            // This writes into the NewColumn taken from data, so the caller's list
                            // sees the rewritten keyword. The column is converted for the bundle
                            // only after this write.
                            column.keyword = newsParam;
                            if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                    readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new TopicDiscussDetailFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                            } else {
                                fragment = new TopicDiscussDetailFragment();
                            }
                        } else {
                            for (int i1 = 0; i1 < split.length; i1++) {
                                if (i1 == 1) {
                                    Integer.parseInt(split[1]);
                                    newsParam = newsParam + "topicDetailID:" + split[1] + "}";
                                }
                            }
                            column.keyword = newsParam;
                            if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                    readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new TopicPlusColumnDetailRvFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                            } else {
                                fragment = new TopicPlusColumnDetailRvFragment();
                            }
                        }
                        bundle.putInt("topicDetailType", topicDetailType);
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putBoolean("isHome", true);
                        bundle.putBoolean("isWebLink", true);
                        bundle.putString("topicTitle", column.fullColumn);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsWebViewFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                        } else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putInt("theParentColumnID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putString("URL", column.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    }
                    fragment.setArguments(bundle);
                } else if (StringUtils.isXiaoETongUrl(column.linkUrl, context, false)) {
                    fragment = new XiaoETongWebViewFragment();

                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                } else if (StringUtils.isHomeWebUrl(column.linkUrl)) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeWebViewFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new HomeWebViewFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putInt("currentIndex", this.tabPosition);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("url", column.linkUrl);
                    fragment.setArguments(bundle);
                } else if (StringUtils.isAiUrl(column.linkUrl)) {//ai
                    fragment = new AiFragment();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putString("url", column.linkUrl);
                    fragment.setArguments(bundle);
                } else if (StringUtils.isSportUrl(column.linkUrl)) {//体育
                    fragment = new SportDetailFragment();
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsWebViewFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new NewsWebViewFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("URL", column.linkUrl);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                }
            } else if ("报料".equalsIgnoreCase(column.columnStyle)) { //报料
                // Tip-off types 1 and 3 open the home tip-off page. Every other type opens the
                // list.
                if (column.getTipOffType() == 1 || column.getTipOffType() == 3) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeBaoliaoFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new HomeBaoliaoFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new BaoliaoListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new BaoliaoListFragment();
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    fragment.setArguments(bundle);
                }
            } else if ("政情".equalsIgnoreCase(column.columnStyle)) {//政情
                fragment = new HomePoliticalTabFragment();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                fragment.setArguments(bundle);
            } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                // Type 0 opens the parent page. Any other type opens the list with the type as a
                // string, so 2 becomes "2". Only type 1 shows the ask button.
                int showType = column.politicsType;
                if (showType == 0) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AskPoliticalParentFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new AskPoliticalParentFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("columnName", column.columnName);
                    bundle.putString("isShowIcon", currentTitle);
                    bundle.putInt("currentIndex", tabPosition);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                } else {
                    String columnName1 = "";
                    boolean isShowBtn = false;
                    if (showType == 0) {
                        isShowBtn = false;
                        columnName1 = "";
                    } else if (showType == 1) {
                        isShowBtn = true;
                        columnName1 = showType + "";
                    } else {
                        isShowBtn = false;
                        columnName1 = showType + "";
                    }
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AskPoliticalListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new AskPoliticalListFragment();
                    }
                    // The list receives a new NewColumn carrying only the ID and name of the
                    // source column.
                    NewColumn newColumn = new NewColumn();
                    newColumn.columnID = column.columnID;
                    newColumn.columnName = column.columnName;
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", newColumn);
                    bundle.putString("columnId", "");

                    bundle.putString("politicsType", columnName1);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("isShowAskPoliticalButton", isShowBtn);
                    fragment.setArguments(bundle);
                }
            } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new AskBarPlusColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new AskBarPlusColumnListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            } else if ("话题+".equalsIgnoreCase(column.columnStyle)) {//话题+
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new TopicPlusColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new TopicPlusColumnListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                // A topic detail type of -1 falls back to 2. This matches the default used when
                // parsing topic links.
                if (column.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", column.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) { //话题详情
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new TopicPlusColumnDetailRvFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new TopicPlusColumnDetailRvFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                if (column.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", column.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) { //服务分类
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new HomeServiceFragment2(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new HomeServiceFragment2();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);
            } else if ("服务".equalsIgnoreCase(column.columnStyle)) {//服务
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new HomeServiceFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new HomeServiceFragment();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);
            } else if ("订阅".equalsIgnoreCase(column.columnStyle)) {//订阅
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new SubListFragmentK(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new SubListFragmentK();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            } else if ("书架".equalsIgnoreCase(column.columnStyle)) {//书架
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new HomeServiceBookCaseFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new HomeServiceBookCaseFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("NewColumn", column);
                fragment.setArguments(bundle);
            } else if ("积分商城".equalsIgnoreCase(column.columnStyle)) {//积分商城
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new HomeScoreMallFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new HomeScoreMallFragment();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnName", column.columnName);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("url", column.linkUrl);
                fragment.setArguments(bundle);
            } else if ("本地".equalsIgnoreCase(column.columnStyle)) { //本地
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new NewsColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new NewsColumnListFragment();
                }

                // This uses the same one-time search bar rule as the news branch. A later put with
                // the same key replaces the earlier value, so the search icon setting turns the
                // bar off.
                if (!pendingReload) {
                    pendingReload = true;

                    if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i == 0) {
                        bundle.putBoolean("searchbar", true);
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }

                    if ("1".equalsIgnoreCase(readerApp.configBean.TopOldSetting.TopOldSettingList.isShowSearchIcon)) {
                        bundle.putBoolean("searchbar", false);
                    }
                } else {
                    bundle.putBoolean("searchbar", false);
                }

                bundle.putString("paentcolumnID", advColumnId + "");
                bundle.putString("localColumnParentColumnID", "" + column.columnID);
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                // This always passes this fragment's own Column object, not one derived from the
                // current column.
                bundle.putSerializable("childColumn", homeColumnBean);
                bundle.putString("clickFrom", "top_tab");
                fragment.setArguments(bundle);
                currentColumn3 = column;
            } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // User center style 0 selects HomeUserCenterFragment. Any other value selects
                // UserCenterFragment.
                if (readerApp.configBean.TopNewSetting.bottom_user_center_style == 0) {
                    fragment = new HomeUserCenterFragment();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                } else {
                    fragment = new UserCenterFragment();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                }
            } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
                ConfigBean.ManaSDKBean manaSDKBean = readerApp.configBean.OverallSetting.ManaSDK;
                // The stream list is built only when the SDK switch is on and privacy has been
                // agreed. Otherwise a blank page keeps a page for this column in the list.
                if (manaSDKBean.mana_init_switch_flag && readerApp.isAgreePrivacy) {
                    fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                } else {
                    fragment = new BlankFragment();
                }
            } else {
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new NewsColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new NewsColumnListFragment();
                }

                // Flash announcement columns never get a floating advert, whether or not an advert
                // bean is present.
                if ("快讯公告".equalsIgnoreCase(column.columnStyle)) {
                    bundle.putBoolean("isFloatAdv", false);
                } else {
                    bundle.putBoolean("isFloatAdv", advBean == null);
                }
                bundle.putString("paentcolumnID", advColumnId + "");
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                // This is the same one-time follow-banner rule as in the news branch. It lets a
                // fallback list column store the index when no news column has done so yet.
                if (readerApp.configBean.TopNewSetting.top_style_type == 3) {

                } else if (readerApp.followBannerScrollIndex == -1) {
                    if (defaultSwitchFound) {
                        readerApp.followBannerScrollIndex = defaultSwitchFound ? currentPosition : i;
                        if (this.activity instanceof HomeActivityNew) {
                            if (((HomeActivityNew) this.activity).getCurrentTabSlideLayout() != null) {
                                ((HomeActivityNew) this.activity).getCurrentTabSlideLayout().followColumnColorIndex = readerApp.followBannerScrollIndex;
                            } else {
                                ((HomeActivityNew) this.activity).customFollowColumnColorIndex = readerApp.followBannerScrollIndex;
                            }
                        }
                        bundle.putBoolean("news_top_banner_bg", true);
                    }
                }
                fragment.setArguments(bundle);
            }

            // A null fragment is left out. Every later page then sits one place earlier than its
            // index in data.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }
}
