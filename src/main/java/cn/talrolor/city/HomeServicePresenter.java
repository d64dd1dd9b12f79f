package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.bean.ServiceBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Loads a service column for the service page: the column itself and its service entries (its
 * sub-columns), from the same column request as the news pages.
 */
public class HomeServicePresenter {

    private ServiceView view;
    private Call[] calls;
    /** The page of columns asked for; the service page comes in one page, so the page only resets it. */
    public int pageIndex = 0;

    public HomeServicePresenter(ServiceView view) {
        this.view = view;
    }

    public void loadData(int columnId) {
        release(false);
        if (view != null) {
            view.showLoading();
        }
        calls = RequestManager2.getInstance().requestColumns(String.valueOf(columnId), "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                try {
                    JSONObject reply = new JSONObject(json);
                    JSONObject column = reply.optJSONObject("column");
                    JSONArray columns = reply.optJSONArray("columns");
                    List<ServiceBean.ColumnsBeanX> entries = columns == null ? new ArrayList<ServiceBean.ColumnsBeanX>()
                            : new Gson().fromJson(columns.toString(), new TypeToken<List<ServiceBean.ColumnsBeanX>>() { }.getType());
                    view.loadColumns(column == null ? null : NewColumn.objectFromData(column.toString()), entries);
                } catch (Exception e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                    view.showError("");
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showNetError();
                }
            }
        });
    }

    /** Stops the running request; the page keeps hearing from later ones. */
    private void release(boolean detach) {
        if (calls != null && calls[0] != null) {
            calls[0].cancel();
        }
        calls = null;
        if (detach) {
            view = null;
        }
    }

    /** The page has gone: the request stops and nothing more is delivered. */
    public void release() {
        release(true);
    }
}
