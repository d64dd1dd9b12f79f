package com.galvovex.wuzhou.comment.adapter;

import android.view.View;

import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ShareIntegralManager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点赞点击监听器
 */
class PraiseClickListener implements View.OnClickListener {
    /**
     * These fields are read by PraiseCallback when the request returns.
     */
    final SocialCommentAdapter adapter;
    final SocialCommentAdapter.ViewHolder holder;
    final NewsComment.ListEntity entity;
    final int dialogColor;

    PraiseClickListener(SocialCommentAdapter adapter, SocialCommentAdapter.ViewHolder holder, NewsComment.ListEntity entity, int dialogColor) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
        this.dialogColor = dialogColor;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // A visible cancel image means this comment is already liked. A second tap only shows a
        // toast and sends no request.
        if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
            ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        ShareIntegralManager.getInstance().postEvent(entity.getCommentID() + "", "1", "2", "0",
                new PraiseCallback(this));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
