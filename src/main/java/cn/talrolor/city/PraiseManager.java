package cn.talrolor.city;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.wuzhou.ReaderApplication;

/**
 * Remembers on this device which articles the user has praised, so a page shows its praise icon
 * as set and a second praise can be refused. Kept in the app's preferences, one key per id.
 */
public class PraiseManager {

    private static final String PREFS_NAME = "praise_records";
    private static PraiseManager instance;

    public static synchronized PraiseManager getInstance() {
        if (instance == null) {
            instance = new PraiseManager();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPraised(String id) {
        Context context = ReaderApplication.applicationContext;
        return context != null && id != null && prefs(context).getBoolean(ApiConstants.PRAISE_SAVE_NEWS_PREFIX + id, false);
    }

    /**
     * Records the praise of id and answers whether it is now recorded.
     */
    public boolean addPraise(Context context, String id) {
        if (context == null || id == null) {
            return false;
        }
        return prefs(context).edit().putBoolean(ApiConstants.PRAISE_SAVE_NEWS_PREFIX + id, true).commit();
    }
}
