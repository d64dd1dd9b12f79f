package cn.talrolor.city;

import com.galvovex.wuzhou.bean.EventResponse;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Sends the user's events on an item (read, praise, collect, share, play...) to the event
 * interface, which counts them and awards the score ("integral") they earn. The reply, with the
 * new counts, reaches the callback as an EventResponse; a callback may be null.
 *
 * id is the item (article, comment, activity), type the kind of item ("0" article, "1" comment,
 * "9" tip-off...), eventType the event ("0" read, "2" praise, "6"/"7" collect and remove...),
 * channel where it happened.
 */
public class ShareIntegralManager {

    private static ShareIntegralManager instance;

    public static synchronized ShareIntegralManager getInstance() {
        if (instance == null) {
            instance = new ShareIntegralManager();
        }
        return instance;
    }

    public void submitEvent(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    /**
     * An event that also carries the item's title and the time spent on it.
     */
    public void reportEvent(String id, String type, String eventType, String channel, String title, String duration,
                            ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, title, duration, callback);
    }

    public void reportEvent(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    public void submit(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    public void submitAction(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    public void postEvent(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    public void sendEvent(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    public void praise(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    public void addIntegral(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    public void recordShare(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    public void addShareIntegral(String id, String type, String eventType, String channel, ResultCallback<EventResponse> callback) {
        send(id, type, eventType, channel, null, null, callback);
    }

    /**
     * Posts the event with the common parameters (site, user, device). A reply that isn't an
     * event reply, and a failed request, reach onFail with null.
     */
    private void send(String id, String type, String eventType, String channel, String title, String duration,
                      final ResultCallback<EventResponse> callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("id", id);
        params.put("type", type);
        params.put("eventType", eventType);
        params.put("channel", channel);
        if (title != null) {
            params.put("title", title);
        }
        if (duration != null) {
            params.put("duration", duration);
        }
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.EVENT_PATH;
        RequestManager2.getInstance().postForm(url, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EventResponse response = null;
                try {
                    response = new Gson().fromJson(result, EventResponse.class);
                } catch (RuntimeException e) {
                    Logger.error("ShareIntegralManager", "bad event reply: " + e.getMessage());
                }
                if (callback == null) {
                    return;
                }
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(null);
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }
}
