package cn.talrolor.city;

import org.json.JSONObject;

/**
 * The content SDK's linked topic as its server sends it: the topic's icon and cover pictures and
 * the name of the column it sorts under.
 */
public class TopicInfo {

    private final JSONObject data;

    public TopicInfo(JSONObject data) {
        this.data = data;
    }

    public String iconUrl() {
        return data.optString("iconUrl");
    }

    public String coverUrl() {
        return data.optString("coverUrl");
    }

    public String sortName() {
        return data.optString("sortName");
    }
}
