/*
 * Builds grid cells in code rather than from a layout. Each cell is a vertical LinearLayout whose
 * first child is a 40dp icon and whose second child is the name. getView reuses convertView and
 * finds the two children by index, so that child order must stay fixed. Icons load through Glide
 * from the column's imgUrl. The name is bolded only when it equals selectedName.
 */
package com.galvovex.wuzhou.Local.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

import cn.talrolor.city.DensityUtils;

/**
 * A grid of local columns: each cell shows the column's icon over its name. The cell of the column
 * named selectedName is shown in bold.
 */
public class LocalGridAdapter extends BaseAdapter {

    protected Context context;
    protected ArrayList<NewColumn> columns;
    private String selectedName;

    public LocalGridAdapter(Context context, ArrayList<NewColumn> columns, String selectedName) {
        this.context = context;
        this.columns = columns;
        this.selectedName = selectedName;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of throwing.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public NewColumn getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes convertView is a cell that this adapter built earlier.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = DensityUtils.dp2px(context, 40f);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        NewColumn column = getItem(position);
        // Children are found by index, 0 the icon and 1 the name, in the order they were added
        // above.
        ImageView icon = (ImageView) cell.getChildAt(0);
        TextView name = (TextView) cell.getChildAt(1);
        name.setText(column.columnName);
        // The typeface is set on every bind so a reused cell loses an earlier bold; a column with
        // a null name is never bold.
        name.setTypeface(null, column.columnName != null && column.columnName.equals(selectedName) ? Typeface.BOLD : Typeface.NORMAL);
        if (column.imgUrl != null && column.imgUrl.length() > 0) {
            Glide.with(context).load(column.imgUrl).into(icon);
        } else {
            // The old drawable is cleared so a reused cell does not keep another column's icon.
            icon.setImageDrawable(null);
        }
        return cell;
    }
}
