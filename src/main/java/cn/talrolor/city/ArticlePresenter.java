package cn.talrolor.city;

import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Loads one article for its detail page: the article itself, given to the page as a map of its
 * fields (numbers, flags and text keep their JSON types), and its counts of comments, praise and
 * shares. The small-video page and the share bar ask in their own forms (by id, with the id and an
 * error flag in the answer, the fields as text).
 */
public class ArticlePresenter implements BasePresenter {

    private final int columnId;
    private final String articleVersion;
    private NewsDetailView view;

    /**
     * The article's column and version go with the request; its id and address are the page's,
     * which asks for the article by id.
     */
    public ArticlePresenter(int columnId, int newsId, String columnUrl, String articleVersion) {
        this.columnId = columnId;
        this.articleVersion = articleVersion;
    }

    public ArticlePresenter() {
        this(0, 0, null, null);
    }

    public ArticlePresenter(NewsDetailView view) {
        this();
        this.view = view;
    }

    public void attachView(NewsDetailView view) {
        this.view = view;
    }

    /** The page has gone: no more results are delivered to it. */
    public void detachView() {
        view = null;
    }

    private static String url(String path) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        return ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid")
                + "&uid=" + common.get("uid");
    }

    /**
     * Loads the article; isSubscription "1" asks for it as a subscription account's article.
     */
    public void loadArticle(String articleId, String isSubscription) {
        String path = ApiConstants.ARTICLE_PATH;
        String url = url(path) + "&aid=" + articleId + "&cid=" + columnId + "&isSub=" + isSubscription
                + "&version=" + (articleVersion == null ? "" : articleVersion);
        if (view != null) {
            view.setLoading(true);
        }
        RequestManager2.getInstance().getSignedRequest("/" + path, url, articleId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                try {
                    view.getArticle(toMap(new JSONObject(json)));
                    // The page draws its body (the template page) once it knows the article's type.
                    view.refreshView(null);
                    view.showContentLayout(true);
                } catch (Exception e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                    view.showError("");
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.setLoading(false);
                    view.showError(error);
                }
            }
        });
    }

    /** Loads the article's comment, praise and share counts. */
    public void loadStatCount(int articleId, int articleColumnId) {
        String path = ApiConstants.ARTICLE_STAT_PATH;
        String url = url(path) + "&aid=" + articleId + "&cid=" + articleColumnId;
        RequestManager2.getInstance().getSignedRequest("/" + path, url, String.valueOf(articleId), new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    ArticalStatCountBean bean = new Gson().fromJson(json, ArticalStatCountBean.class);
                    if (bean != null) {
                        view.getArticleStatCount(bean);
                    }
                } catch (Exception e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                }
            }
        });
    }

    public void loadArticleStatCount(int articleId, int articleColumnId) {
        loadStatCount(articleId, articleColumnId);
    }

    /** The counts for the article with this id; the user is the signed-in one already. */
    public void requestArticleStat(String articleId, String uid) {
        try {
            loadStatCount(Integer.parseInt(articleId.trim()), columnId);
        } catch (NumberFormatException e) {
            Logger.error("requestArticleStat", "bad article id " + articleId);
        }
    }

    /**
     * The small-video page's form: the article by id, answered with its fields as text, the id, and
     * whether loading failed (then the map is null).
     */
    public void loadArticle(final int articleId, boolean refresh) {
        final String id = String.valueOf(articleId);
        String path = ApiConstants.ARTICLE_PATH;
        String url = url(path) + "&aid=" + id + "&cid=" + columnId + "&isSub=0";
        RequestManager2.getInstance().getSignedRequest("/" + path, url, id, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    HashMap<String, String> article = new HashMap<>();
                    for (java.util.Map.Entry<String, Object> field : toMap(new JSONObject(json)).entrySet()) {
                        article.put(field.getKey(), String.valueOf(field.getValue()));
                    }
                    view.getArticle(article, id, false);
                } catch (Exception e) {
                    view.getArticle(null, id, true);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.getArticle(null, id, true);
                }
            }
        });
    }

    /**
     * The share bar's and the small-video page's form of the counts: answered with the id and
     * whether loading failed (then the counts are null). The context and flags are the callers'.
     */
    public void loadArticleData(android.content.Context context, boolean refresh, final String articleId, boolean loaded) {
        String path = ApiConstants.ARTICLE_STAT_PATH;
        String url = url(path) + "&aid=" + articleId + "&cid=" + columnId;
        RequestManager2.getInstance().getSignedRequest("/" + path, url, articleId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                ArticalStatCountBean bean = null;
                try {
                    bean = new Gson().fromJson(json, ArticalStatCountBean.class);
                } catch (Exception e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                }
                view.getArticleStatCount(bean, articleId, bean == null);
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.getArticleStatCount(null, articleId, true);
                }
            }
        });
    }

    public void loadArticle(android.content.Context context, boolean refresh, String articleId, boolean loaded) {
        loadArticleData(context, refresh, articleId, loaded);
    }

    /** The article's fields; a JSON null becomes "", nested objects and arrays their JSON text. */
    private static HashMap<String, Object> toMap(JSONObject article) {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = article.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = article.opt(key);
            if (value == null || value == JSONObject.NULL) {
                map.put(key, "");
            } else if (value instanceof JSONObject || value instanceof org.json.JSONArray) {
                map.put(key, value.toString());
            } else {
                map.put(key, value);
            }
        }
        return map;
    }
}
