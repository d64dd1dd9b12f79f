/*
 * Shortens a multi-line text view's content by hand before each draw. When the laid-out text
 * reaches the max line count and runs past the visible end of the last allowed line, it replaces
 * the text with the visible part. That part ends with "..." unless it already contains a newline.
 * The replacement is built in a reused SpannableStringBuilder and applied with setText, and then
 * the parent draws.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

public class TextViewStringBuilder extends TypefaceTextViewNoPadding {

    /**
     * On by default; volatile because setEnableEllipsizeWorkaround may be called off the drawing
     * thread.
     */
    private volatile boolean ellipsizeWorkaround = true;
    private SpannableStringBuilder ellipsizedText;
    private static final String ELLIPSIS = "...";
    private static final int MIN_ELLIPSIS_CHARS = ELLIPSIS.length();

    public TextViewStringBuilder(Context context) {
        super(context);
    }

    public TextViewStringBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewStringBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ellipsizeWorkaround) {
            Layout layout = getLayout();
            int lineCount = layout.getLineCount();

            // With no line limit, getMaxLines returns Integer.MAX_VALUE, so this branch never
            // runs.
            if (lineCount >= getMaxLines()) {
                CharSequence text = getText();

                // Character offset just past the last visible character of the last allowed line.
                int lastLineEllipsizeStart = layout.getLineVisibleEnd(getMaxLines() - 1);

                // Needs at least three characters to give up for the ellipsis and some text past
                // the cut. A visible end of exactly 3 leaves only "...".
                if (lastLineEllipsizeStart >= MIN_ELLIPSIS_CHARS && text.length() > lastLineEllipsizeStart) {
                    if (ellipsizedText == null) {
                        ellipsizedText = new SpannableStringBuilder();
                    } else {
                        ellipsizedText.clear();
                    }

                    // Both branches build the same result; subSequence keeps spans from Spanned
                    // text, while the newline check looks at plain characters.
                    if (text instanceof String) {
                        String strName = ((String) text).substring(0, lastLineEllipsizeStart);
                        if (strName.contains("\n")) {//如果截取出的文本包含换行,直接取值,不需要追加...
                            ellipsizedText.append(text.subSequence(0, lastLineEllipsizeStart));
                        } else {
                            // Keeps three characters fewer than the visible end, then appends "...".
                            // For example, a visible end of 40 keeps 37 characters and produces 40
                            // characters.
                            ellipsizedText.append(
                                    text.subSequence(0, lastLineEllipsizeStart - MIN_ELLIPSIS_CHARS))
                                    .append(ELLIPSIS);
                        }
                    } else {
                        String strName = text.toString().substring(0, lastLineEllipsizeStart);
                        if (strName.contains("\n")) {//如果截取出的文本包含换行,直接取值,不需要追加...
                            ellipsizedText.append(text.subSequence(0, lastLineEllipsizeStart));
                        } else {
                            ellipsizedText.append(
                                    text.subSequence(0, lastLineEllipsizeStart - MIN_ELLIPSIS_CHARS))
                                    .append(ELLIPSIS);
                        }
                    }

                    // Replaces the view's text, so later getText calls return the shortened copy
                    // rather than the original.
                    setText(ellipsizedText);
                }
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Turning this off does not restore text that was already shortened.
     */
    public void setEnableEllipsizeWorkaround(boolean enable) {
        ellipsizeWorkaround = enable;
    }

}
