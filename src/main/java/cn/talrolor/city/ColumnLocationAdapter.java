/*
 * Shows a grid of local columns as centred text cells 50 dp high. The cell whose column id equals
 * currentColumnId is set in bold and, when the app's dialogColor is non-zero, in that colour.
 * Columns come either as NewColumn objects or as classification reply beans. The beans are
 * converted to NewColumn once, in the constructor, so getView and getItemId read a single list
 * type.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of local columns to switch to, three a row and 50 dp high; the column shown now is
 * set in bold and the theme colour.
 */
public class ColumnLocationAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewColumn> columns;
    private final int currentColumnId;

    /**
     * Keeps the caller's list itself, so later changes to it show once the grid is refreshed with
     * notifyDataSetChanged.
     */
    public ColumnLocationAdapter(Context context, ArrayList<NewColumn> columns, int currentColumnId) {
        this.context = context;
        this.columns = columns;
        this.currentColumnId = currentColumnId;
    }

    /** The columns as the classification reply lists them. */
    public ColumnLocationAdapter(Context context, List<ColumnClassifyResponse.ColumnsBean> columns, int currentColumnId) {
        this.context = context;
        this.columns = new ArrayList<>();
        // The adapter builds its own list here, so later adding to or removing from the reply list
        // does not change the grid.
        for (ColumnClassifyResponse.ColumnsBean column : columns) {
            this.columns.add(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(column));
        }
        this.currentColumnId = currentColumnId;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public NewColumn getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The column id serves as the row id, so ids follow columns rather than positions.
        return columns.get(position).columnID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on each call and convertView is left unused, so no bold or colour
        // from another row carries over.
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 50f)));
        NewColumn column = columns.get(position);
        name.setText(column.columnName);
        boolean current = column.columnID == currentColumnId;
        name.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int themeColor = ReaderApplication.getInstace().dialogColor;
        // A dialogColor of 0 leaves the TextView's default colour: the current column is then
        // marked by bold alone.
        if (current && themeColor != 0) {
            name.setTextColor(themeColor);
        }
        return name;
    }
}
