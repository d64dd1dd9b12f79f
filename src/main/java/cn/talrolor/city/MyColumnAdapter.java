package cn.talrolor.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.view.CustomGridView;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;

import java.util.ArrayList;

/**
 * Grid adapter of the column editor's upper section: the member's own columns. In edit mode a tap
 * sends a column (unless it is fixed) back to the section it came from; otherwise a tap is passed
 * on to the grid's item click.
 */
public class MyColumnAdapter extends BaseAdapter {

    /** Told which column to show when the shown one leaves the member's columns. */
    public interface OnColumnClickListener {
        void selectColumnById(int columnId);
    }

    /** Shared by every editor grid: the selected column and whether the editor is in edit mode. */
    public static int selectedColumnId;
    public static int selectedPosition;
    public static boolean isEditing;

    private final Context context;
    private final ColumnEvents.Listener changeListener;
    private final OnColumnClickListener clickListener;
    private final boolean darkMode;

    public ArrayList<NewColumn> columns = new ArrayList<>();
    public NewColumn currentColumn;
    /** The position last tapped outside edit mode, -1 for none. */
    public int clickPosition = -1;
    /** Whether the followed-tags column shows its tags one by one. */
    public boolean tagsExpanded;
    /** How many columns stand before the followed-tags column. */
    public int headColumnCount;
    /** The columns of the first custom section, null while there is none. */
    public ArrayList<NewColumn> customColumns;

    private MoreColumnAdapter moreAdapter;
    private CustomGridView moreGridView;
    private final MoreColumnAdapter[] customAdapters = new MoreColumnAdapter[3];

    public MyColumnAdapter(Context context, ColumnEvents.Listener changeListener, int advColumnId,
                           OnColumnClickListener clickListener, boolean darkMode, int defaultShowIndex) {
        this.context = context;
        this.changeListener = changeListener;
        this.clickListener = clickListener;
        this.darkMode = darkMode;
    }

    public void setData(ArrayList<NewColumn> columns, ArrayList<NewColumn> moreColumns, NewColumn currentColumn) {
        this.currentColumn = currentColumn;
        setColumns(columns, false);
    }

    /** Keeps the list itself and counts the columns ahead of the followed-tags column. */
    public void setColumns(ArrayList<NewColumn> columns, boolean refresh) {
        this.columns = columns;
        headColumnCount = columns.size();
        for (int i = 0; i < columns.size(); i++) {
            if ("关注".equals(columns.get(i).columnStyle)) {
                headColumnCount = i;
                break;
            }
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /** After a drag the selected column may stand elsewhere: find it again. */
    public void setMovedPosition(int position) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).columnID == selectedColumnId) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** A tag column (label) is shown in the editor by the followed-tags column. */
    public void setSelected(int position, int columnId, boolean isLabel) {
        selectedColumnId = columnId;
        selectedPosition = isLabel && headColumnCount < columns.size() ? headColumnCount : position;
        notifyDataSetChanged();
    }

    /** The page may have put the column among its columns already, when they are this list. */
    public void addColumn(NewColumn column) {
        if (!columns.contains(column)) {
            columns.add(getCount(), column);
        }
        setColumns(columns, true);
    }

    public void setMoreAdapter(MoreColumnAdapter moreAdapter) {
        this.moreAdapter = moreAdapter;
    }

    public void setMoreGridView(CustomGridView moreGridView) {
        this.moreGridView = moreGridView;
    }

    public void setCustomColumns1(int channelId, ArrayList<NewColumn> columns, CustomGridView gridView, MoreColumnAdapter adapter) {
        customColumns = columns;
        customAdapters[0] = adapter;
    }

    public void setCustomColumns2(int channelId, ArrayList<NewColumn> columns, CustomGridView gridView, MoreColumnAdapter adapter) {
        customAdapters[1] = adapter;
    }

    public void setCustomColumns3(int channelId, ArrayList<NewColumn> columns, CustomGridView gridView, MoreColumnAdapter adapter) {
        customAdapters[2] = adapter;
    }

    /**
     * Sends the column at position back to the custom section whose channel it belongs to, else to
     * the more section. The shown column leaving makes the first column the shown one; one before
     * it leaving, the page finds the shown one again.
     */
    private void removeColumn(int position) {
        NewColumn column = columns.remove(position);
        MoreColumnAdapter target = moreAdapter;
        for (MoreColumnAdapter adapter : customAdapters) {
            if (adapter != null && adapter.channelId == column.defaultShow) {
                target = adapter;
            }
        }
        if (target != null) {
            target.addColumn(column);
        }
        if (moreGridView != null) {
            moreGridView.requestLayout();
        }
        if (column.columnID == selectedColumnId && columns.size() > 0) {
            selectedPosition = 0;
            selectedColumnId = columns.get(0).columnID;
            clickListener.selectColumnById(selectedColumnId);
        } else if (position < selectedPosition) {
            selectedPosition--;
            clickListener.selectColumnById(selectedColumnId);
        }
        setColumns(columns, true);
        changeListener.onColumnChanged(true);
    }

    /** The pages' last entry that opens this editor is no column to edit. */
    @Override
    public int getCount() {
        int count = columns.size();
        return count > 0 && TwoLineColumnRecyclerView.customColumnName.equals(columns.get(count - 1).columnName) ? count - 1 : count;
    }

    @Override
    public NewColumn getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        }
        NewColumn column = getItem(position);
        TextView textItem = convertView.findViewById(R.id.text_item);
        textItem.setTextSize(ReaderApplication.getInstace().olderVersion ? 16.0f : 14.0f);
        int color;
        if (position == selectedPosition) {
            color = R.color.theme_color;
        } else if (darkMode || (isEditing && column.fixedPosition == 1)) {
            color = R.color.gray_999_light;
        } else {
            color = R.color.black;
        }
        textItem.setTextColor(context.getResources().getColor(color));
        textItem.setText(column.columnName);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditing) {
                    if (getItem(position).fixedPosition != 1) {
                        removeColumn(position);
                    }
                } else {
                    clickPosition = position;
                    ((AdapterView<?>) parent).performItemClick(view, position, position);
                }
            }
        });
        return convertView;
    }
}
