package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;
import java.util.ArrayList;

/**
 * A subscription column's page with a pager of sub-columns: takes the column and its sub-columns.
 */
public interface ServiceViewPagerView {
    void getServiceViewPagerColumns(NewColumn parentColumn, ArrayList<NewColumn> columns);
}
