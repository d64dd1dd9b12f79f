package com.galvovex.wuzhou.comment.adapter;

import android.view.View;

import cn.talrolor.city.EventTracker;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.EventResponse;

/**
 * 点赞请求回调
 */
class PraiseCallback implements ResultCallback<EventResponse> {
    /**
     * Holds the listener that started the request, which gives access to its adapter, holder,
     * comment and colour.
     */
    final PraiseClickListener parent;
    PraiseCallback(PraiseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(EventResponse response) {
        // A request failure only shows the generic failure toast; no view state changes.
        ToastUtils.show(parent.adapter.context.getString(R.string.base_operator_fail));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(EventResponse response) {
        // Only a non-null response marked successful updates the count; anything else ends in the
        // failure toast.
        if (response != null
                && response.isSuccess()) {
            try {
                int countPraise = response.getCountPraise();
                parent.entity.setCountPraise(countPraise);
                // Tracking errors are caught separately so they cannot stop the view update or the
                // local save.
                try {
                    EventTracker.getInstance().trackCommentLike();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (parent.holder.newcommentGreatCount != null) {
                    parent.holder.newcommentGreatImage.setVisibility(View.GONE);
                    parent.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

                    parent.holder.newcommentGreatCount.setTextColor(parent.dialogColor);
                    // The count may still be INVISIBLE from when the comment had zero likes.
                    if (countPraise > 0 && parent.holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                        parent.holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                    }
                    parent.holder.newcommentGreatCount.setText(countPraise + "");
                }

                //点赞成功之后，存入本地
                parent.adapter.commentHelper.saveComment(parent.entity);
            } catch (Exception e) {
                // Any exception while updating the views or saving is reported as a failed
                // operation.
                ToastUtils.show(parent.adapter.context.getString(R.string.base_operator_fail));
            }

        } else {
            ToastUtils.show(parent.adapter.context.getString(R.string.base_operator_fail));
        }
    }
}
