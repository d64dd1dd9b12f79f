package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;

/**
 * Loads the sub-columns of a subscription column for its pager, through RequestManager2, and gives
 * the column and its sub-columns to the page.
 */
public class ServiceNewListPresenter {

    private final Context context;
    private final String columnId;
    private ServiceViewPagerView view;

    public ServiceNewListPresenter(Context context, String columnId, ServiceViewPagerView view) {
        this.context = context;
        this.columnId = columnId;
        this.view = view;
    }

    /**
     * A reply that can't be read, or a failed request, leaves the page as it is.
     */
    public void loadColumns() {
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().requestColumns(columnId, "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null || StringUtils.isEmpty(json)) {
                    return;
                }
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                if (response != null && response.columns != null) {
                    view.getServiceViewPagerColumns(response.column, response.columns);
                }
            }

            @Override
            public void onFail(String error) {
                Logger.error("ServiceNewListPresenter", "sub-columns of " + columnId + " failed: " + error);
            }
        });
    }
}
