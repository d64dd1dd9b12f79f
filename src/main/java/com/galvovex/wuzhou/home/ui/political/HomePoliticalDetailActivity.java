/*
 * Shows one political column's articles on a screen of its own. The column read from the launch
 * extras becomes the screen title, and ExchangeColumnBean converts it into the form that
 * NewsColumnListFragment receives under "column". That fragment is placed in the container frame
 * when the view is built. Loading and network changes are left to the fragment.
 */
package com.galvovex.wuzhou.home.ui.political;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * A political column's articles: the news list of the column in "political_column".
 */
public class HomePoliticalDetailActivity extends BaseActivity {

    private NewColumn column;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extra leaves column null, and both the title and the fragment arguments check
        // for that.
        column = (NewColumn) extras.getSerializable("political_column");
    }

    @Override
    protected String ActivityTitle() {
        return column == null ? "" : column.columnName;
    }

    private Fragment pageFragment() {
        Fragment fragment = new NewsColumnListFragment();
        Bundle bundle = new Bundle();
        // Without a column the fragment still gets a Bundle, but one with no "column" entry.
        if (column != null) {
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
        }
        fragment.setArguments(bundle);
        return fragment;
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
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, though the change can then be lost on restore; replace swaps out any
        // fragment already in the frame.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, pageFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
