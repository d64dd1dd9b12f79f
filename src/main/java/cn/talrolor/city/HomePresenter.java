package cn.talrolor.city;

import android.content.Context;

import retrofit2.Call;

/**
 * Loads a column's sub-columns for the home screen, its news pages and the location page, and
 * hands the server's reply (JSON text) to the screen. A failed load leaves the screen as it is.
 */
public class HomePresenter implements BasePresenter {

    private ColumnChangeListener view;
    private Call[] calls;

    public HomePresenter(ColumnChangeListener view) {
        this.view = view;
    }

    public HomePresenter(Context context, ColumnChangeListener view) {
        this(view);
    }

    /**
     * Requests the sub-columns of the column; a later request replaces an earlier one still
     * running.
     */
    public void loadColumnData(String columnId) {
        cancel();
        calls = RequestManager2.getInstance().requestColumns(columnId, "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null && !StringUtils.isBlank(json)) {
                    view.getSunColumnsX(json);
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.info("HomePresenter", "sub-columns of " + columnId + " failed: " + error);
            }
        });
    }

    public void loadColumns(String columnId) {
        loadColumnData(columnId);
    }

    private void cancel() {
        if (calls != null && calls[0] != null) {
            calls[0].cancel();
        }
        calls = null;
    }

    /** The screen has gone: the running request is cancelled and nothing more is delivered. */
    public void detachView() {
        cancel();
        view = null;
    }

    @Override
    public void onDestroy() {
        detachView();
    }
}
