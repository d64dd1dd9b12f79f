package cn.talrolor.city;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reading values from the article and reply maps, and turning beans into such maps.
 */
public class JsonUtils {

    /**
     * The value under key as text; "" when it is absent. A whole number that a JSON parser
     * made a double (12.0) reads as 12.
     */
    public static String getString(Map<String, ?> map, String key) {
        if (map == null) {
            return "";
        }
        Object value = map.get(key);
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !((Double) value).isInfinite()) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    /** The value under key as a number; 0 when it is absent or no number. */
    public static int getInt(Map<String, ?> map, String key) {
        String value = getString(map, key).trim();
        if (value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** The value under key as text, or null when it is absent. */
    public static String getMapValue(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The bean's fields by their JSON names; nested objects and lists stay JSON-like values. */
    public static HashMap<String, Object> toMap(Object bean) {
        HashMap<String, Object> map = new HashMap<>();
        JsonElement tree = new Gson().toJsonTree(bean);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
                map.put(e.getKey(), plain(e.getValue()));
            }
        }
        return map;
    }

    /** The bean's fields as texts (nested objects and lists as their JSON). */
    public static HashMap<String, String> beanToMap(Object bean) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> e : toMap(bean).entrySet()) {
            Object value = e.getValue();
            if (value instanceof JsonElement) {
                value = value.toString();
            }
            map.put(e.getKey(), value == null ? null : String.valueOf(value));
        }
        return map;
    }

    /** The object's values by their names, each as text. */
    public static HashMap<String, String> jsonToMap(JSONObject item) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, item.optString(key));
        }
        return map;
    }

    /**
     * Adds to list each object of the array under key in the reply json, as by jsonToMap. A reply that
     * is no JSON object adds none; an entry that is no object ends the adding there.
     */
    public static void addMaps(List<HashMap<String, String>> list, String json, String key) {
        try {
            JSONArray array = new JSONObject(json).optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(jsonToMap(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The beans of type (an ArrayList type) under the reply's "list"; an empty list when it has none. */
    public static <T> ArrayList<T> getList(String json, Type type) throws JSONException {
        ArrayList<T> list = new Gson().fromJson(new JSONObject(json).optString("list", "[]"), type);
        return list != null ? list : new ArrayList<T>();
    }

    /** A JSON primitive as String, Boolean, Integer/Long or Double; other values unchanged. */
    private static Object plain(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!value.isJsonPrimitive()) {
            return value;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            if (number.scale() <= 0 || number.stripTrailingZeros().scale() <= 0) {
                long whole = number.longValue();
                return whole == (int) whole ? (Object) (int) whole : (Object) whole;
            }
            return number.doubleValue();
        }
        return primitive.getAsString();
    }
}
