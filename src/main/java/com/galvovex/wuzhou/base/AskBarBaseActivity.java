package com.galvovex.wuzhou.base;

import cn.talrolor.city.AskBarPlusDetailPresenter;
import cn.talrolor.city.SoftInputManager;

/**
 * Base of the ask-bar screens: comments as on any commenting screen, plus the ask bar's own
 * presenter, its title and id, and the input for questions.
 */
public abstract class AskBarBaseActivity extends CommentBaseActivity {
    public AskBarPlusDetailPresenter detailAskBarPlusPresenterIml;
    public SoftInputManager softInputManagerAskBar;
    public String askbarTitle;
    public String aid;
}
