/*
 * Shows one group's subscription columns as a two-line list, with the name over the description,
 * inside the shared fragment container, whose toolbar is hidden. loadData rebuilds the subColumns
 * list each time it runs. It re-reads the arguments, then takes the rows for groupId from subData
 * when that was passed, and otherwise flattens the matching group of moreSubscribeBean into the
 * same map keys. The adapter and the tap handler read that same list, so a tap opens the column at
 * the tapped position with its id, name and picture.
 */
package cn.talrolor.city;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.subscribe.bean.MoreSubscribeBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One group of the "more subscriptions" page: the subscription columns of the group "col_id",
 * taken from the page's "submorebean" or its flattened "subdata"; a tap opens a column's home.
 */
public class SubSortFragment extends BaseLazyFragment {

    private int groupId;
    private MoreSubscribeBean moreSubscribeBean;
    /**
     * Each entry maps a group id, held as a string, to that group's rows; several entries may hold
     * the same group.
     */
    private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> subData;
    /**
     * One instance lives as long as the fragment because the adapter holds it, so loadData clears
     * and refills it rather than replacing it.
     */
    private final ArrayList<HashMap<String, String>> subColumns = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void parseArguments(Bundle args) {
        groupId = args.getInt("col_id");
        moreSubscribeBean = (MoreSubscribeBean) args.getSerializable("submorebean");
        subData = (ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>) args.getSerializable("subdata");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        ListView listView = new ListView(getActivity());
        adapter = new SimpleAdapter(getActivity(), subColumns, android.R.layout.simple_list_item_2,
                new String[]{"columnName", "description"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            HashMap<String, String> item = subColumns.get(position);
            ActivityLauncher.openColumnHome(getActivity(), getActivity(), item.get("columnID"), item.get("columnName"),
                    item.get("imgUrl"), null, "more");
        });
        ((FrameLayout) rootView.findViewById(R.id.fl_fragment_container)).addView(listView);
    }

    @Override
    protected void loadData() {
        // A pager may ask for the data before onCreate has read the arguments.
        parseArguments(getArguments());
        subColumns.clear();
        if (subData != null) {
            for (HashMap<String, ArrayList<HashMap<String, String>>> group : subData) {
                // groupId is an int and is turned into a string key; e.g. group 12 matches the key
                // "12". Rows from every entry holding that key are appended in list order.
                if (group.get(String.valueOf(groupId)) != null) {
                    subColumns.addAll(group.get(String.valueOf(groupId)));
                }
            }
        } else if (moreSubscribeBean != null) {
            // Reached only when no subdata was passed. Only the sort group whose column id equals
            // groupId is copied, and each of its sub-columns becomes a map with the four keys that
            // the list and the tap handler read.
            for (int i = 0; i < moreSubscribeBean.getSortSubCols().size(); i++) {
                if (moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID() != groupId) {
                    continue;
                }
                for (int j = 0; j < moreSubscribeBean.getSortSubCols().get(i).getSubCols().size(); j++) {
                    HashMap<String, String> map = new HashMap<>();
                    // The numeric id becomes a string so these maps match the ones that come from
                    // subdata.
                    map.put("columnID", moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).getColumnID() + "");
                    map.put("columnName", moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).getColumnName());
                    map.put("description", moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).getDescription());
                    map.put("imgUrl", moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).getImgUrl());
                    subColumns.add(map);
                }
            }
        }
        // The pager may ask for the data before the list exists; the list then shows it when made.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
