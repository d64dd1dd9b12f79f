package cn.talrolor.city;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a news video's play to the provincial analytics service. A plain stand-in for that
 * service: the play is written to the log, and the report it would send comes back as JSON text.
 */
public class NewsVideoReporter {

    /**
     * @param mobile      the user's phone number, "" when unknown
     * @param mediaLength the video's length in seconds
     * @param finished    whether it was played to the end
     */
    public static String reportPlay(String mobile, String articleId, String title, int mediaLength, boolean finished) {
        JSONObject report = new JSONObject();
        try {
            report.put("mobile", mobile == null ? "" : mobile);
            report.put("id", articleId);
            report.put("title", title);
            report.put("length", mediaLength);
            report.put("finished", finished);
        } catch (JSONException e) {
            Logger.error("NewsVideoReporter", e.getMessage());
        }
        Logger.debug("NewsVideoReporter", report.toString());
        return report.toString();
    }
}
