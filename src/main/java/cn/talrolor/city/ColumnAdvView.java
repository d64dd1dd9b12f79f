package cn.talrolor.city;

/**
 * Marks a page that shows a column's ads; the page does that in its own methods.
 */
public interface ColumnAdvView {
}
