/*
 * Shows a column's videos in a two-column grid. The column is read from the arguments, and a
 * NewsColumnPresenter is built with this fragment as its view. The presenter calls back getNewData
 * and getNextData with rows of string maps. Those rows go into one list that the adapter also
 * holds, so the list is changed in place and never replaced. A tap stores the whole list in the
 * cache and opens the player at the tapped position.
 */
package com.galvovex.wuzhou.smallVideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.NewsColumnView;
import cn.talrolor.city.NewsPresenterParams;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.wuzhou.smallVideo.adapter.SmallVideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A small-video column ("column"): its videos in two columns, loaded through the column
 * presenter; a tapped video opens the small-video player at that video.
 */
public class SmallVideoFragment extends BaseFragment implements NewsColumnView {

    RecyclerView recyclerView;

    public Column column;
    private NewsColumnPresenter presenter;
    private final ArrayList<HashMap<String, String>> videos = new ArrayList<>();
    private SmallVideoAdapter adapter;

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    public SmallVideoFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public SmallVideoFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.statusBarView = statusBarView;
        this.homeContentLayout = homeContentLayout;
        this.topLineView = topLineView;
        this.mode = mode;
        this.bottomView = bottomView;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        Object value = arguments.getSerializable("column");
        // The argument may be a Column or a NewColumn, which is converted. Anything else leaves
        // column null, and initData then loads nothing.
        if (value instanceof Column) {
            column = (Column) value;
        } else if (value instanceof NewColumn) {
            column = Column.NewColumn2ColumnBean((NewColumn) value);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain_recycler;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.plain_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SmallVideoAdapter(getActivity(), videos);
        adapter.setOnItemClickListener(new SmallVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The player reads the list from the cache under this key, since the list is not
                // sent in the intent. The position tells it where to start.
                mCache.putObject("small_video_dataMapList", videos);
                Intent intent = new Intent(getActivity(), SmallVideoListPlayerActivity.class);
                intent.putExtra("isSmallVideo", true);
                intent.putExtra("currentPostion", position);
                // column is not null here: rows only arrive through the presenter, and the
                // presenter is only built when a column was found.
                intent.putExtra("columnID", column.columnId + "");
                intent.putExtra("Column", column);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (column == null) {
            return;
        }
        NewsPresenterParams params = new NewsPresenterParams();
        params.context = getActivity();
        params.view = this;
        params.column = column;
        presenter = new NewsColumnPresenter(params);
        presenter.loadData();
    }

    @Override
    public void getNewData(int columnId, ArrayList<HashMap<String, String>> articles, boolean hasTopIcon, boolean hasAdIcon, boolean isCache) {
        // Data that arrives before the views exist is dropped, because the adapter is made
        // together with the recycler view.
        if (recyclerView == null) {
            return;
        }
        // A first page replaces the rows, while getNextData below only appends.
        videos.clear();
        videos.addAll(articles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getNextData(int columnId, ArrayList<HashMap<String, String>> articles) {
        videos.addAll(articles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }
}
