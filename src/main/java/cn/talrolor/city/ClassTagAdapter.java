package cn.talrolor.city;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The grid of a column's class tags to choose from. A tag starts checked when the member follows
 * it or chose it before (the cached choice); a tap checks or unchecks it and tells the listener
 * the tag's new state (true when now checked).
 */
public class ClassTagAdapter extends RecyclerView.Adapter<ClassTagAdapter.Holder> {

    /** Told which tag was tapped and whether it is now checked. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ClassTagBean classTag, boolean checked);
    }

    public final ArrayList<ClassTagBean> items;
    private final Context context;
    private final HashMap<Integer, Boolean> checkedState = new HashMap<>();
    private OnItemClickListener listener;

    public ClassTagAdapter(ArrayList<ClassTagBean> tags, ArrayList<ClassTagBean> chosen, Context context) {
        this.items = tags;
        this.context = context;
        for (int i = 0; i < tags.size(); i++) {
            ClassTagBean tag = tags.get(i);
            boolean checked = tag.isFollow;
            if (chosen != null) {
                for (ClassTagBean old : chosen) {
                    checked |= old.id == tag.id;
                }
            }
            checkedState.put(i, checked);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Whether each tag, by position, is checked. */
    public HashMap<Integer, Boolean> getCheckedState() {
        return checkedState;
    }

    /** Unchecks every tag; refresh redraws the grid. */
    public void clearSelection(boolean refresh) {
        for (Integer position : checkedState.keySet()) {
            checkedState.put(position, false);
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        int padding = DensityUtils.dp2px(context, 6f);
        name.setPadding(padding, padding, padding, padding);
        name.setGravity(Gravity.CENTER);
        name.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final ClassTagBean tag = items.get(position);
        final TextView name = (TextView) holder.itemView;
        name.setText(tag.tagName);
        boolean checked = Boolean.TRUE.equals(checkedState.get(position));
        name.setSelected(checked);
        int themeColor = ReaderApplication.getInstace().dialogColor;
        if (themeColor != 0) {
            name.setTextColor(checked ? themeColor : 0xFF333333);
        }
        name.setOnClickListener(v -> {
            boolean now = !Boolean.TRUE.equals(checkedState.get(position));
            checkedState.put(position, now);
            tag.isSelect = now;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(v, position, tag, now);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
