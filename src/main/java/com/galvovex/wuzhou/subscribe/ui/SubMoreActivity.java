/*
 * Shows the subscribable columns under one parent column, either as a category sidebar bound to a
 * ViewPager of SubSortFragment pages or as a flat list backed by SubSearchAdapter. initData wires
 * the adapter and SubMorePresenter and, if the column access check passes, asks for the data; the
 * result comes back through getSubColumnsView, which picks the layout and builds the sidebar rows.
 * Follow and unfollow requests come in as sticky EventBus SubFollowEvents and go out through
 * SubColumnPresenter in subColFollow. A successful request is posted as a sticky SubStateEvent,
 * which this activity also receives to flip its cached isSubscribed flags and refresh.
 * moreSubscribeBean, subColMaps, currentPage and the sidebar view arrays are shared state across
 * these callbacks.
 */
package com.galvovex.wuzhou.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.SubColumnListener;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.SubSortFragment;
import cn.talrolor.city.Logger;
import cn.talrolor.city.SubSearchAdapter;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.SubColumnPresenter;
import cn.talrolor.city.MvpView;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.SubMorePresenter;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.subscribe.bean.FolSubscribeBean;
import com.galvovex.wuzhou.subscribe.bean.MoreSubscribeBean;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubMoreActivity extends BaseActivity implements SubColumnListener, MvpView {
    @BindView(R.id.sub_more_sort_left_lay)
    LinearLayout subSortLeftLay;
    @BindView(R.id.sub_more_sort_sv)
    ScrollView subSortLeftSv;
    @BindView(R.id.sub_more_sort_vp)
    ViewPager subSortRightVp;
    @BindView(R.id.sub_more_search_lay)
    LinearLayout subMoreSearchLay;
    @BindView(R.id.img_right_submit)
    ImageView img_right_submit;
    @BindView(R.id.sub_more_lv)
    ListViewOfNews subMoreLv;
    @BindView(R.id.sub_more_search_par_lay)
    LinearLayout sub_more_search_par_lay;
    @BindView(R.id.sub_more_check_iv)
    ImageView subMoreSearchIv;
    @BindView(R.id.sub_more_check_et)
    EditText subMoreSearchEt;
    @BindView(R.id.sub_more_sort_lay)
    LinearLayout subMoreSortLay;
    @BindView(R.id.sub_error_lay)
    LinearLayout subErrorLay;
    @BindView(R.id.loadingBar)
    AVLoadingIndicatorView loadingBar;
    @BindView(R.id.sub_error_tv)
    TextView subErrorTv;
    @BindView(R.id.sub_error_iv)
    ImageView errorIv;
    private String columnName;
    private String columnId;
    private NewColumn column;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    private boolean isFollowEvent = false;  // 点击的是加入还是退出
    private boolean hasFollowMsg = false;   // 是否有订阅错误信息提示

    private String subjectId;
    private String followFlag;

    private boolean subscribedOk = false;   //标记点击订阅按钮，是否已经成功完成订阅/退订操作

    private String cid, userId;
    private String errorMsg;
    private boolean isListMode;  //订阅首页点击更多是否进入列表模式
    /**
     * Parallel arrays, one slot per sort category, filled in getSubColumnsView;
     * updateSortSelection and scrollToSortItem index into them by page position.
     */
    private View[] sortItemViews, sortIndicators;
    private TextView[] sortTextViews;
    /**
     * The same list instance is handed to subMoreAdapter, so initSubCols refills it in place
     * rather than replacing it.
     */
    private ArrayList<HashMap<String, String>> subColMaps = new ArrayList<>();
    private SubSearchAdapter subMoreAdapter = null;
    private SortPagerAdapter pagerAdapter = null;

    private MoreSubscribeBean moreSubscribeBean = new MoreSubscribeBean();
    FolSubscribeBean folSubscribeBean = new FolSubscribeBean();
    private SubMorePresenter subColPresenter = null;
    private SubColumnPresenter followPresenter = null;
    /**
     * Page last handled by pageChangeListener; it lets the listener skip sidebar updates when the
     * page has not changed.
     */
    private int currentPage = 0;
    /**
     * Measured sizes cached lazily; 0 means not measured yet, so they are re-read until the scroll
     * view has been laid out.
     */
    private int sortListHeight = 0;
    private int sortListCenter = 0;

    /**
     * Each sidebar row got setId(i) when it was built, so the view id is the page index; the
     * position argument is not used.
     */
    public void onItemClick(View view, int position) {
        subSortRightVp.setCurrentItem(view.getId());
    }

    /**
     * Resets every row except selectPos to the unselected background, text colour and hidden
     * indicator, then highlights selectPos, with colours that follow dark mode; selectPos must be
     * inside the arrays built by getSubColumnsView.
     */
    private void updateSortSelection(int selectPos) {
        int i = 0;
        for (i = 0; i < sortTextViews.length; i++) {
            if (i != selectPos) {
                sortIndicators[i].setVisibility(View.GONE);
                sortItemViews[i].setBackgroundResource(readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.bg_live_item);
                sortTextViews[i].setTextColor(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.black));
            }
        }
        sortIndicators[selectPos].setVisibility(View.VISIBLE);
        sortItemViews[selectPos].setBackgroundResource(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white);
        sortTextViews[selectPos].setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
    }

    /**
     * Scrolls the sidebar so the middle of the chosen row sits at the middle of the visible area.
     * Example: row top 300, row height 80, sidebar height 600 gives offset 300, so y = 300 - 300 +
     * 40 = 40.
     */
    private void scrollToSortItem(int position) {
        int y = sortItemViews[position].getTop();//获得要滑到的控件的坐标
        int offset = getSortCenterOffset();
        y -= offset;//父控件的高度的一半
        y += getViewHeight(sortItemViews[position]) / 2;
        subSortLeftSv.smoothScrollTo(0, y);
    }

    /**
     * Half the sidebar height, cached after the first non-zero measurement.
     */
    private int getSortCenterOffset() {
        if (sortListCenter == 0) sortListCenter = getSortListHeight() / 2;
        return sortListCenter;
    }

    private int getSortListHeight() {
        if (sortListHeight == 0)
            sortListHeight = subSortLeftSv.getBottom() - subSortLeftSv.getTop();
        return sortListHeight;
    }

    private int getViewHeight(View view) {
        return view.getBottom() - view.getTop();
    }


    /**
     * Keeps the sidebar in step with the pager; it is also called directly to sync the sidebar
     * without a real swipe.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves the pager when called by hand with a page other than the one shown; a real
            // swipe already matches, so nothing happens then.
            if (subSortRightVp.getCurrentItem() != position) {
                subSortRightVp.setCurrentItem(position);
            }
            // Only a change of page restyles and scrolls the sidebar, so calling with the current
            // page (as subFreshRecState does) leaves it as it is.
            if (currentPage != position) {
                updateSortSelection(position);
                scrollToSortItem(position);
            }
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * "1" when the last SubFollowEvent carried a userSubscribe value that was non-empty and not
     * "0", else "0"; it is sent along with the follow request.
     */
    private String followStatus = "0";

    //1.订阅
    @Override
    public void subColFollow() {
        // Sends the follow or unfollow for subjectId with followFlag ("1" follow, "0" leave), both
        // set by subMoreAddEV just before. A guest gets an empty userId.
        userId = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        followPresenter.followColumn(followStatus, userId, subjectId, followFlag, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("")) {
                    // Only the first entry of the returned cid list is looked at; an empty list
                    // shows no toast and changes no state.
                    folSubscribeBean = FolSubscribeBean.objectFromData(result);
                    if (folSubscribeBean != null) {
                        if (folSubscribeBean.getCids().size() > 0) {
                            if (folSubscribeBean.getCids().get(0).isSuccess()) {
                                // Marks that a change happened so onDestroy can tell the previous
                                // screen, and posts the sticky SubStateEvent that subFreshRecState
                                // consumes to flip the local flag.
                                subscribedOk = true;
                                EventBus.getDefault().postSticky(new EventMessages.SubRecState(true));
                                EventBus.getDefault().postSticky(new EventMessages.SubStateEvent(true, folSubscribeBean.getCids().get(0).getCid() + ""));
                                errorMsg = folSubscribeBean.getCids().get(0).getMsg();
                                // Even a successful result can carry a message, which is then
                                // shown as a toast.
                                hasFollowMsg = !StringUtils.isEmpty(errorMsg);
                            } else {
                                errorMsg = folSubscribeBean.getCids().get(0).getMsg();
                                if (!StringUtils.isEmpty(errorMsg)) {
                                    hasFollowMsg = true;
                                }
                            }
                        }
                        if (hasFollowMsg) {
                            ToastUtils.show(errorMsg);
                            // Cleared after showing so a later request without a message does not
                            // repeat the toast.
                            hasFollowMsg = false;
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // The server message passed in is not shown; a fixed failure string is used
                // instead.
                ToastUtils.show(getResources().getString(R.string.sub_dy_fail));
            }
        });
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_sub_more;
    }

    @Override
    protected String ActivityTitle() {
        // Uses the columnName passed in the extras and falls back to the generic search title.
        return !StringUtils.isEmpty(columnName) ? columnName : getResources().getString(R.string.subscribe_search);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Appending "" turns a missing "cid" into the text "null" rather than a null reference.
        cid = extras.getString("cid") + "";
        if(extras.containsKey("column")){
            // A value of the wrong type leaves column null, and initData then skips the access
            // check.
            try {
                column = (NewColumn) extras.getSerializable("column");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        columnId = extras.getString("columnID", "");
        columnName = extras.getString("columnName");
        isListMode = extras.getBoolean("isList");
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected void initData() {
        // A guest gets an empty userId, which is passed on to the loader as it is.
        userId = getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "";
        subMoreAdapter = new SubSearchAdapter(subColMaps, this, this, cid);
        subMoreLv.setAdapter(subMoreAdapter);
        subColPresenter = new SubMorePresenter(this);
        // When column is null the check is skipped and columnRestrict keeps whatever value it
        // already had.
        if(column != null){
            int accessType = column.accessType;
            columnRestrict = checkColumnContainUserGroupID(accessType, column.allowUserGroupID);
        }
        // A true columnRestrict means access is allowed and the list is requested; false shows the
        // restriction layout instead.
        if (columnRestrict) {
            subColPresenter.loadSubColumns(cid, userId);
        }else {
            showColumnRestrict(true);
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void initView() {
        // Guarded so that a repeat initView does not register twice; registering also delivers any
        // pending sticky events at once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (DeviceUtils.isImmersiveStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();
        loadingBar.setIndicatorColor(dialogColor);
        subMoreLv.setLoadingColor(dialogColor);
        loadingBar.setVisibility(View.VISIBLE);
        sub_more_search_par_lay.setVisibility(View.GONE);
        img_right_submit.setVisibility(View.VISIBLE);
        img_right_submit.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_search));
        img_right_submit.setColorFilter(iconColor);
        ViewGroup.LayoutParams layoutParams = img_right_submit.getLayoutParams();
        // Both sides of the search icon are set to 42dp converted to pixels for this screen's
        // density.
        layoutParams.width = layoutParams.height = DensityUtils.dip2px(mContext, 42);
        img_right_submit.setLayoutParams(layoutParams);
        // TYPE_NULL makes the search field non-editable, so taps on it open SearchSubActivityK
        // through onClick instead of typing here.
        subMoreSearchEt.setInputType(InputType.TYPE_NULL);
        if (readApp.isDarkMode && subSortLeftSv != null) {
            subSortLeftSv.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
    }

    /**
     * All four targets open the same search screen, passing cid.
     */
    @OnClick({R.id.sub_more_search_lay, R.id.sub_more_check_et, R.id.img_right_submit, R.id.sub_more_check_iv})
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.img_right_submit:
            case R.id.sub_more_check_iv:
            case R.id.sub_more_search_lay:
            case R.id.sub_more_check_et: {
                // A second tap inside the guard's window is only tracked and opens nothing.
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                it.setClass(SubMoreActivity.this, SearchSubActivityK.class);
                it.putExtra("cid", cid);
                startActivity(it);
            }

            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoading() {
        loadingBar.setIndicatorColor(dialogColor);
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String message) {

    }

    /**
     * The message argument is ignored; the error layout and a generic network toast are shown.
     */
    @Override
    public void showError(String errorMsg) {
        showError(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    /**
     * Picks one of three layouts: a successful result with sort categories builds the sidebar and
     * pager, a successful result without them fills the flat list, and a failed or unparsable
     * result shows the empty-data layout. An empty result changes no layout, but the loading bar
     * is hidden in every case.
     */
    @Override
    public void getSubColumnsView(String result) {
        if (result != null && !result.equals("")) {
            moreSubscribeBean = MoreSubscribeBean.objectFromData(result);
            if (moreSubscribeBean != null) {
                if (moreSubscribeBean.isSuccess()) {
                    if (moreSubscribeBean.getSortSubCols() != null && moreSubscribeBean.getSortSubCols().size() > 0) {
                        subMoreSortLay.setVisibility(View.VISIBLE);
                        subMoreLv.setVisibility(View.GONE);
                        subErrorLay.setVisibility(View.GONE);
                        subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));

                        if (moreSubscribeBean.getSortSubCols() != null && moreSubscribeBean.getSortSubCols().size() > 0) {
                            int selectPos = 0;
                            // The arrays are resized to the new category count each time, so a
                            // reload with fewer categories drops the old rows.
                            sortTextViews = new TextView[moreSubscribeBean.getSortSubCols().size()];
                            sortItemViews = new View[moreSubscribeBean.getSortSubCols().size()];
                            sortIndicators = new View[moreSubscribeBean.getSortSubCols().size()];
                            if (subSortLeftLay != null)
                                subSortLeftLay.removeAllViews();
                            for (int i = 0; i < moreSubscribeBean.getSortSubCols().size(); i++) {
                                View sortItemLayout = LayoutInflater.from(this).inflate(
                                        R.layout.item_sub_sort, null);
                                // The row id is its index, which onItemClick uses as the page
                                // number.
                                sortItemLayout.setId(i);
                                TextView sortTextView = (TextView) sortItemLayout
                                        .findViewById(R.id.item_sub_sort_tv);
                                View sortIndicator = sortItemLayout.findViewById(R.id.item_sub_sort_v);
                                LinearLayout item = sortItemLayout.findViewById(R.id.parent_layot);
                                sortIndicator.setBackgroundColor(dialogColor);
                                String name = moreSubscribeBean.getSortSubCols().get(i).getSortSubColum()
                                        .getColumnName();
                                // Names longer than three characters break after the second one;
                                // "ABCDE" becomes "AB" over "CDE", and a three-character name is
                                // left on one line.
                                if (name.length() > 3) {
                                    name = name.substring(0, 2) + "\n"
                                            + name.substring(2, name.length());
                                }
                                sortTextView.setText(name);
                                if (readApp.olderVersion) {
                                    sortTextView.setTextSize(20);
                                }
                                final int itemIndex = i;
                                sortTextViews[i] = sortTextView;
                                sortItemViews[i] = sortItemLayout;
                                sortIndicators[i] = sortIndicator;
                                subSortLeftLay.addView(sortItemLayout);
                                sortItemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        onItemClick(v, itemIndex);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });

                                // In sidebar mode the category whose id matches cid, and then
                                // columnId, is preselected; the last match found in the loop wins,
                                // and with no match page 0 stays selected.
                                if (!isListMode && !StringUtils.isEmpty(cid) && StringUtils.toInt(cid) == moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID()) {
                                    selectPos = i;
                                }
                                if (!isListMode && !StringUtils.isEmpty(columnId) && StringUtils.toInt(columnId) == moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID()) {
                                    selectPos = i;
                                }
                            }
                            updateSortSelection(selectPos);
                            final int selectV = selectPos;
                            // Row positions are only known after layout, so the initial scroll
                            // waits for the first global layout and then removes the listener so
                            // it runs once.
                            subSortLeftLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                public void onGlobalLayout() {
                                    subSortLeftLay.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                    scrollToSortItem(selectV);
                                }
                            });

                            // Called before the listener and adapter are attached to set
                            // currentPage to the preselected page and sync the sidebar.
                            pageChangeListener.onPageSelected(selectPos);
                            this.subSortRightVp.addOnPageChangeListener(pageChangeListener);
                            // The one-argument constructor reads moreSubscribeBean from the
                            // activity and builds one SubSortFragment per category.
                            pagerAdapter = new SortPagerAdapter(getSupportFragmentManager());
                            this.subSortRightVp.setAdapter(pagerAdapter);
                            subSortRightVp.setCurrentItem(selectPos);
                        }
                    } else {
                        subMoreSortLay.setVisibility(View.GONE);
                        subMoreLv.setVisibility(View.VISIBLE);
                        subErrorLay.setVisibility(View.GONE);
                        initSubCols(moreSubscribeBean);
                        subMoreAdapter.notifyDataSetChanged();
                    }
                } else {
                    subMoreSortLay.setVisibility(View.GONE);
                    subMoreLv.setVisibility(View.GONE);
                    subErrorLay.setVisibility(View.VISIBLE);
                    // A gray theme desaturates the error image through a zero-saturation colour
                    // matrix.
                    if (themeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0); //饱和度 0为灰色
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                        errorIv.setColorFilter(filter);
                    }
                    subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));
                }
            } else {
                subMoreSortLay.setVisibility(View.GONE);
                subMoreLv.setVisibility(View.GONE);
                subErrorLay.setVisibility(View.VISIBLE);
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0); //饱和度 0为灰色
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                    errorIv.setColorFilter(filter);
                }
                subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));
            }
        }
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * 初始化订阅栏目的数据
     *
     * @param moreSubscribeBean
     */
    public void initSubCols(MoreSubscribeBean moreSubscribeBean) {
        if (subColMaps != null) {
            subColMaps.clear();
        }
        for (int i = 0; i < moreSubscribeBean.getSubCols().size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("columnID", moreSubscribeBean.getSubCols().get(i).getColumnID() + "");
            map.put("imgUrl", moreSubscribeBean.getSubCols().get(i).getImgUrl() + "");
            map.put("columnName", moreSubscribeBean.getSubCols().get(i).getColumnName() + "");
            map.put("description", moreSubscribeBean.getSubCols().get(i).getDescription() + "");
            map.put("isSubscribed", moreSubscribeBean.getSubCols().get(i).isIsSubscribed() + "");
            map.put("columnStyle", moreSubscribeBean.getSubCols().get(i).getColumnStyle());

            // A user-created subscription keeps its owner id; any other column gets
            // isUserSubscribe "0" and userID "0".
            if ("1".equals(moreSubscribeBean.getSubCols().get(i).getIsUserSubscribe())) {
                map.put("isUserSubscribe", "1");
                map.put("userID", moreSubscribeBean.getSubCols().get(i).getUserID());
            } else {
                map.put("isUserSubscribe", "0");
                map.put("userID", "0");
            }
            subColMaps.add(map);
        }
    }

    /**
     * True hides loading and shows the error layout; false shows loading and hides it.
     */
    public void showError(boolean isHasError) {
        if (isHasError) {
            hideLoading();
            subErrorLay.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            showLoading();
            subErrorLay.setVisibility(View.GONE);
        }
    }

    /**
     * Pages for the sort categories, one SubSortFragment per entry, held in a list built by one of
     * the load methods.
     */
    public class SortPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;

        public SortPagerAdapter(FragmentManager fm) {
            super(fm);
            loadSortFragments(moreSubscribeBean);
        }

        public SortPagerAdapter(FragmentManager fm, MoreSubscribeBean moreSubBean, ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> subDataList) {
            super(fm);
            loadSortFragmentsWithData(moreSubscribeBean, subDataList);
        }

        public SortPagerAdapter(FragmentManager fm, ArrayList<Integer> list) {
            super(fm);
            loadFragmentsFromIds(list);
        }

        /**
         * Clears the previous list before swapping in the new one, then asks the pager to rebuild.
         */
        private void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                this.fragments.clear();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
         * which is how subFreshRecState refreshes the pages after a subscription change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int postion) {
            return fragments.get(postion);
        }

        /**
         * Each page gets the whole bean plus its own category id and the parent cid, so the
         * fragment picks out its category itself.
         */
        public void loadSortFragments(MoreSubscribeBean moreSubscribeBean) {
            ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
            int len = moreSubscribeBean.getSortSubCols().size();
            for (int i = 0; i < len; i++) {
                Fragment subFragment = new SubSortFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("submorebean", moreSubscribeBean);
                bundle.putInt("col_id", moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID());
                bundle.putString("cid", cid);

                subFragment.setArguments(bundle);
                fragmentList.add(subFragment);
            }
            setFragments(fragmentList);
        }

        /**
         * Like loadSortFragments, but every page receives the prebuilt subDataList instead of the
         * bean.
         */
        public void loadSortFragmentsWithData(MoreSubscribeBean moreSubscribeBean, ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> subDataList) {
            ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
            int len = moreSubscribeBean.getSortSubCols().size();
            for (int i = 0; i < len; i++) {
                Fragment subFragment = new SubSortFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("subdata", subDataList);
                bundle.putInt("col_id", moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID());
                bundle.putString("cid", cid);
                subFragment.setArguments(bundle);
                fragmentList.add(subFragment);
            }
            setFragments(fragmentList);
        }

        /**
         * Builds one page per id with no arguments; the ids are only logged.
         */
        public void loadFragmentsFromIds(ArrayList<Integer> list) {
            ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                Logger.log("FPagerAdapter1", list.get(i).toString());
                fragmentList.add(new SubSortFragment());
            }
            setFragments(fragmentList);
        }
    }

    /**
     * Unregistering comes first, so the SubBackStateEvent posted next reaches the previous screen
     * and not this activity's own handler. It is posted only when a follow or unfollow succeeded
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (subscribedOk)
            EventBus.getDefault().postSticky(new EventMessages.SubBackStateEvent(followFlag, true));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecBackState(final EventMessages.SubBackStateEvent event) {
        Logger.log("====subFreshRecBackState====", "====SubMoreActivity====" + event.flag);
        userId = getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "";
        if (subColPresenter == null) {
            subColPresenter = new SubMorePresenter(this);
        }
        subColPresenter.loadSubColumns(cid, userId);
        // Removed so the same event is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    //订阅状态回调
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecState(final EventMessages.SubStateEvent event) {
        Logger.log("====subFreshRecState====", "====SubMoreActivity====" + event.success);
        if (event.success && moreSubscribeBean != null) {
            if (moreSubscribeBean.getSortSubCols() != null && moreSubscribeBean.getSortSubCols().size() > 0) {
                for (int i = 0; i < moreSubscribeBean.getSortSubCols().size(); i++) {
                    for (int j = 0; j < moreSubscribeBean.getSortSubCols().get(i).getSubCols().size(); j++) {
                        if ((moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).getColumnID() + "").equals(event.columnId)) {
                            boolean isSub = moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).isIsSubscribed();
                            moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).setIsSubscribed(!isSub);
                        }
                    }
                }
                // Sidebar mode refreshes through the pager adapter, whose POSITION_NONE rebuilds
                // the pages.
                pageChangeListener.onPageSelected(currentPage);
                pagerAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < moreSubscribeBean.getSubCols().size(); i++) {
                    if ((moreSubscribeBean.getSubCols().get(i).getColumnID() + "").equals(event.columnId)) {
                        boolean isSub = moreSubscribeBean.getSubCols().get(i).isIsSubscribed();
                        moreSubscribeBean.getSubCols().get(i).setIsSubscribed(!isSub);
                    }
                }
                // Flat-list mode rebuilds the row maps from the updated bean.
                initSubCols(moreSubscribeBean);
                subMoreAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    //订阅与取消订阅事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subMoreAddEV(final EventMessages.SubFollowEvent event) {
        isFollowEvent = event.isFollow;
        subjectId = event.columnId;
        followStatus = "0";
        if(!StringUtils.isEmpty(event.userSubscribe)  && !"0".equals(event.userSubscribe)){
            followStatus = "1";
        }
        if (isFollowEvent) {
            followFlag = "1";
        } else {
            followFlag = "0";
        }
        if (AppFlags.isLogin) {
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new CreditLauncher(SubMoreActivity.this, mContext, bundle, true);
            } else {
                if (event.doFollow) {
                    // A new SubColumnPresenter is made for each request, and subColFollow uses it.
                    followPresenter = new SubColumnPresenter(SubMoreActivity.this);
                    subColFollow();
                }
            }
        } else {
            new CreditLauncher(SubMoreActivity.this, mContext, null);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Set when a guest taps the restriction layout and is sent to login, so onResume can recheck
     * access on return.
     */
    private boolean pendingLoginRedirect;
    @Override
    protected void onResume() {
        super.onResume();
        if(pendingLoginRedirect && AppFlags.isLogin){
            if(column != null) {
                int accessType = column.accessType;
                // An accessType of 0 returns without touching the restriction layout.
                if (accessType == 0) return;
                //更新完栏目权限后，看用户是否满足权限
                columnRestrict = checkColumnContainUserGroupID(accessType, column.allowUserGroupID);
                if (columnRestrict) {
                    if (AppFlags.isLogin) {
                        showColumnRestrict(false);//开放的用户栏目才发送请求
                        // Rows already loaded are kept and no new request is sent.
                        if (subColMaps != null && subColMaps.size() > 0)
                            return;
                        userId = getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "";
                        subColPresenter.loadSubColumns(cid, userId);
                    } else {
                        showColumnRestrict(true);
                    }

                } else {
                    showColumnRestrict(true);
                }
            }
        }
    }
    /**
     * Hides the search icon while the restriction layout is shown. The message reads
     * column_restrict_hint2 for a logged-in user without access and column_restrict_hint
     * otherwise.
     */
    private void showColumnRestrict(boolean show) {
        //登录失败或者没有权限，显示错误布局
        img_right_submit.setVisibility(show? View.GONE :View.VISIBLE);
        if (show) {
            String error_info = !columnRestrict && AppFlags.isLogin ? getResources().getString(R.string.column_restrict_hint2) : getResources().getString(R.string.column_restrict_hint);
            restrict_error_tv.setText(error_info);
            // The click listener is attached only when the layout goes from not visible to
            // visible.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //1、登录用户再刷新
                        //2、游客，弹框登录
                        if (columnRestrict || !AppFlags.isLogin) {
                            // A logged-in user with access, or a logged-in account, hides the
                            // layout and reloads; a guest is sent to login with isdetail set. A
                            // logged-in user without access gets only the tracking call.
                            if (AppFlags.isLogin && subColMaps != null && subColMaps.size() > 0) {
                                showColumnRestrict(false);
                                subColPresenter.loadSubColumns(cid, userId);
                            }else if(AppFlags.isLogin && getAccountInfo() != null){
                                showColumnRestrict(false);
                                subColPresenter.loadSubColumns(cid, userId);
                            }
                            else {
                                pendingLoginRedirect = true;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(SubMoreActivity.this, mContext, bundle);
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

}
