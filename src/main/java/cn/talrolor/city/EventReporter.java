package cn.talrolor.city;

import com.galvovex.wuzhou.bean.EventResponse;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Reports a reader's action on a piece of content to the server, which counts it: the content id,
 * its kind (11 a social post), the action (0 read, 2 praise) and the share channel ("0" when none).
 * The callback, when given, gets the server's answer.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String id, String type, String eventType, String shareType, final ResultCallback<EventResponse> callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("id", id);
        params.put("type", type);
        params.put("eventType", eventType);
        params.put("shareType", shareType);
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.EVENT_PATH;
        RequestManager2.getInstance().postForm(url, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (callback == null) {
                    return;
                }
                EventResponse response = null;
                try {
                    response = new Gson().fromJson(json, EventResponse.class);
                } catch (RuntimeException e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                }
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }
        });
    }
}
