package cn.talrolor.city;

import android.text.Html;

/**
 * Plain text from HTML: the visible text of the markup, entities decoded, tags and images left
 * out, surrounding white space trimmed. Null gives "".
 */
public class HtmlUtils {

    public static String stripTags(String html) {
        if (html == null) {
            return "";
        }
        String text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        // Images become the object replacement character; they are not text.
        return text.replace("\uFFFC", "").trim();
    }

    public static String stripHtml(String html) {
        return stripTags(html);
    }
}
