package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a column page is given when its columns are loaded.
 */
public interface ColumnContract {

    /**
     * The current column, its sub-columns and their second row, the channels, the sub-columns by
     * type, the id of the local column (0 when there is none), and whether a recommended column is
     * among them.
     */
    interface ColumnView {
        void onColumnsLoaded(NewColumn currentColumn, ArrayList<NewColumn> columns, ArrayList<NewColumn> secondaryColumns,
                             ArrayList<ColumnsResponse.ChannelBean> channels, HashMap<Integer, ArrayList<NewColumn>> columnsByType,
                             int localColumnId, boolean hasRecColumn);
    }
}
