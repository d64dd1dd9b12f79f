package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;

import java.util.HashMap;

/**
 * Presenter of a special column's page; the page keeps it while it shows. It loads the special's
 * sub-columns through RequestManager2 and hands each one to the page, in the server's order.
 */
public class SpecialColumnPresenter {

    private SpecialColumnView view;

    public SpecialColumnPresenter(SpecialColumnView view) {
        this.view = view;
    }

    /**
     * Loads the sub-columns of the special column linkId: getSpecialData gets each shown one's
     * "columnID" and "columnName"; a failed request goes to showError.
     */
    public void loadSubColumns(final String linkId) {
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().requestColumns(linkId, "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ColumnsResponse response = StringUtils.isEmpty(json) ? null : ColumnsResponse.objectFromData(json);
                if (view == null || response == null || response.columns == null) {
                    return;
                }
                for (NewColumn column : response.columns) {
                    if (column != null && column.isHide == 0) {
                        HashMap<String, String> special = new HashMap<>();
                        special.put("columnID", String.valueOf(column.columnID));
                        special.put("columnName", column.columnName);
                        view.getSpecialData(special);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        });
    }
}
