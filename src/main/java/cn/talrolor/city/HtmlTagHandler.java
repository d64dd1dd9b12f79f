/*
 * Turns tags seen by Html.fromHtml into spans on the output Editable. On an opening tag, handleTag
 * saves list state, records the start offset, reads the tag's attributes by reflection and queues
 * a pending span. On a closing tag, it sets list and code spans, then matches the innermost
 * pending span of that tag. It applies that span's color, size and bold only to the parts that
 * spans closed earlier do not already cover. Style comes from a myfont tag's color and size
 * attributes, or from other tags' inline style.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.zzhoujay.markdown.style.CodeSpan;
import com.zzhoujay.markdown.style.MarkDownBulletSpan;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Builds spans while Html.fromHtml parses, tracking open tags and closed style ranges across
 * handleTag calls. Open tags and closed style ranges are never reset, so reusing one instance for a
 * second parse starts from the first parse's leftovers.
 */
public class HtmlTagHandler
        implements Html.TagHandler {

    /**
     * Only spToPx reads this, and the two-argument constructor leaves it null, so sizes then skip
     * sp conversion.
     */
    Context context;
    private static final int CODE_BG_COLOR = Color.parseColor("#F0F0F0");
    private static final int TEXT_COLOR = Color.parseColor("#333333");


    /**
     * Pending spans for tags opened but not yet closed, in opening order; closeSpan removes the
     * matched one.
     */
    private List<SpanBean> spans = new ArrayList<>();

    /**
     * Style ranges already applied; addSpan keeps any entry from lying inside another, and
     * computeRanges leaves gaps around them.
     */
    List<SpanBean> closedSpans = new ArrayList<>();

    private int tagStart = 0;
    private int tagEnd = 0;

    /**
     * Number of the last closed li in the current ordered list; each unordered item and each new
     * list reset it to 0.
     */
    private int listIndex = 0;
    /**
     * Numbering of each enclosing list, saved when a nested list opens.
     */
    private Stack<Integer> indexStack = new Stack<>();
    /**
     * Refilled by readAttributes for each tag. A reflection failure keeps the earlier tag's values.
     */
    final HashMap<String, String> attributes = new HashMap<>();

    /**
     * Every opening tag pushes here, not only block elements, and a close with an empty stack uses
     * 0.
     */
    private Stack<Integer> startStack = new Stack<>();  // 每个block元素的起始索引

    /**
     * true marks ul and false marks ol; the stack size minus one is the nesting depth given to
     * bullet spans.
     */
    private Stack<Boolean> orderedStack = new Stack<>();  // 有序-无序列表栈结构

    /**
     * If the view has been collected, a closing li still appends a newline but adds no bullet
     * span.
     */
    private SoftReference<TextView> viewRef;
    /**
     * When set, any nonempty color is shown as #999999 instead of the parsed one.
     */
    private boolean darkMode = false;

    public HtmlTagHandler(TextView view, Context context, boolean darkMode) {
        this.context = context;
        this.darkMode = darkMode;
        viewRef = new SoftReference<>(view);

    }

    public HtmlTagHandler(TextView view, boolean darkMode) {
        viewRef = new SoftReference<>(view);
        this.darkMode = darkMode;
    }

    /**
     * Searching from the newest entry matches a close to the innermost open tag of that name. An
     * empty tag or no match gives -1.
     */
    private int findOpenSpan(String tag) {
        for (int i = spans.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(spans.get(i).tag) && spans.get(i).tag.equals(tag)) {
                return i;
            }

        }
        return -1;
    }

    /**
     * Splits [bean.start, bean.end) into the gaps between closed spans inside it, so the new style
     * is not laid over text an inner tag already styled. minIndex ends as the oldest closed span
     * starting at or after bean.start, and maxIndex as the newest ending at or before bean.end.
     * Gaps follow list order, which assumes closedSpans is in text order. Example: a bean from 0
     * to 20, with closed spans 5-8 and 12-15, gives ranges 0-5, 8-12 and 15-20.
     */
    private void computeRanges(SpanBean bean) {
        if (bean.ranges == null) {
            bean.ranges = new ArrayList<>();
        }
        //当前标签内部的所有标签
        int minIndex = -1, maxIndex = -1;
        if (closedSpans.size() == 0) {
            SpanRange model = new SpanRange();
            model.start = bean.start;
            model.end = bean.end;
            bean.ranges.add(model);
        } else {
            for (int i = closedSpans.size() - 1; i >= 0; i--) {
                SpanBean spanBean = closedSpans.get(i);
                if (spanBean.end <= bean.end && maxIndex == -1)
                    maxIndex = i;
                if (spanBean.start >= bean.start)
                    minIndex = i;
            }
            if (minIndex == -1 || maxIndex == -1) {
                SpanRange model = new SpanRange();
                model.start = bean.start;
                model.end = bean.end;
                bean.ranges.add(model);
            } else {
                SpanBean closeSpanBean = null;
                for (int j = minIndex; j <= maxIndex; j++) {
                    closeSpanBean = closedSpans.get(j);
                    //当前标签内部第一个span
                    if (j == minIndex) {
                        SpanRange model = new SpanRange();
                        model.start = bean.start;
                        model.end = closeSpanBean.start;
                        bean.ranges.add(model);
                    } else {//当前标签内部的其余span
                        SpanRange model = new SpanRange();
                        model.start = closedSpans.get(j - 1).end;
                        model.end = closeSpanBean.start;
                        bean.ranges.add(model);
                    }
                }
                //当前标签内部最后一个span
                SpanRange model = new SpanRange();
                model.start = closeSpanBean.end;
                model.end = bean.end;
                bean.ranges.add(model);
            }
        }
    }

    /**
     * The newest closed span inside bean takes bean's place, and every other one inside it is
     * removed; if none lies inside, bean is appended. Example: with 5-8 and 12-15 closed, adding
     * 0-20 leaves only 0-20.
     */
    private void addSpan(SpanBean bean) {
        boolean replace = false;
        for (int i = closedSpans.size() - 1; i >= 0; i--) {
            SpanBean close = closedSpans.get(i);
            if (bean.start <= close.start && bean.end >= close.end) {

                if (!replace) {
                    closedSpans.set(i, bean);
                    replace = true;
                } else {
                    closedSpans.remove(i);
                }
            }
        }
        if (!replace) {
            closedSpans.add(bean);
        }
    }

    /**
     * data holds five strings per attribute, as in SAX AttributesImpl, so index 5i + 1 is the
     * local name and 5i + 4 is the value. A missing field or wrong type lands in the catch.
     */
    @SuppressWarnings("all")
    private void readAttributes(final XMLReader xmlReader) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            attributes.clear();
            for (int i = 0; i < len; i++) {
                // 这里value的得到方式有所不同
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Gets the offset pushed when the tag opened. Items are numbered as they close, so ol, li, li
     * gives 1 then 2. Nested lists save and restore the count: if item b of an outer ol holds an
     * inner ol with item c, c gets 1 and b still gets 2. A li outside any list makes peek throw
     * EmptyStackException.
     */
    private void applyBlockSpan(int start, int end, String tag, Editable output, XMLReader xmlReader) {
        switch ((tag.toLowerCase())) {
            case "code":
                CodeSpan codeSpan = new CodeSpan(CODE_BG_COLOR);
                if (start >= 0 && end > 0){
                    output.setSpan(codeSpan, start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "li":
                int index = -1;
                // true means ul, so unordered items pass index -1 and reset the count.
                if (orderedStack.peek()) {
                    listIndex = 0;
                } else {
                    index = listIndex + 1;
                    listIndex = index;
                }
                // The newline is appended before the bullet span is set, so the span runs through
                // it.
                output.append('\n');
                TextView textView = viewRef.get();
                if (textView == null) {
                    return;
                }
                MarkDownBulletSpan bulletSpan = new MarkDownBulletSpan(orderedStack.size() - 1, TEXT_COLOR, index,
                        textView);
                if (start >= 0 && output.length() > 0){
                    output.setSpan(bulletSpan, start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "ul":
            case "ol":
                output.append('\n');
                // These pops restore the outer list's kind and number saved by pushListState.
                if (!orderedStack.isEmpty())
                    orderedStack.pop();
                if (!indexStack.isEmpty())
                    listIndex = indexStack.pop();
                break;
        }
    }

    /**
     * Without a context the value comes back unchanged, so sizes stay in raw pixels.
     */
    private int spToPx(int sp) {
        if (context != null) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        }
        return sp;
    }

    /**
     * Runs before the start offset is pushed, so the newline of ul or ol falls before the list's
     * recorded start.
     */
    private void pushListState(String tag, Editable output, XMLReader xmlReader) {
        switch ((tag.toLowerCase())) {
            case "ul":
                orderedStack.push(true);
                indexStack.push(listIndex);
                listIndex = 0;
                output.append('\n');
                break;
            case "ol":
                orderedStack.push(false);
                indexStack.push(listIndex);
                listIndex = 0;
                output.append('\n');
                break;
            case "pre":

                break;
        }
    }

    /**
     * Keeps only the low byte, pads to two digits and uppercases it: 10 gives 0A, and 300 gives 2C
     * because 300 & 0xFF = 44.
     */
    private static String toHexByte(int value) {
        StringBuilder hex = new StringBuilder(Integer.toHexString(value & 0xFF));
        while (hex.length() < 2) {
            hex.insert(0, "0");
        }
        return hex.toString().toUpperCase();
    }

    /**
     * Example: 255, 128, 0 gives #FF8000.
     */
    public static String rgbToHex(int r, int g, int b) {
        return "#" + toHexByte(r) + toHexByte(g) + toHexByte(b);
    }

    /**
     * The span runs from tagStart, which only markStart sets, to the current end. A size of 14px
     * becomes 14 and skips spToPx, unlike openSpan.
     */
    public void applyFontSize(String tag, Editable output, XMLReader xmlReader) {
        tagEnd = output.length();
        String color = attributes.get("color");
        String size = attributes.get("size");
        size = size.split("px")[0];
        if (!TextUtils.isEmpty(size) && tagStart >= 0 && tagEnd > 0) {
            output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size)), tagStart, tagEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A close with no pending match does nothing. Each gap from computeRanges gets its own spans:
     * no color span when color is -1, no size span when size is -1, and bold only when isBold
     * reports true. Moving the bean into closedSpans makes later outer tags skip this range.
     */
    public void closeSpan(String tag, Editable output, XMLReader xmlReader) {
        int endIndex = output.length();
        int openIndex = findOpenSpan(tag);
        if (openIndex != -1) {
            SpanBean bean = spans.get(openIndex);
            bean.end = endIndex;
            computeRanges(bean);
            for (SpanRange range : bean.ranges) {
                if (range != null && bean.color != -1 && range.start >= 0 && range.end > 0) {
                    output.setSpan(new ForegroundColorSpan(bean.color), range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (range != null && bean.size != -1 && range.start >= 0 && range.end > 0) {
                    output.setSpan(new AbsoluteSizeSpan(bean.size), range.start,
                            range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (range != null && range.start >= 0 && range.end > 0 && bean.isBold()) {
                    output.setSpan(new StyleSpan(Typeface.BOLD), range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            spans.remove(openIndex);
            addSpan(bean);
        }
    }

    /**
     * pushListState runs before the start is pushed, and readAttributes must come before openSpan,
     * which reads the refreshed map. On close, applyBlockSpan runs first, so a li's newline lies
     * inside the range closeSpan styles. Span matching uses the tag as given, with case.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            // 遇到大标签，将列表相关的状态入栈保存
            pushListState(tag, output, xmlReader);
            startStack.push(output.length());
            // 获取该标签的属性
            readAttributes(xmlReader);
            openSpan(tag, output, xmlReader);

        } else {
            int start = startStack.isEmpty() ? 0 : startStack.pop();
            int end = output.length();
            // 遇到关闭大标签的时候，用栈结构检测有序-无序列表
            applyBlockSpan(start, end, tag.toLowerCase(), output, xmlReader);
            readAttributes(xmlReader);
            closeSpan(tag, output, xmlReader);
        }
    }

    /**
     * Records a pending span from the current end. For example, "color: rgb(255, 0, 0); font-size:
     * 14px" gives #FF0000 and 14 sp, converted by spToPx.
     */
    public void openSpan(String tag, Editable output, XMLReader xmlReader) {
        int start = output.length();
        SpanBean bean = new SpanBean();
        bean.start = start;
        bean.tag = tag;
        String color = null;
        String size = null;
        String weight = null;
        //拦截自定义的myfont标签
        if ("myfont".equals(tag)) {
            color = attributes.get("color");
            size = attributes.get("size");
        } else {
            String style = attributes.get("style");
            if (!TextUtils.isEmpty(style)) {
                String[] styles = style.split(";");
                for (String s : styles) {
                    if (!TextUtils.isEmpty(s)) {
                        String[] entry = s.split(":");
                        if (entry[0].replaceAll(" ", "").equals("color")) {
                            if (entry[1].replaceAll(" ", "").startsWith("rgb")) {
                                // Spaces go first, so both rgb( and rgba( are stripped and any
                                // alpha is dropped: rgba(0,0,0,0.5) gives #000000. A parse error
                                // leaves color null.
                                String rgb = entry[1].replaceAll(" ", "").replace("rgb(", "").replace("rgba(", "").replace(")", "");
                                String[] colors = rgb.split(",");
                                try {
                                    color = rgbToHex(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
                                } catch (Exception ignored) {
                                }
                            } else {
                                // Loses spaces and single quotes here; if Color.parseColor below
                                // fails, the color becomes -1.
                                color = entry[1].replaceAll(" ", "").replaceAll("'", "");
                            }
                        } else if (entry[0].replaceAll(" ", "").equals("font-size")) {
                            size = entry[1].replaceAll(" ", "");
                        } else if (entry[0].replaceAll(" ", "").equals("font-weight")) {
                            // Kept as written, spaces included.
                            weight = entry[1];
                        }
                    }
                }
            }
        }

        // -1 means no color, so closeSpan then sets no ForegroundColorSpan.
        try {
            if (!TextUtils.isEmpty(color)) {
                if (darkMode) {
                    bean.color = Color.parseColor("#999999");
                } else {
                    bean.color = Color.parseColor(color);
                }
            } else {
                bean.color = -1;
            }
        } catch (Exception ignored) {
            bean.color = -1;
        }


        // Only whole numbers parse, so 14.5px falls to -1, the same as a missing size.
        try {
            if (!TextUtils.isEmpty(size))
            {
                size = size.replaceAll(" ", "");
                size = size.replaceAll("px", "");
                bean.size = spToPx(Integer.parseInt(size));
            } else {
                bean.size = -1;
            }
        } catch (Exception ignored) {
            bean.size = -1;
        }
        bean.weight = weight;
        spans.add(bean);
    }

    /**
     * Sets only tagStart for applyFontSize and creates no span.
     */
    public void markStart(String tag, Editable output, XMLReader xmlReader) {
        tagStart = output.length();
    }

}
