/*
 * Requests runtime permissions for subclass screens and reports the result through one
 * PermissionCallback. checkPermissions stores the callback and either calls onAllGranted at once
 * or asks PermissionUtils to request the permissions with a rationale under RC_PERM. The system
 * answer arrives in onRequestPermissionsResult, is passed to PermissionUtils.handleResult with
 * this activity as its Callbacks, and comes back as onPermissionsAllGranted or
 * onPermissionsDenied. onPermissionsGoSetting offers a dialog leading to the app's system settings
 * page.
 */
package com.galvovex.wuzhou.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import cn.talrolor.city.PermissionUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;

import java.util.List;

public abstract class PermissionActivity extends BaseAppCompatActivity implements PermissionUtils.Callbacks {

    public static final int RC_PERM = 123;
    public static final int UPDATE_PERMISSIONS_FLAG = 125;
    public static final int REQUEST_APP_SETTINGS = 168;
    /**
     * Only one callback is held. Each checkPermissions or setmListener call replaces the previous
     * one, so overlapping requests report to the latest caller.
     */
    private PermissionCallback mListener;
    private MaterialDialog dialog;

    /**
     * 权限成功失败回调接口
     */
    public interface PermissionCallback {
        // 成功回调
        void onAllGranted();

        // 失败回调
        void onDenied();
    }

    /**
     * rationVal is a string resource id here; the overload below takes the rationale text itself.
     */
    public void checkPermissions(PermissionCallback permissionCallback, int rationVal, String... permissions) {
        mListener = permissionCallback;
        if (PermissionUtils.hasPermissions(this, permissions)) {
            if (mListener != null) {
                mListener.onAllGranted();
            }
        } else {
            PermissionUtils.requestPermissions(this, getString(rationVal),
                    RC_PERM, permissions);
        }
    }

    public void checkPermissions(PermissionCallback permissionCallback, String rationVal, String... permissions) {
        mListener = permissionCallback;
        if (PermissionUtils.hasPermissions(this, permissions)) {
            if (mListener != null) {
                mListener.onAllGranted();
            }
        } else {
            PermissionUtils.requestPermissions(this,rationVal,
                    RC_PERM, permissions);
        }
    }

    /**
     * Left empty: per-request grants do nothing, and only onPermissionsAllGranted notifies the
     * callback.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.onAllGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (mListener != null) {
            mListener.onDenied();
        }
    }

    public void onPermissionsGoSetting(String content) {
        // A dialog from an earlier call is dismissed first, so a new prompt replaces it instead of
        // stacking on top.
        if (dialog != null) dialog.dismiss();
        // When the config's isAuthorityDenied flag is off, the content is only shown as a toast
        // and no dialog is built.
        if (!ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied) {
            ToastUtils.show(content);
            return;
        }
        final String packageName = getPackageName();
        dialog = new MaterialDialog.Builder(PermissionActivity.this)
            .positiveText(getString(R.string.setting))
            .positiveColor(readApp.dialogColor)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Opens this package's app details screen in system settings.
                    // REQUEST_APP_SETTINGS (168) is the request code its result comes back with.
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName));
                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivityForResult(localIntent, REQUEST_APP_SETTINGS);
                }
            })
            .negativeText(R.string.cancel)
            .negativeColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                // Cancel only closes the dialog, and canceledOnTouchOutside(false) means a tap
                // outside does not close it.
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            }).canceledOnTouchOutside(false)
            .content(content).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
        // In older-version mode the title, the content and both buttons get larger text sizes from
        // dimension resources, in pixels. Each view is null-checked because a dialog may lack it.
        if (readApp.olderVersion) {
            if(dialog.getTitleView() != null) {
                dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_title_size_older));
            }
            if(dialog.getContentView() != null) {
                dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_content_size_older));
            }
            if(dialog.getActionButton(DialogAction.NEGATIVE) != null) {
                dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_button_size_older));
            }
            if(dialog.getActionButton(DialogAction.POSITIVE) != null) {
                dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_button_size_older));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the result first, then PermissionUtils routes it to this
        // activity's Callbacks methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleResult(requestCode, permissions, grantResults, this);
    }

    public void setmListener(PermissionCallback mListener) {
        this.mListener = mListener;
    }
}
