package cn.talrolor.city;

import android.graphics.drawable.Drawable;

import com.galvovex.wuzhou.ReaderApplication;

/**
 * One entry of the member centre's tab and menu lists, built from the config: its name (its
 * title), its icon (resource and name), whether it shows, its place in the order, whether it is
 * selected, and whether it carries the red dot of unread replies.
 */
public class HomeTabItem {

    private String name;
    private int drawableId;
    private String iconName;
    private boolean show;
    private int order;
    private boolean selected;
    private boolean showDot;
    private Drawable icon;

    public HomeTabItem() {
    }

    /** An entry with its drawn icon (null for none) and the icon's name. */
    public HomeTabItem(String name, Drawable icon, String iconName, boolean show, int order, boolean selected) {
        this.name = name;
        this.icon = icon;
        this.iconName = iconName;
        this.show = show;
        this.order = order;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name, as the menu shows it. */
    public String getTitle() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    /** The icon as given, else drawn from its resource. */
    public Drawable getIcon() {
        if (icon != null) {
            return icon;
        }
        return ReaderApplication.getInstace().getResources().getDrawable(drawableId);
    }

    /** The icon resource, the same as getDrawableId. */
    public int getIconResId() {
        return drawableId;
    }

    public void setImageResource(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setImageName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isVisible() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** The place in the order, the same as getOrder. */
    public int getSort() {
        return order;
    }

    public void setSort(int order) {
        this.order = order;
    }

    public int getIndex() {
        return order;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
