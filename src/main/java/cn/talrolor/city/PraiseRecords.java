package cn.talrolor.city;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.wuzhou.ReaderApplication;

/**
 * Remembers on this device which social-hub posts the user has praised, for users who are not
 * logged in and whose praises the server therefore does not report back.
 */
public class PraiseRecords {

    private static final String PREFS_NAME = "social_praise_records";
    private static PraiseRecords instance;

    public static synchronized PraiseRecords getInstance() {
        if (instance == null) {
            instance = new PraiseRecords();
        }
        return instance;
    }

    public boolean isPraised(int postId) {
        Context context = ReaderApplication.applicationContext;
        return context != null && context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(postId), false);
    }

    public void addPraised(Context context, int postId) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(String.valueOf(postId), true).apply();
    }
}
