package com.galvovex.wuzhou.home.ui.service;

import android.os.Bundle;
import android.view.View;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.home.ui.trade.TradeViewPagerFragment;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.ViewPagerSlide;

/**
 * A service's news on a screen of its own: one tab per sub-column of the column in "column",
 * titled "columnName". A web page inside stops the tabs from swiping while it is touched.
 */
public class HomeServiceViewPagerNewsListActivity extends BaseActivity {

    private Bundle arguments = new Bundle();
    private String columnName;
    private TradeViewPagerFragment pagerFragment;

    @Override
    protected void getBundleExtras(Bundle extras) {
        arguments = extras;
        columnName = extras.getString("columnName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        pagerFragment = new TradeViewPagerFragment();
        pagerFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, pagerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    /**
     * Lets the tabs swipe again, or stops them while a page inside is being touched.
     */
    public void setViewPagerSlide(boolean slide) {
        View pager = pagerFragment.getView() == null ? null : pagerFragment.getView().findViewById(R.id.column_pager);
        if (pager instanceof ViewPagerSlide) {
            ((ViewPagerSlide) pager).setSlide(slide);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
