/*
 * Handles taps on the circle's follow button, whose label and background updateFollowButton draws.
 * When the button belongs to the owner (isPublish), it opens the notice publishing screen for the
 * activity's aid. Otherwise it makes sure the activity holds a FollowPresenter and sends guests to
 * login. For logged-in users it sends the opposite of the current isFollow flag, with a
 * FollowCallback that updates the toast, the flag and the button once the request succeeds. Each
 * path reports the click to the tracking helper once.
 */
package com.galvovex.wuzhou.socialHub;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.FollowPresenter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FollowClickListener implements View.OnClickListener {
    final SocialDetailsActivity activity;
    final boolean isPublish;
    final TextView stateView;
    final RelativeLayout buttonLayout;

    FollowClickListener(SocialDetailsActivity activity, boolean isPublish, TextView stateView, RelativeLayout buttonLayout) {
        this.activity = activity;
        this.isPublish = isPublish;
        this.stateView = stateView;
        this.buttonLayout = buttonLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (isPublish) {
            Intent intentPublishNotice = new Intent();
            intentPublishNotice.setClass(activity.mContext, PublishSocialNoticeActivity.class);
            intentPublishNotice.putExtra("aid", activity.aid);
            activity.startActivity(intentPublishNotice);
        } else {
            if (activity.followPresenter == null) {
                activity.followPresenter = new FollowPresenter(activity.mContext, 0, 0, null);
            }
            if (!AppFlags.isLogin) {
                // Set before opening login so that onResume calls initData again and the page
                // redraws with the signed-in user's follow state.
                activity.needReload = true;
                new CreditLauncher(activity, activity.mContext,
                        null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            boolean isFollowed = "1".equals(activity.detailBean.info.isFollow);
            FollowPresenter presenter = activity.followPresenter;
            String isFollowParam = isFollowed ? "0" : "1";
            presenter.follow(isFollowParam, activity.aid, new FollowCallback(this, isFollowed));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
