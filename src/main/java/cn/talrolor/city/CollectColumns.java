package cn.talrolor.city;

/**
 * Columns of the local favourites table (collectlib), in the order that the favourites list
 * reads them: id, title, abstract, icon, middle picture, address, time saved, article id, share
 * address, parent column id, column id, activity time, data type, extra properties.
 */
public class CollectColumns {

    public static final String[] PROJECTION = new String[]{
            "_id", "COLLECT_TITLE", "COLLECT_ABSTRACT", "COLLECT_ICON", "COLLECT_MIDDLE_PIC",
            "COLLECT_URL", "COLLECT_TIME", "COLLECT_NEWS_ID", "COLLECT_SHARE_URL",
            "COLLECT_PARENT_COLUMN_ID", "COLLECT_COLUMN_ID", "COLLECT_ACTIVE_TIME",
            "COLLECT_DATA_TYPE", "COLLECT_EXTPROPERTY"};
}
