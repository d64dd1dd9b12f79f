package com.galvovex.wuzhou.flyCard;

import android.view.View;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.EventResponse;

import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.ToastUtils;

/**
 * Likes the card on top of the fly-card screen. Liking is one-way: once liked, a tap only shows a
 * toast. A like is reported to the server; on success the article is marked liked, and the count
 * and the liked state shared with the screen (one-element arrays) go up and are shown.
 */
public class LikeClickListener implements View.OnClickListener {
    private final FlyCardHomeActivity activity;
    private final boolean[] isLiked;
    private final String fileId;
    private final String title;
    private final float[] praise;

    public LikeClickListener(FlyCardHomeActivity activity, boolean[] isLiked, String fileId, String title, float[] praise) {
        this.activity = activity;
        this.isLiked = isLiked;
        this.fileId = fileId;
        this.title = title;
        this.praise = praise;
    }

    @Override
    public void onClick(View v) {
        if (isLiked[0]) {
            ToastUtils.show(activity.getResources().getString(R.string.had_prise));
            return;
        }
        ShareIntegralManager.getInstance().reportEvent(fileId, "0", "2", "0", title, null, new ResultCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse result) {
                isLiked[0] = PraiseManager.getInstance().addPraise(activity, fileId);
                praise[0] = praise[0] + 1;
                ToastUtils.show(activity.getResources().getString(R.string.prise_sucess));
                activity.like_icon.setColorFilter(activity.dialogColor);
                activity.like_count.setVisibility(View.VISIBLE);
                activity.like_count.setText(praise[0] > 99 ? "99+" : String.valueOf((int) praise[0]));
            }

            @Override
            public void onError(EventResponse error) {
                ToastUtils.show(activity.getResources().getString(R.string.prise_failed));
            }
        });
    }
}
