package cn.talrolor.city;

import com.google.gson.Gson;

/**
 * Turns reply texts into beans with Gson.
 */
public class JsonConverter {

    private static final Gson GSON = new Gson();

    /** The bean that json describes, or null when it is blank or no such bean. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
