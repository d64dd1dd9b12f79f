package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;
import java.util.ArrayList;

/**
 * A subscription column's detail page: the column's data (the reply's JSON) and its sub-columns
 * for the pager.
 */
public interface SubDetailViewK {
    void getSubDetailViewK(boolean isSuccess, String data);

    void getServiceViewPagerColumns(NewColumn parentColumn, ArrayList<NewColumn> columns);
}
