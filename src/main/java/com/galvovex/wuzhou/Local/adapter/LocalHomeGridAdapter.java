package com.galvovex.wuzhou.Local.adapter;

import android.content.Context;

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * The grid of one column group on the local home page; no column is marked as chosen.
 */
public class LocalHomeGridAdapter extends LocalGridAdapter {

    public LocalHomeGridAdapter(Context context, ArrayList<NewColumn> columns) {
        super(context, columns, "");
    }
}
