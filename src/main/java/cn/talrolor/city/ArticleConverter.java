package cn.talrolor.city;

import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an article bean into the map of text fields that the list pages pass between them (the
 * keys as the server names them), for pages that take such maps, like the small-video player.
 */
public class ArticleConverter {

    public static HashMap<String, String> toMap(AudioArticleBean article) {
        HashMap<String, String> map = new HashMap<String, String>();
        JsonObject fields = new Gson().toJsonTree(article).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            map.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
