package cn.talrolor.city;

import com.galvovex.wuzhou.activites.bean.ActivitesDetailsBean;
import com.galvovex.wuzhou.activites.bean.ActivitesGroupBean;
import com.galvovex.wuzhou.activites.bean.ActivitesListBean;
import com.galvovex.wuzhou.activites.bean.ActivitesSataBean;

import java.util.ArrayList;

/**
 * A page of activities, fed by ActivitesPresenter: the groups, the first and the following pages
 * of a list, one activity's details and its sign-up counts. A failed load gives null.
 */
public interface ActivitesView {
    void getActivitesGroup(ArrayList<ActivitesGroupBean> groups);

    void getNewData(ArrayList<ActivitesListBean> list);

    void getNextData(ArrayList<ActivitesListBean> list);

    void getActivitesDetailsData(ActivitesDetailsBean details);

    void getActivitesSataData(ActivitesSataBean stat);

    /** The app is told to close (the server refuses this version). */
    void showCloseApp();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
