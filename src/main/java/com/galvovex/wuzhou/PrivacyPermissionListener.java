/*
 * Runs a permission request that had to wait for privacy consent: the activity holds it as its
 * privacy-click listener, and when the user agrees it initializes the SDKs, checks phone-state
 * permission and only then opens the permission dialog, answered through
 * PrivacyPermissionCallback.
 */
package com.galvovex.wuzhou;

import com.galvovex.wuzhou.base.BaseActivity;

class PrivacyPermissionListener implements BaseActivity.OnPrivacyClickListener {
    final ReaderApplication application;
    final BaseActivity activity;
    final String permissionName;
    final ReaderApplication.PermissionResultCallback callback;
    final String[] permissions;

    PrivacyPermissionListener(ReaderApplication application, BaseActivity activity,
                              String name, ReaderApplication.PermissionResultCallback callback, String[] permissions) {
        this.application = application;
        this.activity = activity;
        permissionName = name;
        this.callback = callback;
        this.permissions = permissions;
    }

    @Override
    public void onPrivacyClick(boolean isAllowed) {
        if (isAllowed) {
            activity.initSDKMethod();
            activity.checkReadPhoneStatusPermissions();

            //隐私已经同意后再弹出请求权限弹窗
            activity.showPermissionDialog(permissionName, new PrivacyPermissionCallback(this), permissions);
        }
        // Runs on both agree and decline, dropping the activity's reference to the privacy dialog.
        activity.materialPrivacyDialog = null;
    }
}
