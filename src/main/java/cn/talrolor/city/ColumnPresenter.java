package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Loads the sub-columns of a home page's column from the server and gives the page its visible
 * columns, the id of the local column among them (whose district the page picks before it builds
 * its pages) and whether a recommended column is among them. Where the member kept an order of
 * the columns in the column editor, the page gets them in that order, and the server's other
 * columns as the more columns.
 * The reply names no channels, so the page gets no channels and no columns by channel.
 */
public class ColumnPresenter implements ColumnsPresenter {

    private static final String TAG = "ColumnPresenter";

    private ColumnContract.ColumnView view;
    private final int columnId;
    private Call[] calls;

    /**
     * The activity, the extra values, the loading flag, the context and the application are not
     * needed to load the columns.
     */
    public ColumnPresenter(Activity activity, HashMap<String, String> extraParams, boolean showLoading, Context context,
                           ColumnContract.ColumnView view, int columnId, ReaderApplication app) {
        this.view = view;
        this.columnId = columnId;
    }

    @Override
    public void initialize() {
        calls = RequestManager2.getInstance().requestColumns(String.valueOf(columnId), "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null && !StringUtils.isBlank(json)) {
                    deliver(json);
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.info(TAG, "columns of " + columnId + " failed: " + error);
            }
        });
    }

    private void deliver(String json) {
        NewColumn current = null;
        NewColumn[] loaded = null;
        try {
            JsonObject reply = new JsonParser().parse(json).getAsJsonObject();
            Gson gson = new Gson();
            if (reply.has("column") && reply.get("column").isJsonObject()) {
                current = gson.fromJson(reply.get("column"), NewColumn.class);
            }
            if (reply.has("columns") && reply.get("columns").isJsonArray()) {
                loaded = gson.fromJson(reply.get("columns"), NewColumn[].class);
            }
        } catch (Exception e) {
            Logger.info(TAG, "columns of " + columnId + " unreadable: " + e.getMessage());
        }
        if (loaded == null) {
            return;
        }
        if (current == null) {
            current = new NewColumn();
            current.columnID = columnId;
        }
        ColumnConfigManager.getInstance().columnsConfig = current;
        ArrayList<NewColumn> columns = new ArrayList<>();
        int localColumnId = 0;
        boolean hasRecColumn = false;
        for (NewColumn column : loaded) {
            if (column == null || column.isHide != 0) {
                continue;
            }
            columns.add(column);
            if (localColumnId == 0 && "本地".equals(column.columnStyle)) {
                localColumnId = column.columnID;
            }
            if ("推荐".equals(column.columnStyle)) {
                hasRecColumn = true;
            }
        }
        ArrayList<NewColumn> more = new ArrayList<>();
        List<NewColumn> kept = CacheManager.getInstance().cacheStore.getList(getColumnsCacheKey(current.defaultShow));
        if (kept != null && !kept.isEmpty()) {
            ArrayList<NewColumn> mine = new ArrayList<>();
            for (NewColumn keptColumn : kept) {
                for (NewColumn column : columns) {
                    if (column.columnID == keptColumn.columnID) {
                        mine.add(column);
                    }
                }
            }
            more.addAll(columns);
            more.removeAll(mine);
            columns = mine;
        }
        view.onColumnsLoaded(current, columns, more, new ArrayList<ColumnsResponse.ChannelBean>(),
                new HashMap<Integer, ArrayList<NewColumn>>(), localColumnId, hasRecColumn);
    }

    /** The key that the page keeps the member's columns under (its getMyColumnsCacheKey). */
    @Override
    public String getColumnsCacheKey(int defaultShow) {
        return "cache_myColumns_" + defaultShow + "_" + columnId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    @Override
    public void onDestroy() {
        if (calls != null && calls[0] != null) {
            calls[0].cancel();
        }
        calls = null;
        view = null;
    }
}
