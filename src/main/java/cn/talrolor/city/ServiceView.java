package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.bean.ServiceBean;
import java.util.List;

/**
 * The service page: a service column and its service entries.
 */
public interface ServiceView {
    void loadColumns(NewColumn column, List<ServiceBean.ColumnsBeanX> columns);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
