package com.galvovex.wuzhou.newsdetail.fragments;

import android.os.Bundle;

import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;

/**
 * A special column's articles, on the special page or as a home column: the list of the column
 * named by "linkID" (else "columnID"), titled "specialTitle".
 */
public class NewSpecialColumnFragemnt extends NewsColumnListFragment {

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        Column parent = (Column) args.getSerializable("Column");
        String linkId = args.getString("linkID");
        column = new Column();
        column.columnId = StringUtils.isNumber(linkId) ? Integer.parseInt(linkId) : args.getInt("columnID");
        column.columnName = args.getString("specialTitle");
        if (parent != null) {
            column.accessType = parent.accessType;
            column.allowUserGroupID = parent.allowUserGroupID;
        }
    }
}
