/*
 * Builder.create makes a framework-based dialog and applies only the view and the cancelable flag
 * it holds.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AndroidX's AlertDialog: the framework AlertDialog under the support name, with a
 * Builder that makes one.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Builds an AlertDialog around a view. */
    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private View mView;
        private boolean mCancelable = true;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, mTheme);
            if (mView != null) dialog.setView(mView);
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
