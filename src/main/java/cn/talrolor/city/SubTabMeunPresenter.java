package cn.talrolor.city;

/**
 * Presenter of a subscription column's tab menu; the column page keeps one for its tabs, which
 * load through the page's other presenters.
 */
public class SubTabMeunPresenter {
}
