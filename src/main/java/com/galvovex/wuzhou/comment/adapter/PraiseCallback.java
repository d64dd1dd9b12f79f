package com.galvovex.wuzhou.comment.adapter;

import android.view.View;

import cn.talrolor.city.EventTracker;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.EventResponse;

/**
 * Handles the reply to a praise request. It reaches the adapter, holder and comment through the
 * click listener that started it.
 */
class PraiseCallback implements ResultCallback<EventResponse> {
    final PraiseClickListener outer;

    PraiseCallback(PraiseClickListener praiseClickListener) {
        this.outer = praiseClickListener;
    }

    @Override
    public void onFail(EventResponse t) {
        ToastUtils.show(outer.adapter.context.getString(R.string.base_operator_fail));
    }

    @Override
    public void onSuccess(EventResponse eventResponse) {


        // Only a non-null reply with isSuccess counts as a praise. Anything else shows the failure
        // toast.
        if(eventResponse != null && eventResponse.isSuccess()) {
            try {

                int countPrise = eventResponse.getCountPraise();
                // The server's count replaces the local one.
                outer.entity.setCountPraise(countPrise);

                // A tracking failure is swallowed so it cannot cancel the update below.
                try {
                    EventTracker.getInstance().trackCommentLike();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (outer.holder.newcommentGreatCount != null && outer.holder.boundEntity == outer.entity) {
                    outer.holder.newcommentGreatImage.setVisibility(View.GONE);
                    outer.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

                    outer.holder.newcommentGreatCount.setTextColor(outer.dialogColor);
                    // The count is shown once above 0 and is never hidden here.
                    if(countPrise > 0 && outer.holder.newcommentGreatCount.getVisibility() != View.VISIBLE)
                        outer.holder.newcommentGreatCount.setVisibility(View.VISIBLE);

                    outer.holder.newcommentGreatCount.setText(countPrise + "");
                }

                // Saving locally is what makes getView draw this comment as praised later. Any
                // exception in this block shows the failure toast, even if the count was already
                // set.
                outer.adapter.commentHelper.saveComment(outer.entity);
            } catch (Exception e) {

                ToastUtils.show(outer.adapter.context.getString(R.string.base_operator_fail));

            }
        }
        else {
            ToastUtils.show(outer.adapter.context.getString(R.string.base_operator_fail));
        }
    }


    @Override
    public void onStart() {

    }

}
