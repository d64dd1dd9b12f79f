package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * A page that shows one column with its sub-columns: told the column now shown, its sub-columns and
 * their second row.
 */
public interface ColumnView {
    void onColumnChanged(NewColumn column, ArrayList<NewColumn> columns, ArrayList<NewColumn> secondaryColumns);
}
