/*
 * Base for list screens. A subclass calls setListView with its ListViewOfNews and a ListCallback;
 * that builds the footer views and registers this activity for pull-to-refresh and reach-bottom
 * events when isRefreshEnabled and isLoadMoreEnabled allow. Each event sets isRefresh and
 * isGetBootom to tell the two apart, clears isFirst, and forwards to the callback. The add*
 * helpers attach or detach the loading, no-data and pay footers, using the footer count to avoid
 * stacking them, and need setListView to have run first.
 */
package com.galvovex.wuzhou.base;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.FooterNoDataView;
import com.galvovex.wuzhou.widget.FooterView;
import com.galvovex.wuzhou.widget.ListViewOfNews;

public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.OnRefreshListener
,ListViewOfNews.OnGetBottomListener{
    public ListViewOfNews listViewOfNews;
    public FooterView footerView = null;
    public FooterNoDataView footerNoDataView = null;
    public boolean isRefresh = false;//下拉标识
    public boolean isFirst = false;
    public boolean isGetBootom = false;// 到底标识
    public boolean isHashMore = false;
    private ListCallback listCallback;
    private View payFootView;

    //添加到底部添加更多view布局
    public void addFootViewForListView(boolean show) {
        if (show) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
            // A footer is added only when the count isn't exactly 1. With 0 footers the loading
            // footer goes in; with 1 already attached nothing is added.
            if (listViewOfNews.getFooterViewsCount() != 1) {
                listViewOfNews.addFooterView(footerView);
            }
        } else {
            listViewOfNews.removeFooterView(footerView);
        }
    }

    public void addFootViewForPayListView(boolean show) {
        // The pay footer is inflated once and reused, so the attached view can be removed.
        if (payFootView == null) {
            payFootView = LayoutInflater.from(this).inflate(R.layout.item_my_pay_comment_bottom,null);
        }
        View payBoolView = payFootView.findViewById(R.id.pay_comment_bottom_bool);
        // The pay footer's button background is rebuilt on each call: a rounded rectangle with a
        // 30 px radius, filled and outlined 1 px in dialogColor.
        GradientDrawable gradientDrawable= new GradientDrawable();
        gradientDrawable.setColor(dialogColor);
        gradientDrawable.setCornerRadius(30);
        gradientDrawable.setStroke(1,dialogColor);
        payBoolView.setBackgroundDrawable(gradientDrawable);

        if (show) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
            // With exactly one footer attached, the pay footer is removed first so the loading
            // footer can take its place. Removing a view that isn't attached has no effect.
            if (listViewOfNews.getFooterViewsCount() == 1) {
                listViewOfNews.removeFooterView(payFootView);
            }
            if (listViewOfNews.getFooterViewsCount() != 1) {
                listViewOfNews.addFooterView(footerView);
            }
        } else {
            // Hiding the loading footer swaps the pay footer in, unless another footer still
            // leaves the count at 1.
            listViewOfNews.removeFooterView(footerView);
            if (listViewOfNews.getFooterViewsCount() != 1) {
                listViewOfNews.addFooterView(payFootView);
            }
        }
    }

    //添加到底部添加暂无数据view布局
    public void addFootViewForSubListView(boolean show, int backgroud) {
        if (listViewOfNews != null) {
            if (show) {
                if (listViewOfNews.getFooterViewsCount() != 1) {
                    footerNoDataView.setBackgroundColor(backgroud);
                    // The no-data footer is added as not selectable, so taps on it do not count as
                    // item clicks. Its background colour is set only when it is actually added.
                    listViewOfNews.addFooterView(footerNoDataView, null, false);
                }
            } else {
                listViewOfNews.removeFooterView(footerNoDataView);
            }
        }
    }

    public FooterView getFooterView() {
        return footerView;
    }

    @Override
    public void onGetBottom() {
        // isFirst, set by initData, is cleared by whichever list event comes first.
        if (isFirst) {
            isFirst = false;
        }
        isRefresh=false;
        isGetBootom=true;
        // listCallback comes from setListView, which is also what registers this listener.
        listCallback.onMyGetBootom();
    }

    @Override
    protected void initData() {
        isFirst=true;
    }
    /**
     * 底部加载更多footview
     */
    public void initFooterView() {
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        footerNoDataView = new FooterNoDataView(mContext);
        footerNoDataView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Only themeGray 1 turns the gray no-data view on; every other value, with or without a
        // theme colour, turns it off.
        if (themeData.themeGray == 1) {
            footerNoDataView.setGrayView(true);
        } else {
            if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                footerNoDataView.setGrayView(false);
            } else {
                footerNoDataView.setGrayView(false);
            }
        }

        footerView.applyTheme(dialogColor, readApp.isDarkMode);
    }

    @Override
    public void onRefresh() {
        if (isFirst) {
            isFirst = false;
        }
        isRefresh=true;
        isGetBootom=false;
        listCallback.onMyRefresh();
    }

    /**
     * 子类设置listview
     * @param listViewOfNews
     */
    public void setListView(ListViewOfNews listViewOfNews,ListCallback listCallback) {
        this.listViewOfNews = listViewOfNews;
        listViewOfNews.setCacheColorHint(mContext.getResources().getColor(R.color.transparent));
        listViewOfNews.setFadingEdgeLength(0);
        this.listCallback=listCallback;
        // Footers are created here, so the add* helpers may only be used after setListView.
        initFooterView();
        if(isRefreshEnabled()) {
            this.listViewOfNews.setOnRefreshListener(this);
        }
        if (isLoadMoreEnabled()){
            this.listViewOfNews.setOnGetBottomListener(this);
        }
    }
    public  interface  ListCallback{
        void onMyRefresh();
        void onMyGetBootom();
    }

    protected  abstract  boolean isRefreshEnabled();
    protected  abstract  boolean isLoadMoreEnabled();
}
