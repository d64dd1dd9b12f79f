package cn.talrolor.city;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The service page's grid: group headers (rows of "type" "0", across the whole row) and service
 * entries (rows of "type" "1", an icon over the name). Each row is a map with the name under
 * "column" and the icon address under "url"; a tap reports the position and the row's view type.
 */
public class ColumnAdapter extends RecyclerView.Adapter<ColumnAdapter.Holder> {

    /** View types, as the page reads them in onItemClick. */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    /** Told which row was tapped: its view, position and view type. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, int type);
    }

    private final ArrayList<HashMap<String, String>> items;
    private final Context context;
    private final int columnsCount;
    private OnItemClickListener listener;

    public ColumnAdapter(ArrayList<HashMap<String, String>> items, Context context, int columnsCount) {
        this.items = items;
        this.context = context;
        this.columnsCount = columnsCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return "0".equals(items.get(position).get("type")) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(context, 8f);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        TextView name = new TextView(context);
        if (viewType == TYPE_HEADER) {
            name.setTypeface(Typeface.DEFAULT_BOLD);
            icon.setVisibility(View.GONE);
        } else {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            name.setGravity(Gravity.CENTER);
            int size = DensityUtils.dp2px(context, columnsCount > 3 ? 40f : 56f);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, icon, name);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        HashMap<String, String> item = items.get(position);
        holder.name.setText(item.get("column"));
        String url = item.get("url");
        if (holder.getItemViewType() == TYPE_ITEM && !StringUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(holder.icon);
        } else if (holder.getItemViewType() == TYPE_ITEM) {
            Glide.with(context).clear(holder.icon);
            holder.icon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position, holder.getItemViewType());
            }
        });
    }

    /** A row: its icon (hidden on headers) and its name. */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
