package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;

/**
 * Holds the column whose sub-columns the home page shows now (null before the first load).
 */
public class ColumnConfigManager {

    private static final ColumnConfigManager INSTANCE = new ColumnConfigManager();

    /** The loaded parent column: its defaultShow names the variant of the cached list. */
    public volatile NewColumn columnsConfig;

    public static ColumnConfigManager getInstance() {
        return INSTANCE;
    }
}
