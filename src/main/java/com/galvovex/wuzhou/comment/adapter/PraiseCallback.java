/*
 * Handles the server reply to a praise request sent by PraiseClickListener, reaching the adapter,
 * holder, entity and color through that listener. A successful reply stores the returned count on
 * the entity and updates the row if it still shows that entity. It then saves the entity in
 * NewsCommentHelper, so later getView calls draw the comment as praised. A failed, null or
 * unsuccessful reply shows a failure toast.
 */
package com.galvovex.wuzhou.comment.adapter;

import android.view.View;

import cn.talrolor.city.EventTracker;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.EventResponse;

class PraiseCallback implements ResultCallback<EventResponse> {
    final PraiseClickListener clickListener;

    PraiseCallback(PraiseClickListener praiseClickListener) {
        this.clickListener = praiseClickListener;
    }

    @Override
    public void onFail(EventResponse response) {
        ToastUtils.show(clickListener.adapter.context.getString(R.string.base_operator_fail));
    }

    @Override
    public void onSuccess(EventResponse eventResponse) {


        if(eventResponse != null && eventResponse.isSuccess()) {
            try {

                int countPrise = eventResponse.getCountPraise();
                clickListener.entity.setCountPraise(countPrise);

                // Tracking errors are caught here so they cannot stop the row update and the save.
                try {
                    EventTracker.getInstance().trackCommentLike();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // If the holder was reused for another comment, the row is left alone, but the
                // entity is still updated and saved.
                if (clickListener.holder.newcommentGreatCount != null && clickListener.holder.boundEntity == clickListener.entity) {
                    clickListener.holder.newcommentGreatImage.setVisibility(View.GONE);
                    clickListener.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

                    clickListener.holder.newcommentGreatCount.setTextColor(clickListener.dialogColor);
                    if(countPrise > 0 && clickListener.holder.newcommentGreatCount.getVisibility() != View.VISIBLE)
                        clickListener.holder.newcommentGreatCount.setVisibility(View.VISIBLE);

                    clickListener.holder.newcommentGreatCount.setText(countPrise + "");
                }

                // This save is what makes getComment non-null for this comment in getView.
                clickListener.adapter.commentHelper.saveComment(clickListener.entity);
            } catch (Exception e) {

                // Any other exception here, including one from saveComment, ends in the failure
                // toast, though the entity may already hold the new count.
                ToastUtils.show(clickListener.adapter.context.getString(R.string.base_operator_fail));

            }
        }
        else {
            ToastUtils.show(clickListener.adapter.context.getString(R.string.base_operator_fail));
        }
    }


    @Override
    public void onStart() {

    }

}
