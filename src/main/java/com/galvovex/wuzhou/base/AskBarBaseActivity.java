package com.galvovex.wuzhou.base;

public abstract class AskBarBaseActivity extends CommentBaseActivity {
}
