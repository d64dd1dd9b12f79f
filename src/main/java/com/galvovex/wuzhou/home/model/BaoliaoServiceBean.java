package com.galvovex.wuzhou.home.model;

import cn.talrolor.city.BaoliaoPresenter;
import java.io.Serializable;

/**
 * Carries the tip-off presenter that uploads a post's files to the screen that publishes it.
 */
public class BaoliaoServiceBean implements Serializable {
    private BaoliaoPresenter baoliaoPresenterIml;

    public BaoliaoPresenter getBaoliaoPresenterIml() {
        return baoliaoPresenterIml;
    }
}
