package cn.talrolor.city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a page of articles from the server into the list items the adapters show. The page comes
 * as a map whose "articles" holds the article array (JSON text or an array); each article becomes a
 * map of its fields as text, nested objects and arrays kept as their JSON text.
 */
public class ArticleParser {

    /**
     * The articles from position start on; none when the map holds no readable array.
     */
    public static ArrayList<HashMap<String, String>> parseArticles(Map<String, ?> page, int start) {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        Object articles = page == null ? null : page.get("articles");
        try {
            JSONArray array = articles instanceof JSONArray ? (JSONArray) articles
                    : articles == null ? null : new JSONArray(String.valueOf(articles));
            if (array == null) {
                return items;
            }
            for (int i = Math.max(0, start); i < array.length(); i++) {
                JSONObject article = array.optJSONObject(i);
                if (article != null) {
                    items.add(toItem(article));
                }
            }
        } catch (JSONException e) {
            Logger.error("JSON", "JSON:" + e.getMessage());
        }
        return items;
    }

    public static ArrayList<HashMap<String, String>> getColumnArticalsList(Map<String, ?> page, int start) {
        return parseArticles(page, start);
    }

    private static HashMap<String, String> toItem(JSONObject article) {
        HashMap<String, String> item = new HashMap<>();
        Iterator<String> keys = article.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = article.opt(key);
            item.put(key, value == null || value == JSONObject.NULL ? "" : String.valueOf(value));
        }
        return item;
    }
}
