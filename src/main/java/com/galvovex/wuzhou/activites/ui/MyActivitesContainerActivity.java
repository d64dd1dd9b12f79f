package com.galvovex.wuzhou.activites.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.activites.ActivitesViewPagerFragment;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The member's activities: the ones signed up for and the favourites, as two tabs over the
 * activities pager in its "mine" mode. The tabs follow the pager (checkViewPager) and move it.
 */
public class MyActivitesContainerActivity extends BaseActivity {

    TextView[] tabs;

    private ActivitesViewPagerFragment pagerFragment;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_plain_tabs;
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
        return getString(R.string.my_activity);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        tabs = new TextView[]{(TextView) findViewById(R.id.plain_tab_first), (TextView) findViewById(R.id.plain_tab_second)};
        tabs[0].setText("我报名的活动");
        tabs[1].setText("我收藏的活动");
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pagerFragment.scrollToPosition(index, true);
                    checkViewPager(index);
                }
            });
        }
        pagerFragment = new ActivitesViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activites_ismine", "1");
        pagerFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.plain_tab_container, pagerFragment)
                .commitAllowingStateLoss();
        checkViewPager(0);
    }

    @Override
    protected void initData() {
    }

    /**
     * Marks the tab of the pager's page as the selected one.
     */
    public void checkViewPager(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
