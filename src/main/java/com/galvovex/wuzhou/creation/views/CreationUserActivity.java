/*
 * Builds the tab bar and the creation list once in initView, and afterwards only forwards tab
 * clicks to that list. The four tabs share one listener. selectTab keeps exactly one tab selected
 * and calls the matching filter method on the same CreationListFragment instance instead of
 * replacing it. The listed user is fixed when the fragment is made: the userID extra, or the uid
 * from the common request parameters when that extra is empty.
 */
package com.galvovex.wuzhou.creation.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.creation.fragment.CreationListFragment;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The creation centre of a user ("userID", else the signed-in member): the user's creations
 * with tabs that filter them by state (all, published, under review, drafts). "isSubList" is
 * handed to the list.
 */
public class CreationUserActivity extends BaseActivity {

    /**
     * These are public, but only this class reads them here. They are assigned in initView and are
     * null before it.
     */
    public TextView all;
    public TextView published;
    public TextView checking;
    public TextView draft;

    private String userId;
    private boolean isSubList;
    private CreationListFragment listFragment;

    @Override
    protected void getBundleExtras(Bundle extras) {
        userId = extras.getString("userID");
        isSubList = extras.getBoolean("isSubList", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_creation_user;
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
        return "创作中心";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        all = (TextView) findViewById(R.id.creation_all);
        published = (TextView) findViewById(R.id.creation_published);
        checking = (TextView) findViewById(R.id.creation_checking);
        draft = (TextView) findViewById(R.id.creation_draft);
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab((TextView) v);
            }
        };
        all.setOnClickListener(tabListener);
        published.setOnClickListener(tabListener);
        checking.setOnClickListener(tabListener);
        draft.setOnClickListener(tabListener);
        // The all tab starts selected, alongside the list's initial status of "-1" set below.
        all.setSelected(true);

        if (StringUtils.isEmpty(userId)) {
            userId = ApiUrls.buildCommonParams().get("uid");
        }
        listFragment = new CreationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("originUid", userId);
        bundle.putBoolean("isSubList", isSubList);
        bundle.putString("status", "-1");
        listFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the change being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.creation_list_container, listFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Marks the tab and reloads the list with its state.
     */
    private void selectTab(TextView tab) {
        // Each comparison is by reference, so exactly one tab ends up selected when tab is one of
        // the four.
        all.setSelected(tab == all);
        published.setSelected(tab == published);
        checking.setSelected(tab == checking);
        draft.setSelected(tab == draft);
        if (tab == all) {
            listFragment.filterAll();
        } else if (tab == published) {
            listFragment.filterStatusOne();
        } else if (tab == checking) {
            listFragment.filterStatusTwo();
        } else {
            listFragment.filterStatusThree();
        }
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
