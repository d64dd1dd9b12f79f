/*
 * Shows a list of posts chosen by the fragment arguments and opens the detail page of a tapped
 * post. parseArguments reads the list type, circle and category, and initViews binds the posts
 * list to whatever view getListViewId names. initData then builds the query from those three
 * values. Subclasses can swap the layout and view id to show the same data differently.
 */
package com.galvovex.wuzhou.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.talrolor.city.ApiConstants;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The posts of the social hub: "listType" 0 the square, 1 the followed, 2 and 3 the same within
 * the circle "aid"; "categoryID" narrows them. A tapped post opens its page.
 */
public class SocialHubListFragment extends BaseFragment {

    AbsListView listView;
    TextView emptyView;

    protected int listType;
    protected String aid;
    protected int categoryId;
    protected final ArrayList<HashMap<String, String>> posts = new ArrayList<>();
    protected SimpleAdapter adapter;

    @Override
    protected void parseArguments(Bundle arguments) {
        // Missing arguments default to 0 and an empty aid, so the query still carries all three
        // parameters.
        listType = arguments.getInt("listType", 0);
        aid = arguments.getString("aid", "");
        categoryId = arguments.getInt("categoryID", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain_list;
    }

    protected int getListViewId() {
        return R.id.plain_list_view;
    }

    @Override
    protected void initViews() {
        // Cast to AbsListView so that a subclass can supply a grid in place of a list.
        listView = (AbsListView) rootView.findViewById(getListViewId());
        emptyView = (TextView) rootView.findViewById(R.id.plain_list_empty);
        adapter = BaseActivity.showPlainList(listView, posts, "content", "createTime", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SocialDynamicActivity.class);
                // Posts are identified by their fileID, which is sent under the key id.
                intent.putExtra("id", posts.get(position).get("fileID"));
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for the first page of posts.
     */
    @Override
    protected void initData() {
        // The third argument joins type, aid and 0 as text: listType 2 with aid "15" gives "2150",
        // and the square with no aid gives "00".
        BaseActivity.loadPlainList(ApiConstants.POST_LIST_PATH, "&listType=" + listType + "&aid=" + aid + "&categoryID=" + categoryId,
                listType + aid + "0", posts, adapter, emptyView);
    }
}
