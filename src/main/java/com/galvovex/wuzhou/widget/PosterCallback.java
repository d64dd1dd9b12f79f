/*
 * Receives the result of the poster image save started by generatePoster. A failure shows a retry
 * toast and dismisses both the share dialog and the poster dialog; a success hands the saved path
 * to PosterShowTask on the activity's UI thread.
 */
package com.galvovex.wuzhou.widget;

import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ToastUtils;

class PosterCallback implements ResultCallback<String> {

    final PosterAlertDialog dialog;
    final String posterUrl;

	
	final  ShareRouteHorizotalList shareRouteList;

    PosterCallback(ShareRouteHorizotalList shareRouteList, PosterAlertDialog dialog,String posterUrl)
	{
		this.shareRouteList=shareRouteList;
        this.dialog=dialog;
        this.posterUrl=posterUrl;
	}

    @Override
    public void onStart() {

    }

    @Override
    public void onFail(String message) {
        ToastUtils.show("海报生成失败，请重试");
        if (shareRouteList.parentDialog != null) {
            shareRouteList.parentDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(final String path) {
        // Without a context or activity there is no UI thread to post to, so the result is
        // dropped.
        if (shareRouteList.context == null ||  shareRouteList.activity == null)
            return;

        shareRouteList.activity.runOnUiThread(new PosterShowTask(this, path));
    }
}
