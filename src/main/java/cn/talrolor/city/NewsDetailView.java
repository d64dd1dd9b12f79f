package cn.talrolor.city;

import android.view.View;

import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.newsdetail.bean.ArticleStatDyBean;

import java.util.HashMap;

/**
 * What an article page, or the share bar under it, hears from the article presenters: the
 * article, its counts, and the page's loading and content state. A page overrides what it shows.
 * The share bar takes the article with the type it was asked for; by default that reaches the
 * one-argument forms.
 */
public interface NewsDetailView {

    default void getArticle(HashMap article) {
    }

    default void getArticle(HashMap<String, String> article, String typeID, boolean topicType) {
        getArticle(article);
    }

    default void getArticleStatCount(ArticalStatCountBean bean) {
    }

    default void getArticleStatCount(ArticalStatCountBean bean, String typeID, boolean topicType) {
        getArticleStatCount(bean);
    }

    default void getArticleStatDy(ArticleStatDyBean bean) {
    }

    /**
     * The page draws its body once the article has come, and again with a new setting such as the font size.
     */
    default void refreshView(Object change) {
    }

    default void setLoading(boolean loading) {
    }

    default void showContentLayout(boolean show) {
    }

    default void showToast(String message) {
    }

    /** A load failed with this message; the pages that show only the error layout get it as a Throwable. */
    default void showError(String message) {
        showError(true, new Exception(message));
    }

    /** Shows or hides the page's error layout. */
    default void showError(boolean isError, Throwable t) {
    }

    /**
     * A picture or link in the article was tapped.
     */
    default void onItemClick(View view) {
    }
}
