package com.galvovex.wuzhou.Local.adapter;

import android.content.Context;

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * The grid of streets in a local detail page's street row.
 */
public class LocalStreetAdapter extends LocalGridAdapter {

    public LocalStreetAdapter(Context context, ArrayList<NewColumn> streets, String selectedName) {
        super(context, streets, selectedName);
    }
}
