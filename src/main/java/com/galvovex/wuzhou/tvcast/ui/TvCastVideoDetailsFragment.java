package com.galvovex.wuzhou.tvcast.ui;

import android.os.Bundle;

import cn.talrolor.city.ActivityLauncher;

import com.galvovex.wuzhou.bean.Column;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A video column of the TV cast kind ("column", the classified column bean): its videos; a tapped
 * video opens the video page.
 */
public class TvCastVideoDetailsFragment extends TvCastDetailsFragment {

    @Override
    protected void parseArguments(Bundle arguments) {
        Serializable value = arguments.getSerializable("column");
        if (value instanceof Column || value == null) {
            super.parseArguments(arguments);
            return;
        }
        // The classified column bean carries the column id under the server's name, columnID.
        JsonObject object = new Gson().toJsonTree(value).getAsJsonObject();
        column = new Column();
        column.columnId = object.has("columnID") ? object.get("columnID").getAsInt() : 0;
    }

    @Override
    protected void openProgramme(HashMap<String, String> programme) {
        ActivityLauncher.openVideoDetail(getActivity(), programme, column);
    }
}
