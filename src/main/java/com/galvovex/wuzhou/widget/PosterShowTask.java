/*
 * Runs on the UI thread and passes the poster URL and saved file path to the poster dialog, but
 * only while that dialog is still showing.
 */
package com.galvovex.wuzhou.widget;

class PosterShowTask implements Runnable {

	final PosterCallback posterCallback;
	final String  path;
	PosterShowTask(PosterCallback posterCallback,String path)
	{
		this.posterCallback=posterCallback;
		this.path=path;
	}

	@Override
	public void run() {
		if (posterCallback.dialog != null && posterCallback.dialog.isShowing()) {
			posterCallback.dialog.setPosterData(posterCallback.posterUrl, path);
		}
	}
}
