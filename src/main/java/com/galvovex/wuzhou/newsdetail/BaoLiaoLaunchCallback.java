/*
 * Receives the login check result for a column. Only when the user is logged in, it opens the
 * BaoLiao screen from the client activity's context, marked as opened from the home left side and
 * titled with the column name.
 */
package com.galvovex.wuzhou.newsdetail;

import android.content.Intent;
import android.os.Bundle;

import cn.talrolor.city.BaoLiaoChecker;

import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity;
import com.galvovex.wuzhou.bean.NewColumn;

class BaoLiaoLaunchCallback implements BaoLiaoChecker.LoginCallback {
    final BaoLiaoColumnHandler handler;
    final NewColumn column;

    BaoLiaoLaunchCallback(BaoLiaoColumnHandler baoLiaoColumnHandler, NewColumn newColumn) {
        this.handler = baoLiaoColumnHandler;
        this.column = newColumn;
    }

    @Override
    public void onResult(boolean loginStatus) {
        // A false result does nothing, and no screen opens.
        if (loginStatus) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this.handler.client.activity.mContext, BaoLiaoActivity.class);
            intent.putExtra("isHomeLeft", true);
            intent.putExtra("title", this.column.columnName);
            // The bundle is empty, so putExtras adds nothing beyond the two extras set above.
            intent.putExtras(bundle);
            this.handler.client.activity.mContext.startActivity(intent);
        }
    }
}
