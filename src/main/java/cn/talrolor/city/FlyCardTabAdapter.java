/*
 * Turns a list of columns into a horizontal row of text tabs, each built in code rather than from
 * a layout. The caller owns selectedPosition: the adapter only reads it when binding, and a tap
 * just passes the tapped index to the listener as text. To move the bold tab, the caller sets the
 * field and asks the adapter to rebind.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.List;

/**
 * The column tabs of the fly-card home: one tab per column, its index in the view's tag, the
 * selected tab in bold; a tap tells the listener the tab's index (as text).
 */
public class FlyCardTabAdapter extends RecyclerView.Adapter<FlyCardTabAdapter.TabHolder> {

    /** Told which tab was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View v, String position);
    }

    private final Context context;
    public List<NewColumn> dataList;
    /**
     * Starts at 0, so the first tab is bold until the caller changes it.
     */
    public int selectedPosition;
    private OnItemClickListener listener;

    public FlyCardTabAdapter(Context context, List<NewColumn> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(context, 10);
        tab.setPadding(pad, 0, pad, 0);
        // The width follows the text and the height fills the tab bar.
        tab.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new TabHolder(tab);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, final int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(dataList.get(position).columnName);
        // The tag holds the position as an Integer, for code that finds a tab from its view.
        tab.setTag(position);
        boolean selected = position == selectedPosition;
        tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // The selected tab is both bold and larger: 18 sp against 15 sp.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This is the position captured at bind time, sent as a string such as "2".
                    listener.onItemClick(v, String.valueOf(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tabs instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TabHolder(View itemView) {
            super(itemView);
        }
    }
}
