package com.galvovex.wuzhou.socialHub;

import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ResultCallback;

/**
 * wasFollowing holds whether the user was following before the tap. On success, the toast says
 * left or joined, isFollow flips to "0" or "1", and the button is redrawn as not the owner's. A
 * failure changes nothing.
 */
class FollowCallback implements ResultCallback<String> {
    final boolean wasFollowing;
    final FollowClickListener listener;
    FollowCallback(FollowClickListener listener, boolean wasFollowing) {
        this.listener = listener;
        this.wasFollowing = wasFollowing;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onFail(String errorMsg) {
    }

    @Override
    public void onSuccess(String result) {
        String moduleName = "圈子";
        if (!StringUtils.isEmpty(listener.activity.readApp.socialModuleName)) {
            moduleName = listener.activity.readApp.socialModuleName;
        }
        String message = wasFollowing ? "取消加入" + moduleName : "加入" + moduleName + "成功";
        ToastUtils.show(message);
        listener.activity.detailBean.info.isFollow = wasFollowing ? "0" : "1"; // 更新关注状态
        // Waterfall pages always redraw the style2 button, whatever views the listener held.
        if (listener.activity.isWaterFallsList()) {
            listener.activity.updateFollowButton(false, listener.activity.style2_follow_tv, listener.activity.style2_follow_layout);
        } else {
            listener.activity.updateFollowButton(false, listener.stateView, listener.buttonLayout);
        }
    }
}
