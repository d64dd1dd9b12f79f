package com.galvovex.wuzhou.home.ui.newsFragments;


import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import cn.talrolor.city.AudioItem;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.CityHolder;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ColumnManager;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.Logger;
import cn.talrolor.city.NavigationState;
import cn.talrolor.city.NewsPresenter;
import cn.talrolor.city.NewsView;
import cn.talrolor.city.ProgressListener;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.Subscribe;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.subscribe.adapter.SubAdapter;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the news pager. It picks the home column from the column response and builds the audio
 * playlist from the current page's list.
 */
public class NewsViewPagerFragment extends BaseFragment implements NewsView, ViewPager.i, NavigationState.NavigationListener, ColumnChangeListener, ProgressListener {
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    public NewsAdapter newsAdapter;
    private NewsPresenter presenter;
    public boolean isHomeLocation;
    /**
     * Static, so it is shared by all instances of this fragment. It is cleared once a response has
     * been parsed.
     */
    private static boolean pendingReload;
    private HomePresenter columnPresenter;
    public SubAdapter subAdapter;
    private ArrayList<String> columnNames = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public boolean columnChanged = false;
    public int defaultSwitchIndex = 0;
    /**
     * hasNetwork and hasMatchedColumn are set together when a child column matches. Nothing in
     * this class resets them, so they carry over between responses.
     */
    boolean hasNetwork = false, hasMatchedColumn = false;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    boolean dataLoaded = false;
    private Column homeColumnBean = new Column();
    private NewColumn currentColumn;
    public NewColumn currentColumn2;
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    boolean audioListLoaded;
    /**
     * The page index used by turnPage and by initAudioList when it reads the current page.
     */
    private int currentPosition = 0;

    boolean hasAudioColumn;

    private AudioService.AudioBinder audioBinder;

