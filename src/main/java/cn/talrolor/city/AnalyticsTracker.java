package cn.talrolor.city;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the member's score behaviours (1 register, 2 login, 3 comment, 4 share, 16 column visit)
 * to the analytics SDK as "scoreEvent", with the content id they concern, and ties the analytics
 * user to the logged-in member's uid.
 */
public class AnalyticsTracker {

    private static final String EVENT_NAME = "scoreEvent";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void setUserId(String uid) {
        SensorsDataAPI.sharedInstance().login(uid);
    }

    public void setLoginId(String uid) {
        setUserId(uid);
    }

    public void loginUser(String uid) {
        setUserId(uid);
    }

    /**
     * Sends one behaviour: its type code and the content id ("0" when it concerns no content).
     */
    public void track(String behaviorType, String contentId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("behaviorType", behaviorType);
            properties.put("contentId", contentId);
        } catch (JSONException e) {
            Logger.error("AnalyticsTracker", "track:" + e.getMessage());
        }
        SensorsDataAPI.sharedInstance().track(EVENT_NAME, properties);
    }

    public void trackEvent(String behaviorType, String contentId) {
        track(behaviorType, contentId);
    }

    public void recordEvent(String behaviorType, String contentId) {
        track(behaviorType, contentId);
    }

    public void report(String behaviorType, String contentId) {
        track(behaviorType, contentId);
    }

    public void reportBehavior(String behaviorType, String contentId) {
        track(behaviorType, contentId);
    }

    public void trackLogin(String behaviorType, String contentId) {
        track(behaviorType, contentId);
    }

    public void trackLoginResult(String behaviorType, String contentId) {
        track(behaviorType, contentId);
    }
}
