/*
 * Picks one list fragment from "mctype" and puts it in the fragment container; the same number
 * also picks the title. Any value other than 1 leads to favourites, not only 4.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.home.ui.ViewPagerListActivity;
import com.galvovex.wuzhou.memberCenter.ui.fragments.MyCollectFragment;
import com.galvovex.wuzhou.memberCenter.ui.fragments.MyCommentListFragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The member's own lists: "mctype" 1 shows the member's comments, 4 the favourites.
 */
public class MyMemberCenterActivity extends BaseActivity {
    private int mctype;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt returns 0 for a missing key, which shows favourites under the 我的收藏 title.
        mctype = extras.getInt("mctype");
    }

    private Fragment listFragment() {
        if (mctype == 1) {
            MyCommentListFragment fragment = new MyCommentListFragment();
            Bundle bundle = new Bundle();
            // The comment list gets PAGETYPE 0 as an argument, set before the fragment is added,
            // which is when arguments must be set.
            bundle.putInt(ViewPagerListActivity.PAGETYPE, 0);
            fragment.setArguments(bundle);
            return fragment;
        }
        return new MyCollectFragment();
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
        return mctype == 1 ? "我的评论" : "我的收藏";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // replace rather than add means a second run leaves only one fragment in the container.
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, and in
        // that case the change is not restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, listFragment())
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
