package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * SubAdapterParamsBean, as the server's JSON sends it.
 */
public class SubAdapterParamsBean implements Serializable {
    public String mContext;
    public List dataList;
    public String column;
    public int listStyle;
    public boolean showLabels;
    public boolean fromGlobalRecChildList;
}
