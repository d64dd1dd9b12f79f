package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * A page that shows a list of columns, given once they are loaded.
 */
public interface ColumnsView {
    void onColumnsLoaded(ArrayList<NewColumn> columns);
}
