package com.galvovex.wuzhou.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ColumnAdvView;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ColumnLocationHelper;
import cn.talrolor.city.ColumnStyleHelper;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.FloatingAdvCache;
import cn.talrolor.city.FollowColumnManager;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MoreColumnAdapter;
import cn.talrolor.city.NewsPagerAdapter;
import cn.talrolor.city.NewsViewPagerView;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.activites.ActivitesViewPagerFragment;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.wuzhou.audio.ui.AudioListFragment;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.adapter.CustomUnderColumnAdapter2;
import com.galvovex.wuzhou.view.CustomGridView;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsViewPagerFragment extends BaseFragment implements NewsViewPagerView, ViewPager.OnPageChangeListener, ColumnLocationHelper.LocationCallback, ColumnChangeListener, ColumnAdvView {


    /**
     * Filled by updateColumnLists in the same order as the shown columns.
     */
    public ArrayList<Integer> columnIds = new ArrayList<>();
    ColumenAdvBean.ListBean advBean;
    private NewsPagerAdapter presenter;
    public NewColumn fixedColumn;
    private HomePresenter homePresenter;
    public boolean columnsShown = false;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private ArrayList<NewColumn> savedColumns = new ArrayList<>();
    public boolean isHomeLocation;
    public boolean columnChanged = false;
    private boolean customIconEnabled = false;
    public int previousPosition;
    private ArrayList<String> checkedImgUrls = new ArrayList<>();
    private ArrayList<String> columnNames = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private Column homeColumnBean = new Column();
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    public String customColumnName = "";
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String currentTitle;
    public int defaultShowIndex;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    View bannerView;
    LinearLayout headerLayout;
    Toolbar toolbar;
    LinearLayout llNice;
    int tabPosition;
    int floatingAdvValue = 0;

    private void animateTopBars() {
        // Slides the toolbar and llNice back to translationY 0 over 100 ms. This is skipped when
        // the new home layout is on.
        if (toolbar != null && !appConfig.userNewHome) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(
                    toolbar,
                    "translationY",
                    toolbar.getTranslationY(),
                    0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (headerLayout != null) {
                        // The background is transparent when a theme top background is set.
                        // Otherwise it is white when the configured toolbar color equals the white
                        // resource, and bgColor when it does not.
                        headerLayout.setBackgroundColor(!StringUtils.isEmpty(themeData.themTopBg) ? 0 : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : bgColor);
                    }
                    if (bannerView != null) {
                        bannerView.setBackgroundColor(!StringUtils.isEmpty(themeData.themTopBg) ? 0 : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : bgColor);
                    }
                    if (hiddenView != null) {
                        hiddenView.setVisibility(View.GONE);
                    }
                    if (StringUtils.isEmpty(themeData.themTopBg)) {
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                            // A white toolbar gets dark status bar icons. Without a theme top
                            // background, any other color resets to the stable layout flag.
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }

                }
            });
            anim.setDuration(100);
            anim.start();
            anim.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(
                    llNice,
                    "translationY",
                    llNice.getTranslationY(),
                    0);
            anim2.setDuration(100);
            anim2.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            anim2.start();
        }

    }

    private void showRestrictError(boolean show) {
        // On the home-location tab, the location check state is the opposite of whether the error
        // is shown.
        if (NewsViewPagerFragment.this.isHomeLocation) {
            NewsViewPagerFragment.this.setLocationCheckState(!show);
        }

        if (show) {
            restrict_error_tv.setText((NewsViewPagerFragment.this.getResources().getString((restrictBypassed || !AppFlags.isLogin) ? R.string.column_restrict_hint : R.string.column_restrict_hint2)));
            // The click listener is attached only when the layout turns visible, so repeated calls
            // do not replace it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Clicks act only when the restriction is already bypassed or the user is
                        // logged out. A logged-in user with account info bypasses it; anyone else
                        // goes to the credit screen in detail mode.
                        if (restrictBypassed || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && getAccountInfo() != null) {
                                restrictBypassed = true;
                                updateNiceTabVisibility();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(activity, context, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    View hiddenView;
    public int advColumnId = 0;
    private int currentPosition = 0;

    private void setupColumnGrid(final CustomGridView gv, final MoreColumnAdapter adapter,
                                 final ArrayList<NewColumn> columns, final TextView emptyText) {
        updateEmptyHint(emptyText, columns.size());

        adapter.setData(columns);

        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int poisiton=position;
                // Read before the tapped entry is removed, because the grid list may be empty
                // afterwards.
                int defaultShowColumn = columns.get(0).defaultShow;
                columnChanged = true;

                // When the first grid entry has column ID -1 and there are other entries, the
                // tapped position is moved one place on, so the entry at index 0 is never the one
                // picked; the unshifted value is kept in poisiton for tracking.
                if (columns.size() > 1 && columns.get(0).columnID == -1) {
                    // 首个栏目ID为-1时位置后移一位
                    position += 1;
                }
                NewColumn column = columns.get(position);
                boolean isAlreadyInColumns = false;

                // Duplicates are found by column name, not by ID. The same pass also drops every
                // column named "测试" from the shown columns.
                Iterator<NewColumn> iterator = NewsViewPagerFragment.this.columns.iterator();
                while (iterator.hasNext()) {
                    NewColumn newColumn = iterator.next();
                    if (newColumn.columnName.equals(column.columnName)) {
                        isAlreadyInColumns = true;
                    }
                    if(newColumn.columnName.equals("测试")){
                        iterator.remove();
                    }
                }

                if (!isAlreadyInColumns) {
                    // If the last shown column is the "more" entry, the new column is inserted
                    // just before it so that entry stays last; otherwise it is appended.
                    if(TwoLineColumnRecyclerView.moreColumnName.equals(NewsViewPagerFragment.this.columns.get(NewsViewPagerFragment.this.columns.size() - 1).columnName)){
                        NewsViewPagerFragment.this.columns.add(NewsViewPagerFragment.this.columns.size()-1,column);
                        defaultShowColumn = 0;
                    }else {
                        NewsViewPagerFragment.this.columns.add(column);
                        defaultShowColumn = 0;
                   }
                }

                // The tapped column leaves the grid list whether or not it was already shown.
                columns.remove(position);
                Activity activity=NewsViewPagerFragment.this.activity;
                if(activity instanceof HomeActivityNew){
                    ((HomeActivityNew)activity).aboveAdapter.addColumn(column);
                }
                adapter.notifyDataSetChanged();

                CacheManager.getInstance().cacheStore.put(getMyColumnsCacheKey(), NewsViewPagerFragment.this.columns);

                if (columns.size() > 0) {
                    defaultShowColumn = columns.get(0).defaultShow;
                }

                // The remaining grid list is cached under the my-columns key when its defaultShow
                // equals defaultShowIndex, and otherwise under the more-columns key for that
                // defaultShow. If the grid list is now empty, defaultShowColumn is 0 when a column
                // was just added, and otherwise keeps the value read before removal.
                CacheManager.getInstance().cacheStore.put(((defaultShowColumn == defaultShowIndex) ? getMyColumnsCacheKey() : getMoreColumnsCacheKey(defaultShowColumn)), columns);

                //gridview为空时显示文字提示，否则隐藏
                updateEmptyHint(emptyText, columns.size());
                // Resets the follow banner scroll index after any change to the columns.
                appConfig.followBannerScrollIndex = -1;

                SensorsDataAutoTrackHelper.trackListView(parent, view, poisiton);
            }
        });
    }

    private void updateEmptyHint(TextView emptyText, int size) {
        emptyText.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据栏目列表刷新栏目名称、ID和图片地址
     */
    private void updateColumnLists(ArrayList<NewColumn> columns) {
        // All four lists are cleared and refilled in column order, so index i in each refers to
        // the same column. titles holds the unchecked image URLs.
        columnNames.clear();
        columnIds.clear();
        titles.clear();
        checkedImgUrls.clear();
        for (NewColumn bean : columns) {
            titles.add(bean.imgUrlUncheck);
            checkedImgUrls.add(bean.imgUrl);
            columnNames.add(bean.columnName);
            columnIds.add(bean.columnID);
        }
    }

    private void handleFloatingAdv(String columnID, ColumenAdvBean columenAdvBean) {
        if (columenAdvBean.getSuccess()) {
            List<ColumenAdvBean.ListBean> listBeans = columenAdvBean.getList();
            for (int i2 = 0; i2 < listBeans.size(); i2++) {
                ColumenAdvBean.ListBean listBean = listBeans.get(i2);
                // Only type 11 entries are floating ads. Link type 4 is skipped when config is
                // loaded and userContribute is 0.
                if (listBean.getType() == 11) {
                    if (appConfig.configresponse != null) {
                        if (listBean.getAdLinkType() == 4)
                            if (appConfig.configresponse.userContribute == 0)
                                continue;
                    }
                    FloatingAdvCache.advColumnMap.put(columnID, true);
                    // Each matching entry overwrites advBean, so the last match in the list wins.
                    advBean = listBean;
                    loadImage(listBean.getImgUrl(),
                            imgFloatingHomeMsg, new ResultCallback<Integer>() {
                                @Override
                                public void onFail(Integer errorType) {

                                }

                                @Override
                                public void onSuccess(Integer i) {
                                    // Stays 0 until the image load reports success.
                                    floatingAdvValue = i;
                                }


                                @Override
                                public void onStart() {

                                }
                            });
                    // Every child fragment of a known list type is told that a floating ad exists.
                    // This runs once per matching entry.
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof NewsColumnListFragment) {
                            ((NewsColumnListFragment) fragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (fragment instanceof AudioListFragment) {
                            ((AudioListFragment) fragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (fragment instanceof NewsColumnRvListFragment) {
                            ((NewsColumnRvListFragment) fragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (fragment instanceof ActivitesViewPagerFragment) {
                            ((ActivitesViewPagerFragment) fragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        }
                    }
                }
            }
        }
    }

    private void updateLocalColumn(String columnName, String columnId, String columnunCheckImg) {
        if (FragmentHandler.getCachedObject("localBean") != null) {
            ColumnClassifyResponse localBean = (ColumnClassifyResponse) FragmentHandler.getCachedObject("localBean");
            for (int i = 0; i < localBean.getColumns().size(); i++) {
                if (localBean.getColumns().get(i).getColumns() != null)
                    for (int j = 0; j < localBean.getColumns().get(i).getColumns().size(); j++) {
                        // IDs are compared as strings. The last matching entry across all groups
                        // fills homeColumnBean.
                        if ((localBean.getColumns().get(i).getColumns().get(j).getColumnID() + "").equals(columnId)) {
                            homeColumnBean.columnStyle = localBean.getColumns().get(i).getColumns().get(j).getColumnStyle();
                            homeColumnBean.columnId = localBean.getColumns().get(i).getColumns().get(j).getColumnID();
                            homeColumnBean.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                            homeColumnBean.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                            homeColumnBean.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                            homeColumnBean.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                            homeColumnBean.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                            homeColumnBean.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                        }
                    }

            }

        }

        // 更新本地栏目的名称和图片
        for (int i = 0; i < columns.size(); i++) {
            // Columns of style "本地" are renamed in both the shown and the saved lists. Their
            // imgUrl takes the unchecked image passed in.
            if ("本地".equalsIgnoreCase(columns.get(i).columnStyle)) {
                columns.get(i).columnName = columnName;
                columns.get(i).imgUrl = columnunCheckImg;
            }
        }

        for (int i = 0; i < savedColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(savedColumns.get(i).columnStyle)) {
                savedColumns.get(i).columnName = columnName;
                savedColumns.get(i).imgUrl = columnunCheckImg;
            }
        }
        refreshFragmentList(false, false);
    }

    private void setupViewPager(ArrayList<Fragment> fragments) {
        // The child fragment manager is only usable while the fragment is added.
        if (!this.isAdded() || this.isDetached()) return;

        FragmentManager fm = getChildFragmentManager();

        presenter = new NewsPagerAdapter(fm, fragments, columnNames);

        vpNews.setFragment(this);
        vpNews.setAdapter(presenter);
        vpNews.c(this);

        // Clamped only when the position is greater than the fragment count. For example, 5 with 3
        // fragments becomes 2.
        if (currentPosition > fragments.size()) {
            currentPosition = fragments.size() - 1;
        }
        // A column whose style shouldSkip accepts is passed over by moving exactly one position
        // forward.
        if(ColumnStyleHelper.shouldSkip(columns.get(currentPosition).columnStyle)){
            currentPosition++;
        }

        if(isHomeLocation){
            if(ColumnCache.getInstance().locationAddress != null){
                Address address = ColumnCache.getInstance().locationAddress;
                String subAdminArea = address.getSubAdminArea();
                if(StringUtils.isEmpty(subAdminArea)){
                    subAdminArea = address.getFeatureName();
                }
                // Searches from the current position onward for the first column whose name is
                // contained in the located area name. The area name is the sub-admin area, or the
                // feature name when that is empty.
                for (int i = currentPosition;i<columns.size();i++){
                    NewColumn newColumn = columns.get(i);
                    if(subAdminArea != null && subAdminArea.contains(newColumn.columnName)){
                        currentPosition = i;
                        break;
                    }
                }
            }
        }

        previousPosition = currentPosition;

        setCurrentPosition(currentPosition);
        Logger.e(TAG, "" + TAG + "--titles--" + columnNames.toString());

        // Everything after this touches the host activity, so it stops once the fragment or
        // activity is going away. The position set above still applies.
        if (activity == null || isDetached() || isRemoving() || activity.isDestroyed() || activity.isFinishing())
            return;
        int colorStyle = 0;
        // A numeric currentTitle is used as the tab color style, otherwise 0.
        if (StringUtils.isNumeric(currentTitle)) {
            colorStyle = Integer.parseInt(currentTitle);
        }
        String imgStyle = themeData.themeGray == 1 ? "2" : "0";
        if (activity instanceof HomeActivityNew) {
            View v = ((HomeActivityNew) activity).getTabSlideLayout(advColumnId+"", tabPosition,fragments.size());
            if(v != null) {
                if (v instanceof TabSlideLayout || v instanceof RelativeLayout) {
                    TabSlideLayout tl = v.findViewById(R.id.main_tab_layout);
                    tl.setViewPager(vpNews, colorStyle, titles, checkedImgUrls,
                            imgStyle);
                    tl.setInitialPosition(getCurrentPosition());
                    // With a fixed column, the tab layout pins it at index 0 and gets the column
                    // ID list for lookups.
                    if(fixedColumn != null) {
                        tl.fixedIndex = 0;
                        tl.columnIds = columnIds;
                        tl.fixedColumn = fixedColumn;
                        ((HomeActivityNew) activity).setFixedColumnListener(tl);
                    }
                    // With a single fragment, the shown column name falls back to the first column
                    // name and the column list is marked as shown.
                    if (fragments.size() == 1) {
                        if ("".equals(customColumnName)) {
                            if (columnNames.size()>0) {
                                customColumnName = columnNames.get(0);
                            }
                        }
                        ColumnCache.getInstance().tabColumns.get(tabPosition).customColumnName = customColumnName;
                        columnsShown = true;
                    }
                    int currentIndex = ((HomeActivityNew) activity).currentIndex;
                    ((HomeActivityNew) activity).setShowColumns(!columnsShown && (fragments.size() > 0), tabPosition);

                    // The title is written only when this tab index exists in tabColumns and is
                    // the activity's current tab.
                    if (tabPosition < ColumnCache.getInstance().tabColumns.size() && currentIndex == tabPosition) {
                        ((HomeActivityNew) activity).column_title.setText(ColumnCache.getInstance().tabColumns.get(tabPosition).customColumnName);

                        ((HomeActivityNew) activity).setCustomColumnIcon(fragments.size() > (isHomeLocation ? 1 : 3) || customIconEnabled);

                    }
                    tl.setCurrentTab(currentPosition, tabPosition != 0);
                } else if (v instanceof TwoLineColumnRecyclerView) {
                    ((TwoLineColumnRecyclerView) v).bindColumns(columns, ((TwoLineColumnRecyclerView) v), this);
                }
            }
        }
    }

    /**
     * The host activity is cast to HomeActivityNew without a check, so this must only run on that
     * activity.
     */
    private void showFollowColumns(ArrayList<NewColumn.myTagsBean> myTags) {

        ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.VISIBLE);
        ((HomeActivityNew) activity).custom_follow_column_tv.setText(FollowColumnManager.getInstance().followColumn.columnName);
        ((HomeActivityNew) activity).customFollowColumnAdapter = new CustomUnderColumnAdapter2(context);
        ((HomeActivityNew) activity).customFollowColumnAdapter.setData(myTags);
        ((HomeActivityNew) activity).custom_follow_gridview.setAdapter(((HomeActivityNew) activity).customFollowColumnAdapter);
        ((HomeActivityNew) activity).custom_follow_column_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                FollowColumnManager.getInstance().openColumnEdit(activity, FollowColumnManager.getInstance().followColumn.columnID, 1, AppFlags.isLogin);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Stores the flag and, on the home activity, refreshes the grid of chosen columns.
     */
    @Override
    public void onColumnChanged(boolean changed) {
        columnChanged = changed;
        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).customGridviewAbove.refresh();
        }
    }
}
