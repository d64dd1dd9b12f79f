package cn.talrolor.city;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens an address that a banner, a push or a home button points at: in the app's own web page,
 * or else in the system's handler.
 */
public class PageRouter {

    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    /**
     * @param inApp  true opens http(s) addresses in the app's web page
     * @param extras more for the web page, such as its title; may be null
     */
    public void open(Context context, boolean inApp, String url, Bundle extras) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String scheme = UrlUtils.getScheme(url);
        if (inApp && ("http".equals(scheme) || "https".equals(scheme))) {
            Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
            bundle.putString("url", url);
            ActivityLauncher.openWebPage(context, bundle);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app handles this address
        }
    }
}
