/*
 * Loads a column's channels through ServiceNewListPresenter and lists their names. It shows the
 * programmes of one channel in a child TvCastDetailsFragment placed in tv_cast_channel_container.
 * channels and channelNames are filled together in the same order, so a tapped row's position
 * picks the matching channel. When the channel list arrives, the first channel is shown at once.
 * Each tap replaces the child with a new one for the tapped channel.
 */
package com.galvovex.wuzhou.tvcast.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.ServiceNewListPresenter;
import cn.talrolor.city.ServiceViewPagerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * A TV or radio column ("column"): its channels, loaded through the columns presenter, and below
 * them the programmes of the chosen channel (the first at the start).
 */
public class TvCastParentFragment extends BaseFragment implements ServiceViewPagerView {

    ListView channelList;

    public NewColumn column;
    /**
     * Parallel to channelNames: index i of one list matches index i of the other.
     */
    private final ArrayList<NewColumn> channels = new ArrayList<>();
    private final ArrayList<String> channelNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public TvCastParentFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public TvCastParentFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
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
        // A value that is not a NewColumn makes this cast throw. No value leaves column null, and
        // initData then loads nothing.
        column = (NewColumn) arguments.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_cast_parent;
    }

    @Override
    protected void initViews() {
        channelList = (ListView) rootView.findViewById(R.id.plain_list_view);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, channelNames);
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChannel(channels.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        if (column != null) {
            // The presenter takes the column id as a string; its answer arrives in
            // getServiceViewPagerColumns.
            new ServiceNewListPresenter(getActivity(), column.columnID + "", this).loadColumns();
        }
    }

    @Override
    public void getServiceViewPagerColumns(NewColumn parentColumn, ArrayList<NewColumn> columns) {
        // The answer can come after the view is destroyed or the fragment is detached; the lists
        // are then left as they are.
        if (channelList == null || !isAdded()) {
            return;
        }
        channels.clear();
        channels.addAll(columns);
        channelNames.clear();
        for (NewColumn channel : columns) {
            // String.valueOf turns a missing name into the text "null" instead of failing.
            channelNames.add(String.valueOf(channel.columnName));
        }
        adapter.notifyDataSetChanged();
        if (!channels.isEmpty()) {
            showChannel(channels.get(0));
        }
    }

    private void showChannel(NewColumn channel) {
        TvCastDetailsFragment fragment = new TvCastDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", channel);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through after the state has been saved,
        // where a plain commit would throw; the change may then be lost if the activity is
        // recreated.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.tv_cast_channel_container, fragment)
                .commitAllowingStateLoss();
    }
}
