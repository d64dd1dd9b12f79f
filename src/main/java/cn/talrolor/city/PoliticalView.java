package cn.talrolor.city;

import com.galvovex.wuzhou.political.model.PoliticalBean;
import com.galvovex.wuzhou.political.model.PoliticalCatalogResponse;
import com.galvovex.wuzhou.political.model.PoliticalColumnsResponse;
import com.galvovex.wuzhou.political.model.PoliticalDetailsResponse;
import com.galvovex.wuzhou.political.model.PoliticalStatResponse;

import java.util.ArrayList;

/**
 * A political-questions page: the columns, catalogue, question details and counts that the
 * political presenter loads, and the result of rating an answer.
 */
public interface PoliticalView {
    void getPoliticalColumnsData(PoliticalColumnsResponse response);

    void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean catalog);

    void getPoliticalDetailsData(PoliticalDetailsResponse details);

    void getPoliticalStat(PoliticalStatResponse stat);

    void evaluatePolitical(boolean success);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();

    /**
     * A page of questions, all or the user's own; only the list pages show them.
     */
    default void getPoliticalList(boolean isLoadMore, int page, int count, ArrayList<PoliticalBean.PoliticalListchildBean> list) {
    }

    default void getMyPoliticalList(boolean isLoadMore, int page, int count, ArrayList<PoliticalBean.PoliticalListchildBean> list) {
    }
}
