package cn.talrolor.city;

import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import java.util.ArrayList;

/**
 * The list of reporters a tip-off can go to: the first page and further pages.
 */
public interface ReporterListView {
    void getNewData(ArrayList<BaoLiaoReporterBean> reporters);

    void getNextData(ArrayList<BaoLiaoReporterBean> reporters);

    void showCloseApp();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
