package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.bean.Column;

/**
 * What a column's news presenter is made with: the context, the page it reports to, and the
 * column.
 */
public class NewsPresenterParams {
    public Context context;
    public NewsColumnView view;
    public Column column;
}
