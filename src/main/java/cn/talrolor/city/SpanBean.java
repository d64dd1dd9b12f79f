package cn.talrolor.city;

import java.util.List;

/**
 * A styled HTML tag as HtmlTagHandler reads it: where it opens and closes in the output, its
 * colour and size (-1 when unset), its font weight, and the ranges its spans go on once the
 * nested tags are cut out.
 */
class SpanBean {
    String tag;
    int start;
    int end;
    int color = -1;
    int size = -1;
    String weight;
    List<SpanRange> ranges;

    /**
     * "bold" and the numeric weights from 600 up are bold.
     */
    boolean isBold() {
        if (weight == null) {
            return false;
        }
        String value = weight.trim().toLowerCase();
        if (value.equals("bold") || value.equals("bolder")) {
            return true;
        }
        try {
            return Integer.parseInt(value) >= 600;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
