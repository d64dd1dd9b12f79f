package com.galvovex.wuzhou.socialHub;

import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ResultCallback;

/**
 * isPublish holds whether the user was following before the tap. On success, the toast says left
 * or joined, isFollow flips to "0" or "1", and the button is redrawn as not the owner's. A failure
 * changes nothing.
 */
class FollowCallback implements ResultCallback<String> {
    final boolean isPublish;
    final FollowClickListener listener;
    FollowCallback(FollowClickListener listener, boolean isPublish) {
        this.listener = listener;
        this.isPublish = isPublish;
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
        String message = isPublish ? "取消加入" + moduleName : "加入" + moduleName + "成功";
        ToastUtils.show(message);
        listener.activity.detailBean.info.isFollow = isPublish ? "0" : "1"; // 更新关注状态
        // Waterfall pages always redraw the style2 button, whatever views the listener held.
        if (listener.activity.isWaterFallsList()) {
            listener.activity.updateFollowButton(false, listener.activity.style2_follow_tv, listener.activity.style2_follow_layout);
        } else {
            listener.activity.updateFollowButton(false, listener.stateView, listener.buttonLayout);
        }
    }
}
