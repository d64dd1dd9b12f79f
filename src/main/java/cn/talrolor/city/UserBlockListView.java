package cn.talrolor.city;

import com.galvovex.wuzhou.activites.bean.UserBlockListBean;
import java.util.ArrayList;

/**
 * The list of users the user has blocked: the first page and further pages.
 */
public interface UserBlockListView {
    void getNewData(ArrayList<UserBlockListBean> list);

    void getNextData(ArrayList<UserBlockListBean> list);

    void showCloseApp();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
