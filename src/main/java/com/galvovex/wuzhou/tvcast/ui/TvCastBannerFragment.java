package com.galvovex.wuzhou.tvcast.ui;

/**
 * A TV or radio column shown with style 3: its channels and the chosen channel's programmes, as
 * TvCastParentFragment shows them.
 */
public class TvCastBannerFragment extends TvCastParentFragment {
}
