/*
 * Receives the result of the poster image request started by EpaperFragment.shareEpaper. If the
 * fragment is still attached and its activity is not finishing, it hands the result string to a
 * PosterRunnable on the UI thread; start and failure do nothing.
 */
package com.galvovex.wuzhou.digital.epaper.ui;

import androidx.fragment.app.FragmentActivity;

import cn.talrolor.city.ResultCallback;

class PosterCallback implements ResultCallback<String> {
    final EpaperFragment epaperFragment;
    final FragmentActivity activity;
    final String sharePath;

    PosterCallback(EpaperFragment epaperFragment,
                   FragmentActivity activity, String sharePath) {
        this.epaperFragment = epaperFragment;
        this.activity = activity;
        this.sharePath = sharePath;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(final String s) {
        if (epaperFragment.isAdded() && !epaperFragment.isDetached() && !epaperFragment.isRemoving() && epaperFragment.getActivity() != null && !epaperFragment.getActivity().isFinishing()) {
            epaperFragment.getActivity().runOnUiThread(new PosterRunnable(this, s));
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
