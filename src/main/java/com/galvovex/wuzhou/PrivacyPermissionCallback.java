/*
 * Relays a permission-dialog result from the listener's activity to its PermissionResultCallback:
 * failure sends the user to the settings prompt and reports false, success forwards the granted
 * flag, and a null callback gets nothing.
 */
package com.galvovex.wuzhou;

import cn.talrolor.city.ResultCallback;

class PrivacyPermissionCallback implements ResultCallback<Boolean> {
    final PrivacyPermissionListener listener;

    PrivacyPermissionCallback(PrivacyPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Boolean granted) {
        listener.activity.onPermissionsGoSetting(listener.permissionName);
        if (listener.callback != null) {
            listener.callback.onPermissionResult(false);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Boolean granted) {
        if (listener.callback != null) {
            listener.callback.onPermissionResult(granted);
        }
    }
}
