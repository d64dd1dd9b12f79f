package com.galvovex.wuzhou.search.ui;

import android.os.Bundle;

import com.galvovex.wuzhou.subscribe.ui.SubSearchNewsActivity;

/**
 * The news search, opened from the home toolbar, the drawer, the member centre and the e-paper:
 * the search screen with its hot words, history and result tabs, limited to the column in the
 * "columnId" extra ("0" searches every column).
 */
public class SearchNewsActivity extends SubSearchNewsActivity {

    /** The column searched; the article results read it. */
    public String columnID = "0";

    @Override
    protected void getBundleExtras(Bundle extras) {
        columnID = extras.getString("columnId", "0");
        extras.putString("cid", columnID);
        super.getBundleExtras(extras);
    }
}
