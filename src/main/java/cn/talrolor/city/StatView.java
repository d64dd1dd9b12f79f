package cn.talrolor.city;

import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;

/**
 * Takes an article's counts (reads, praises, comments, shares).
 */
public interface StatView {
    void getArticleStatCount(ArticalStatCountBean count);
}
