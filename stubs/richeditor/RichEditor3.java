package richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.List;

/**
 * Stand-in for the rich text editor (RichEditor3, a WebView editing HTML): shows the HTML it is
 * given as a page.
 */
public class RichEditor3 extends WebView {

    /** The styles that the text at the cursor has. */
    public enum Type {
        BOLD,
        ITALIC,
        UNDERLINE,
        STRIKETHROUGH,
        H1,
        H2,
        H3,
        JUSTIFYCENTER,
        JUSTIFYLEFT,
        JUSTIFYRIGHT,
        ORDEREDLIST,
        UNORDEREDLIST
    }

    /** Told the editor's text and the styles at the cursor whenever they change. */
    public interface OnStateChangeListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public RichEditor3(Context context) {
        super(context);
    }

    public RichEditor3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String contents) {
        loadDataWithBaseURL("", contents == null ? "" : contents, "text/html", "UTF-8", null);
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
