package com.galvovex.wuzhou.activites.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import cn.talrolor.city.ActivitesPresenter;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.activites.bean.SportDetailBean;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * A sport event as a column: the event id is the "id" parameter (else the last path segment) of
 * the column's link under "url"; the event is loaded through ActivitesPresenter and its title
 * and text are shown.
 */
public class SportDetailFragment extends BaseFragment {

    TextView contentView;

    public Column column;
    private String sportId = "";

    @Override
    protected void parseArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
        String url = arguments.getString("url");
        if (url != null) {
            Uri uri = Uri.parse(url);
            sportId = uri.getQueryParameter("id") != null ? uri.getQueryParameter("id") : uri.getLastPathSegment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain_text;
    }

    @Override
    protected void initData() {
        contentView = (TextView) rootView.findViewById(R.id.plain_text_content);
        new ActivitesPresenter(mContext, null, column != null ? column.columnId : -1, readApp).fetchSportInfo(sportId, new ResultCallback<SportDetailBean>() {
            @Override
            public void onSuccess(SportDetailBean sport) {
                if (contentView == null || sport == null) {
                    return;
                }
                JsonObject object = new Gson().toJsonTree(sport).getAsJsonObject();
                String title = object.has("title") ? object.get("title").getAsString() : "";
                String content = object.has("content") ? object.get("content").getAsString() : "";
                contentView.setText(title + "\n\n" + content);
            }
        });
    }
}
