package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.bean.NewColumn;

/**
 * Column styles as the home pager reads them. A column whose style is empty or "null" has no page
 * of its own there (the home screen shows only a load error for it): the pager passes over it, and
 * landing on it opens the column on its own screen instead.
 */
public class ColumnStyleUtils {

    /** Whether the pager passes over a column of this style. */
    public static boolean isHiddenStyle(String columnStyle) {
        return StringUtils.isEmpty(columnStyle) || "null".equalsIgnoreCase(columnStyle);
    }

    /** Opens the column with this id on its own screen, its list loaded by the id. */
    public static void openColumn(Context context, String columnId) {
        NewColumn column = new NewColumn();
        column.columnID = Integer.parseInt(columnId);
        ActivityLauncher.openColumn(null, context, column);
    }
}
