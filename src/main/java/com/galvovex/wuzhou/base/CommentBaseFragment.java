package com.galvovex.wuzhou.base;

public abstract class CommentBaseFragment extends BaseFragment {
}
