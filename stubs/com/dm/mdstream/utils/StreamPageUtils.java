package com.dm.mdstream.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the MdStream content SDK's page factory. The content service can't be reached
 * here, so the stream list is a page with no content; it keeps its recommendation key.
 */
public class StreamPageUtils {

    public static Fragment createStreamListFragment(String recommendKey) {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putString("recommendKey", recommendKey);
        fragment.setArguments(args);
        return fragment;
    }
}
