package cn.talrolor.city;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a tracking ("maidian") event with its properties, given as JSON text, to the analytics
 * SDK. Callers check MaidianSDK.isOpenForce before they make one.
 */
public class MaidianTracker {

    /**
     * Properties that are not valid JSON are dropped and the event is sent without them.
     */
    public void track(String eventName, String propertiesJson) {
        JSONObject properties;
        try {
            properties = propertiesJson == null || propertiesJson.isEmpty() ? new JSONObject() : new JSONObject(propertiesJson);
        } catch (JSONException e) {
            Logger.error("MaidianTracker", "bad properties for " + eventName + ": " + e.getMessage());
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    public void trackEvent(String eventName, String propertiesJson) {
        track(eventName, propertiesJson);
    }

    public void sendEvent(String eventName, String propertiesJson) {
        track(eventName, propertiesJson);
    }
}
