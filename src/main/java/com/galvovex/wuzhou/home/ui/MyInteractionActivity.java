/*
 * Builds a three-row list in the shared container. Each row is a title from TITLES, followed by a
 * dot when the interaction extra flags that kind as new. Tapping a row starts
 * ViewPagerListActivity with that title as columnName and the matching PAGE_TYPES value. TITLES,
 * PAGE_TYPES and the hasNew array are all read by the same index, so they must keep the same
 * length and order.
 */
package com.galvovex.wuzhou.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The member's interactions: the replies to their comments, to their tip-offs, and their
 * activities, each marked when something new came in ("interaction"); a row opens its tabbed list.
 */
public class MyInteractionActivity extends BaseActivity {

    /**
     * Index 0 is comments, 1 tip-offs and 2 activities; the new-reply flags and PAGE_TYPES follow
     * this order.
     */
    private static final String[] TITLES = {"我的评论", "我的爆料", "我的活动"};
    /** The tabbed list's pageType for each row. */
    private static final int[] PAGE_TYPES = {2, 0, 1};

    private AccountBaseInfo.InteractionEntity interaction;

    @Override
    protected void getBundleExtras(Bundle extras) {
        interaction = (AccountBaseInfo.InteractionEntity) extras.getSerializable("interaction");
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
        return "我的互动";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // A missing extra gives three false flags. Otherwise a flag is true only when its field is
        // exactly 1, so a tipoffReply of 2 shows no dot.
        boolean[] hasNew = interaction == null ? new boolean[3] : new boolean[]{interaction.getCommentReply() == 1,
                interaction.getTipoffReply() == 1, interaction.getActivityReply() == 1};
        String[] rows = new String[TITLES.length];
        for (int i = 0; i < rows.length; i++) {
            // Example: with commentReply 1, row 0 reads "我的评论  ●".
            rows[i] = TITLES[i] + (hasNew[i] ? "  ●" : "");
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // position indexes TITLES and PAGE_TYPES directly, so tapping row 1 (tip-offs) opens
        // pageType 0.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, ViewPagerListActivity.class);
            intent.putExtra("columnName", TITLES[position]);
            intent.putExtra(ViewPagerListActivity.PAGETYPE, PAGE_TYPES[position]);
            startActivity(intent);
        });
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(listView);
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
