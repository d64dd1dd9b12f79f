package com.galvovex.wuzhou.subscribe.bean;

import android.content.Context;
import com.galvovex.wuzhou.bean.Column;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SubAdapterParamsBean, as the server's JSON sends it.
 */
public class SubAdapterParamsBean implements Serializable {
    public android.content.Context mContext;
    public ArrayList<HashMap<String,String>> dataList;
    public Column column;
    public int listStyle;
    public boolean showLabels;
    public boolean fromGlobalRecChildList;

    /** One entry of SubAdapterParamsBean's Context list, as the server sends it. */
    public static class Context implements Serializable {
    }
}
