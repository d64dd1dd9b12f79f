package com.galvovex.wuzhou.base;

public abstract class CommentBaseActivity extends BaseActivity {
}
