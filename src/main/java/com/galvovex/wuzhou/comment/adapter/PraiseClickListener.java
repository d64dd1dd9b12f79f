/*
 * Handles a tap on a row's praise area. It carries the adapter, holder, entity and theme color
 * from getView so that PraiseCallback can use them when the reply arrives. A visible praised icon
 * stops the tap with a toast; otherwise ShareIntegralManager.praise is called with the comment id
 * and a new PraiseCallback.
 */
package com.galvovex.wuzhou.comment.adapter;

import android.view.View;

import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ShareIntegralManager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class PraiseClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final CommentAdapter.ViewHolder holder;
    final NewsComment.ListEntity entity;
    final int dialogColor;
    PraiseClickListener(CommentAdapter adapter, CommentAdapter.ViewHolder holder, NewsComment.ListEntity item, int dialogColor) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = item;
        this.dialogColor = dialogColor;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {

        // The praised icon's visibility is the only check here. It becomes visible on success in
        // PraiseCallback, or in getView when the comment is stored.
        if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
            ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        //点赞
        ShareIntegralManager.getInstance().praise(entity.getCommentID() + "", "1", "2", "0", new PraiseCallback(PraiseClickListener.this));

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
