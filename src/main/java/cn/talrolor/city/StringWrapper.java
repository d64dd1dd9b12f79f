/*
 * Holds one string as a TextSource; toString returns that same text.
 */
package cn.talrolor.city;

public class StringWrapper implements TextSource {
    private String text;

    public StringWrapper(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return getText();
    }
}
