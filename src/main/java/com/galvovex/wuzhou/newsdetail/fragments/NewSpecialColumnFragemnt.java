package com.galvovex.wuzhou.newsdetail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.NewsPresenterParams;
import cn.talrolor.city.SpecialColumnPresenter;
import cn.talrolor.city.SpecialColumnView;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A special column's page, on the special page or as a home column: its title and summary
 * ("specialTitle", "abstract"), the grid of its sub-columns and the list of their articles, each
 * sub-column's after the one before it; a tap on a sub-column scrolls the list to its articles. A
 * special without sub-columns lists its own articles, page by page. The special is the column that
 * "linkID" names (else "columnID").
 */
public class NewSpecialColumnFragemnt extends NewsColumnListFragment implements SpecialColumnView {

    private String specialTitle;
    private String abstractText;
    /** The sub-columns in the server's order, as the grid shows them: "columnID" and "columnName". */
    private final ArrayList<HashMap<String, String>> subColumns = new ArrayList<>();
    /** The articles loaded for each column, by its id: the special's own and its sub-columns'. */
    private final HashMap<Integer, ArrayList<HashMap<String, String>>> sections = new HashMap<>();
    private SimpleAdapter gridAdapter;
    private SpecialColumnPresenter specialPresenter;

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        Column parent = (Column) args.getSerializable("Column");
        String linkId = args.getString("linkID");
        column = new Column();
        column.columnId = StringUtils.isNumber(linkId) ? Integer.parseInt(linkId) : args.getInt("columnID");
        column.columnName = args.getString("specialTitle");
        if (parent != null) {
            column.accessType = parent.accessType;
            column.allowUserGroupID = parent.allowUserGroupID;
        }
        specialTitle = args.getString("specialTitle");
        abstractText = args.getString("abstract");
    }

    @Override
    protected void initViews() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.special_column_header_view, listContainer(), false);
        listContainer().addView(header);
        showText(header, R.id.special_title, specialTitle);
        showText(header, R.id.special_abstract, abstractText);
        gridAdapter = new SimpleAdapter(getActivity(), subColumns, R.layout.item_special_sub_column,
                new String[]{"columnName"}, new int[]{R.id.sp_sub_column_gv_item});
        GridView grid = header.findViewById(R.id.special_sub_column_grid);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.setSelection(listView.getHeaderViewsCount() + firstRowOf(position));
            }
        });
        super.initViews();
    }

    private static void showText(View header, int id, String text) {
        TextView view = header.findViewById(id);
        view.setText(text);
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (specialPresenter == null && column != null) {
            specialPresenter = new SpecialColumnPresenter(this);
            specialPresenter.loadSubColumns(String.valueOf(column.columnId));
        }
    }

    /**
     * Reloads the special's sub-columns too, as when its tab is tapped again or its list pulled.
     */
    @Override
    public void refreshOnSelected() {
        boolean loadedBefore = specialPresenter != null;
        super.refreshOnSelected();
        if (loadedBefore) {
            subColumns.clear();
            gridAdapter.notifyDataSetChanged();
            specialPresenter.loadSubColumns(String.valueOf(column.columnId));
        }
    }

    /**
     * One sub-column of the special: it joins the grid, and its first page of articles is loaded.
     */
    @Override
    public void getSpecialData(HashMap<String, String> special) {
        subColumns.add(special);
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        Column subColumn = new Column();
        subColumn.columnId = Integer.parseInt(special.get("columnID"));
        subColumn.columnName = special.get("columnName");
        NewsPresenterParams params = new NewsPresenterParams();
        params.context = getActivity();
        params.view = this;
        params.column = subColumn;
        new NewsColumnPresenter(params).loadData();
    }

    /**
     * The page takes its title and summary from its arguments.
     */
    @Override
    public void getArticle(HashMap<String, String> article) {
    }

    @Override
    public void getNewData(int columnId, ArrayList<HashMap<String, String>> list, boolean hasTopIcon, boolean hasAdIcon, boolean isCache) {
        sections.put(columnId, list);
        super.getNewData(column.columnId, rows(), hasTopIcon, hasAdIcon, isCache);
    }

    @Override
    public void getNextData(int columnId, ArrayList<HashMap<String, String>> list) {
        if (sections.containsKey(columnId) && list != null) {
            sections.get(columnId).addAll(list);
        }
        super.getNewData(column.columnId, rows(), false, false, false);
    }

    /**
     * Only a special without sub-columns pages its list; the sub-columns show their first pages.
     */
    @Override
    public void setHasMoretData(boolean hasMore, int offset, int index, int lastFileId, int remainder) {
        super.setHasMoretData(hasMore && subColumns.isEmpty(), offset, index, lastFileId, remainder);
    }

    /** The list's rows: each sub-column's articles in order, or the special's own where it has none. */
    private ArrayList<HashMap<String, String>> rows() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (subColumns.isEmpty() && sections.containsKey(column.columnId)) {
            rows.addAll(sections.get(column.columnId));
        }
        for (int i = 0; i < subColumns.size(); i++) {
            ArrayList<HashMap<String, String>> section = sections.get(subColumnId(i));
            if (section != null) {
                rows.addAll(section);
            }
        }
        return rows;
    }

    /** The row where the articles of the sub-column at position start. */
    private int firstRowOf(int position) {
        int row = 0;
        for (int i = 0; i < position; i++) {
            ArrayList<HashMap<String, String>> section = sections.get(subColumnId(i));
            row += section == null ? 0 : section.size();
        }
        return row;
    }

    private int subColumnId(int position) {
        return Integer.parseInt(subColumns.get(position).get("columnID"));
    }
}
