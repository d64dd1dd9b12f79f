/*
 * Shows the recommended subscription columns under one home-screen column as a two-line list. The
 * column comes from the "column" argument. loadData asks SubListPresenter for the rows using that
 * column's id, and getRecSubColumns turns the reply's "recSubCols" array into row maps held in
 * subColumns. The adapter reads those maps, and a tap passes the row's id, name and image to
 * ActivityLauncher.openColumnHome. onDestroy detaches the presenter.
 */
package cn.talrolor.city;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.bean.Column;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A subscription column on the home screen: the subscription columns recommended under the column
 * in "column"; a tap opens the subscription's home page.
 */
public class SubListFragmentK extends BaseLazyFragment implements SubListView {

    private Column column;
    private SubListPresenter presenter;
    private SimpleAdapter adapter;
    /**
     * The adapter is bound to this same list instance, so it is cleared and refilled in place and
     * never replaced. Each map holds columnID, columnName, imgUrl and description.
     */
    private final ArrayList<HashMap<String, String>> subColumns = new ArrayList<>();

    public SubListFragmentK() {
    }

    /**
     * The parameters are ignored; the column is read only from the fragment's arguments.
     */
    public SubListFragmentK(Toolbar toolbar, LinearLayout llNice, View followBanner, LinearLayout headerLayout,
                            View bannerView, int tabPosition, View hiddenView) {
    }

    public Column getColumn() {
        return column;
    }

    @Override
    protected void parseArguments(Bundle args) {
        column = (Column) args.getSerializable("column");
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
                    item.get("imgUrl"), null, "home");
        });
        ((FrameLayout) rootView.findViewById(R.id.fl_fragment_container)).addView(listView);
    }

    @Override
    protected void loadData() {
        // A pager may ask for the data before onCreate has read the arguments.
        parseArguments(getArguments());
        presenter = new SubListPresenter(this, null, null);
        // The cid is "0" when there is no column, and the uid is "" when nobody is signed in.
        presenter.loadData(column == null ? "0" : String.valueOf(column.columnId), AppFlags.isLogin ? ApiUrls.buildCommonParams().get("uid") : "");
    }

    @Override
    public void getRecSubColumns(String result) {
        // The presenter sends "" on failure, so a failed request leaves the earlier rows showing.
        // The isAdded check drops replies that arrive after the fragment has left its activity.
        if (!isAdded() || StringUtils.isEmpty(result)) {
            return;
        }
        // If parsing throws partway through, the rows read before the error stay, and the adapter
        // is still notified.
        subColumns.clear();
        try {
            JSONArray columns = new JSONObject(result).optJSONArray("recSubCols");
            // A reply without "recSubCols" yields null here and leaves the list empty.
            for (int i = 0; columns != null && i < columns.length(); i++) {
                JSONObject item = columns.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("columnID", item.optString("columnID"));
                map.put("columnName", item.optString("columnName"));
                map.put("imgUrl", item.optString("imgUrl"));
                map.put("description", item.optString("description"));
                subColumns.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detaching clears the presenter's reference to this fragment, so a late reply no
            // longer reaches it.
            presenter.detach();
        }
        super.onDestroy();
    }
}
