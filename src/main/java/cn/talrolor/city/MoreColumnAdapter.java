package cn.talrolor.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * Grid adapter of the column editor's lower sections ("more" columns and the custom channels):
 * the columns that the member can tap to add to his own columns.
 */
public class MoreColumnAdapter extends BaseAdapter {

    private final Context context;
    private final boolean darkMode;
    /** Shown instead of the grid while the section holds no column. */
    private final TextView emptyText;
    /** The channel id of this section; columns whose defaultShow equals it come back here. */
    public final int channelId;
    public ArrayList<NewColumn> columns = new ArrayList<>();

    public MoreColumnAdapter(Context context, boolean darkMode, TextView emptyText, int channelId) {
        this.context = context;
        this.darkMode = darkMode;
        this.emptyText = emptyText;
        this.channelId = channelId;
    }

    /**
     * Keeps the caller's list itself, so the caller's removals show after notifyDataSetChanged.
     */
    public void setData(ArrayList<NewColumn> columns) {
        this.columns = columns;
    }

    /** Takes back a column removed from the member's own columns. */
    public void addColumn(NewColumn column) {
        columns.add(column);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if (emptyText != null) {
            emptyText.setVisibility(columns.size() > 0 ? View.GONE : View.VISIBLE);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columns.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        }
        TextView textItem = convertView.findViewById(R.id.text_item);
        textItem.setTextSize(ReaderApplication.getInstace().olderVersion ? 16.0f : 14.0f);
        textItem.setTextColor(context.getResources().getColor(darkMode ? R.color.gray_999_light : R.color.black));
        textItem.setText(getItem(position).columnName);
        return convertView;
    }
}
