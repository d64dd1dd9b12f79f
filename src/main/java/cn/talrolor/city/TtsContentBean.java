package cn.talrolor.city;

/**
 * One paragraph of an article as the read-aloud speaks it: the paragraph's index in the page (as
 * text, the way the page's script names it) and its text.
 */
public class TtsContentBean {

    private final String index;
    private final String content;

    public TtsContentBean(String index, String content) {
        this.index = index;
        this.content = content;
    }

    public String getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }
}