    @Override
    public void getSunColumnsX(String reponseStr) {
        // Stops when the fragment is no longer attached, so no state is changed for a detached
        // view.
        if (this.isDetached() || !isAdded() || activity == null)
            return;
        String columnName = "";
        String columnImg = "";
        // A null or empty response changes nothing, and dataLoaded keeps its old value.
        if (reponseStr != null && !reponseStr.equals("")) {
            ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(reponseStr);
            if (response != null) {
                // The top-level column itself is used when it has no sub columns or the group list
                // is empty.
                if (response.getColumn() == null || !(response.getColumn().getHasSubColumn() > 0) || !(response.getColumns()
                        .size() > 0)) {
                    // With no top-level column there is nothing to pick. The method returns before
                    // dataLoaded is set.
                    if (response.getColumn() == null)
                        return;
                    homeColumnBean.columnStyle = response.getColumn().getColumnStyle();
                    homeColumnBean.columnId = response.getColumn().getColumnID();
                    homeColumnBean.columnName = response.getColumn().getColumnName();
                    homeColumnBean.setColumnImgUrl(response.getColumn().getImgUrl());
                    homeColumnBean.setFullNodeName(response.getColumn().getFullColumn());
                    homeColumnBean.hasSubColumn = response.getColumn().getHasSubColumn();
                    homeColumnBean.topCount = response.getColumn().getTopCount();
                    homeColumnBean.setDescription(response.getColumn().getDescription());
                    columnName = response.getColumn().getColumnName();
                    columnImg = response.getColumn().getImgUrl();
                } else {
                    for (int i = 0; i < response.getColumns().size(); i++) {
                        if (!(response.getColumns().get(i).getIsHide() == 0 &&
                                response.getColumns().get(i).getColumns() != null && response.getColumns().get(i)
                                .getColumns()
                                .size() > 0)) {
                            // A group without visible children falls back to the top column only
                            // while no match has been found. hasNetwork is a field, so a match
                            // from an earlier call also suppresses this.
                            if (!hasNetwork && response.getColumn() != null) {
                                homeColumnBean.columnStyle = response.getColumn().getColumnStyle();
                                homeColumnBean.columnId = response.getColumn().getColumnID();
                                homeColumnBean.columnName = response.getColumn().getColumnName();
                                homeColumnBean.setColumnImgUrl(response.getColumn().getImgUrl());
                                homeColumnBean.setFullNodeName(response.getColumn().getFullColumn());
                                homeColumnBean.hasSubColumn = response.getColumn().getHasSubColumn();
                                homeColumnBean.topCount = response.getColumn().getTopCount();
                                homeColumnBean.setDescription(response.getColumn().getDescription());
                                columnName = response.getColumn().getColumnName();
                                columnImg = response.getColumn().getImgUrl();
                            }
                        } else {
                            for (int j = 0; j < response.getColumns().get(i).getColumns().size(); j++) {
                                // A saved "selectTabID" takes priority and is matched against the
                                // column id as a string. Without it, the child is matched by name
                                // against CityHolder.getNames(). In both cases the child must be
                                // visible and have style "新闻", "新闻icon" or "生活", compared
                                // case-insensitively.
                                String id = FragmentHandler.load("selectTabID");
                                if (id != null) {
                                    if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && id.equals(
                                            response.getColumns().get(i).getColumns()
                                                    .get(j).getColumnID() + "") &&
                                            ("新闻".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns().get(j)
                                                    .getColumnStyle())
                                                    || "新闻icon".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns()
                                                    .get(j).getColumnStyle())
                                                    || "生活".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns()
                                                    .get(j).getColumnStyle()))) {
                                        hasNetwork = true;
                                        hasMatchedColumn = true;
                                        homeColumnBean.setColumnStyle(response.getColumns()
                                                .get(i).getColumns()
                                                .get(j).getColumnStyle());
                                        homeColumnBean.setColumnId(response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnID());
                                        homeColumnBean.setColumnName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getColumnName());
                                        homeColumnBean.setColumnImgUrl(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getImgUrl());
                                        homeColumnBean.setFullNodeName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getFullColumn());
                                        homeColumnBean.hasSubColumn = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getHasSubColumn();
                                        homeColumnBean.topCount = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getTopCount();
                                        homeColumnBean.setDescription(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getDescription());
                                        columnName = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnName();
                                        columnImg = response.getColumns().get(i).getColumns()
                                                .get(j).getImgUrl();
                                        // This break leaves only the inner loop. The outer loop
                                        // goes on, so a match in a later group overwrites an
                                        // earlier one, and the last matching group wins.
                                        break;
                                    }
                                } else {
                                    if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 &&
                                            CityHolder.getNames().indexOf(response.getColumns().get(i).getColumns()
                                                    .get(j).getColumnName()) != -1 &&
                                            ("新闻".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns().get(j)
                                                    .getColumnStyle())
                                                    || "新闻icon".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns()
                                                    .get(j).getColumnStyle())
                                                    || "生活".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns()
                                                    .get(j).getColumnStyle()))
                                    ) {
                                        hasNetwork = true;
                                        hasMatchedColumn = true;
                                        homeColumnBean.setColumnStyle(response.getColumns()
                                                .get(i).getColumns()
                                                .get(j).getColumnStyle());
                                        homeColumnBean.setColumnId(response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnID());
                                        homeColumnBean.setColumnName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getColumnName());
                                        homeColumnBean.setColumnImgUrl(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getImgUrl());
                                        homeColumnBean.setFullNodeName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getFullColumn());
                                        homeColumnBean.hasSubColumn = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getHasSubColumn();
                                        homeColumnBean.topCount = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getTopCount();
                                        homeColumnBean.setDescription(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getDescription());
                                        columnName = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnName();
                                        columnImg = response.getColumns().get(i).getColumns()
                                                .get(j).getImgUrl();
                                        break;
                                    }
                                }

                            }
                        }
                    }
                    //上述都未执行 兜底执行

                    if (!hasNetwork) {
                        // Fallback when no child matched. Both loops run backwards and every hit
                        // overwrites the bean, so the lowest index wins. With groups [A (children
                        // c0 hidden, c1 visible), B (no visible children)], i=1 first sets the top
                        // column, then i=0 sets c1, which is the result.
                        for (int i = response.getColumns().size() - 1; i >= 0; i--) {
                            if (!(response.getColumns().get(i).getIsHide() == 0 &&
                                    response.getColumns().get(i).getColumns() != null && response.getColumns().get(i)
                                    .getColumns()
                                    .size() > 0)) {
                                // This branch is reached only when the check above found
                                // getColumn() non-null, so it is used here without a null check.
                                homeColumnBean.columnStyle = response.getColumn().getColumnStyle();
                                homeColumnBean.columnId = response.getColumn().getColumnID();
                                homeColumnBean.columnName = response.getColumn().getColumnName();
                                homeColumnBean.setColumnImgUrl(response.getColumn().getImgUrl());
                                homeColumnBean.setFullNodeName(response.getColumn().getFullColumn());
                                homeColumnBean.hasSubColumn = response.getColumn().getHasSubColumn();
                                homeColumnBean.topCount = response.getColumn().getTopCount();
                                homeColumnBean.setDescription(response.getColumn().getDescription());
                                columnName = response.getColumn().getColumnName();
                                columnImg = response.getColumn().getImgUrl();
                            } else {
                                for (int j = response.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                    if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0
                                            && !hasMatchedColumn) {
                                        homeColumnBean.columnStyle = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnStyle();
                                        homeColumnBean.columnId = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnID();
                                        homeColumnBean.setColumnName(response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnName());
                                        homeColumnBean.setColumnImgUrl(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getImgUrl());
                                        homeColumnBean.setFullNodeName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getFullColumn());
                                        homeColumnBean.hasSubColumn = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getHasSubColumn();
                                        homeColumnBean.topCount = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getTopCount();
                                        homeColumnBean.setDescription(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getDescription());
                                        columnName = response.getColumns().get(i).getColumns()
                                                .get(j)
                                                .getColumnName();
                                        columnImg = response.getColumns().get(i).getColumns()
                                                .get(j)
                                                .getImgUrl();
                                    }
                                }
                            }
                        }
                    }
                }
                pendingReload = false;
                // columnName and columnImg stay empty when no branch picked a column. For example,
                // hasNetwork was already true from an earlier call and nothing matches in this
                // response.
                updateLocalColumn(columnName, "0", columnImg);
                // The parsed response is saved under "localBean" only after the home column has
                // been chosen.
                FragmentHandler.save("localBean", response);
            }
            // dataLoaded becomes true for any non-empty string, even when parsing returned null.
            dataLoaded = true;
        }

    }


    /**
     * Sticky, so the last posted message is delivered again when this fragment registers. It runs
     * on the main thread because it updates tab visibility.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.Message message) {
        if (message == null) return;
        if (currentColumn == null)
            return;
        int accessType = currentColumn.accessType;
        String allowUserGroupID = currentColumn.allowUserGroupID;
        // At the home location, the access type from ReaderApplication.homeLocationColumn replaces
        // the current column's, when it is set.
        if (isHomeLocation) {
            if (ReaderApplication.homeLocationColumn != null) {
                accessType = ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            }
        }
        // Tab visibility is updated only for columns with a non-zero access type.
        if (accessType != 0) {
            updateNiceTabVisibility();
        }
    }

    // Moves the pager one page back (previous == true) or forward.
    public void turnPage(boolean previous) {
        Logger.log("setCurrentPositionFromEpaper1", "" + currentPosition);
        if (previous) {
            // Moving back stops at the first page.
            if (currentPosition <= 0) {
                currentPosition = 0;
            } else {
                --currentPosition;
            }
        } else {
            if (currentPosition >= fragments.size()) {
                currentPosition = fragments.size() - 1;
            } else {
                ++currentPosition;
            }
        }
        // vpNews is null until the view is bound. The page is switched without scroll animation.
        if (vpNews != null)
            vpNews.setCurrentItem(currentPosition, false);
        Logger.log("setCurrentPositionFromEpaper2", "" + currentPosition);
    }

    @Override
    public void hideLoading() {

    }


    public void restoreColumnsAfterEdit() {
        // Grid touch is turned off before any column rebuild.
        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).customGridviewAbove.touchEnabled = false;
            ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener
                    (false);
        }
        if (columnChanged) {
            columnChanged = false;
            try {
                // -1 means no column was clicked. The cast runs inside the try, so an activity of
                // another type ends up in the catch.
                int clickCurrentPos = ((HomeActivityNew) activity).aboveAdapter.clickPosition;
                if (clickCurrentPos != -1 && "关注".equals(columns.get(clickCurrentPos).columnStyle)) {
                    if (columns.get(clickCurrentPos).getMyTags().size() > 0 &&
                            columns.get(clickCurrentPos).isColumnUnfoldStyle()) {
                        // The unfolded "关注" column is replaced by one column per saved tag at the
                        // same position, keeping tag order. For example, [A, 关注, B] with tags [t1,
                        // t2] becomes [A, t1, t2, B].
                        columns.remove(clickCurrentPos);
                        ArrayList<NewColumn.myTagsBean> myTags = ColumnManager.getInstance().getMyTags();
                        for (int i = 0; i < myTags.size(); i++) {
                            NewColumn.myTagsBean myTag = myTags.get(i);
                            columns.add(clickCurrentPos + i, ColumnManager.createColumn(myTag, ColumnManager
                                    .getInstance().config.defaultShow));
                        }
                    }
                }
                // Two-line columns are hidden unless the current column has style "新闻icon". A null
                // currentColumn throws here and skips the hiding.
                if (!"新闻icon".equals(currentColumn.columnStyle)) {
                    columns = TwoLineColumnRecyclerView.hideTwoLineColumns(columns);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshFragmentList(true, false);
        }
        // Navigation is unlocked whether or not the columns changed.
        NavigationState.navigationLocked = false;
    }

    @Override
    public void initAudioList(boolean audioListLoaded, ArrayList<HashMap<String, String>> audioList) {
        // Stored before branching, so a null list in the second branch still updates this flag.
        this.audioListLoaded = audioListLoaded;
        if (!audioListLoaded) {
            // When no list was passed in, the list and adapters are taken from the fragment on the
            // current page. A page that is not a NewsColumnListFragment leaves everything
            // unchanged.
            Fragment mFragment = presenter.getFragment(currentPosition);
            if (mFragment instanceof NewsColumnListFragment) {
                NewsColumnListFragment mNewsColumnListFragment = (NewsColumnListFragment) mFragment;
                newsAdapter = mNewsColumnListFragment.newsAdapter;
                subAdapter = mNewsColumnListFragment.subAdapter;
                this.audioList = mNewsColumnListFragment.audioList;
                ArrayList<AudioItem> data = new ArrayList<>();
                for (int i = 0; i < this.audioList.size(); i++) {
                    // Entries carrying "recID" never enter the playlist.
                    if (!this.audioList.get(i).containsKey("recID")) {
                        // The entry for the item now playing is added without the empty-field
                        // checks below. It also becomes the service's audio map data.
                        if (this.audioList.get(i).containsKey("fileID") && audioBinder != null && this.audioList
                                .get(i).get
                                        ("fileID")
                                .equals(audioBinder
                                        .getService().getCurrentItem()
                                        .getFileId())) {
                            audioBinder.getService().setAudioMapData(this.audioList.get(i));
                            data.add(new AudioItem(this.audioList.get(i).get
                                    ("fileID"),
                                    this.audioList.get(i).get
                                            ("音频标题"),
                                    this.audioList.get(i).get
                                            ("音频文件"), this.audioList
                                    .get(i).get
                                            ("pic1")));
                        } else if (this.audioList.get(i).containsKey("fileID") && !StringUtils.isEmpty(this.audioList
                                .get(i).get
                                        ("fileID")) && this.audioList.get(i).containsKey
                                ("音频标题") && !StringUtils
                                .isEmpty(this.audioList.get
                                        (i)
                                        .get
                                                ("音频标题"))
                                && this.audioList.get(i).containsKey
                                ("音频文件") && !StringUtils.isEmpty
                                (this.audioList.get
                                        (i)
                                        .get
                                                ("音频文件")))

                        {
                            data.add(new AudioItem(this.audioList.get(i).get
                                    ("fileID"),
                                    this.audioList.get(i).get
                                            ("音频标题"),
                                    this.audioList.get(i).get
                                            ("音频文件"), this.audioList
                                    .get(i).get
                                            ("pic1")));
                        }
                    }

                }
                // The playlist is replaced only when at least one item was collected. An empty
                // result keeps the service's previous playlist.
                if (data.size() > 0) {
                    if (audioBinder != null) {
                        audioBinder.getService().setPlaylist(data);
                        if (data.size() > 0) {
                            // Posted to the decor view so the floating view and notification are
                            // updated on the UI thread after the current pass. The floating view
                            // is shown only when that check returns false.
                            activity.getWindow().peekDecorView().post(new Runnable() {
                                @Override
                                public void run() {
                                    AudioNotificationManager.getInstance().audioPlayer = audioBinder;
                                    AudioNotificationManager.getInstance().context = context;
                                    if (!com.imuxuan.floatingview.a_2.o().t()) {
                                        AudioNotificationManager.getInstance().showFloatingView();
                                    }
                                    AudioNotificationManager.getInstance().refresh();
                                }
                            });
                        }
                    }
                }

            }
        } else {
            // A null list leaves the current list and playlist as they are.
            if (audioList != null) {
                this.audioList = audioList;
                ArrayList<AudioItem> data = new ArrayList<>();
                for (int i = 0; i < this.audioList.size(); i++) {
                    if (!this.audioList.get(i).containsKey("recID")) {
                        if (this.audioList.get(i).containsKey("fileID") && audioBinder != null && this.audioList
                                .get(i).get
                                        ("fileID")
                                .equals(audioBinder
                                        .getService().getCurrentItem()
                                        .getFileId())) {
                            audioBinder.getService().setAudioMapData(this.audioList.get(i));
                            data.add(new AudioItem(this.audioList.get(i).get
                                    ("fileID"),
                                    this.audioList.get(i).get
                                            ("音频标题"),
                                    this.audioList.get(i).get
                                            ("音频文件"), this.audioList
                                    .get(i).get
                                            ("pic1")));
                        } else if (this.audioList.get(i).containsKey("fileID") && !StringUtils.isEmpty(this.audioList
                                .get(i).get
                                        ("fileID")) && this.audioList.get(i).containsKey
                                ("音频标题") && !StringUtils
                                .isEmpty(this.audioList.get
                                        (i)
                                        .get
                                                ("音频标题"))
                                && this.audioList.get(i).containsKey
                                ("音频文件") && !StringUtils.isEmpty
                                (this.audioList.get
                                        (i)
                                        .get
                                                ("音频文件")))

                        {
                            data.add(new AudioItem(this.audioList.get(i).get
                                    ("fileID"),
                                    this.audioList.get(i).get
                                            ("音频标题"),
                                    this.audioList.get(i).get
                                            ("音频文件"), this.audioList
                                    .get(i).get
                                            ("pic1")));
                        }
                    }

                }
                // Unlike the other branch, this one does not touch the floating view or the
                // notification.
                if (data.size() > 0) {
                    if (audioBinder != null)
                        audioBinder.getService().setPlaylist(data);
                }
            }

        }
    }
}
