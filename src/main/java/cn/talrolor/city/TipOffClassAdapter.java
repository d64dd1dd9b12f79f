/*
 * Keeps its own copy of the classes, so later changes to the caller's list have no effect until
 * setData. Each chip is a TextView built in code, and onBindViewHolder colours it by comparing the
 * class id with the public selectedId. The adapter never changes selectedId itself. The click
 * listener must set it and then refresh the chips, or the highlight stays where it was.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.home.model.TipOffClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tip-off classes as a row of chips: the selected class is filled with the theme colour, the
 * others outlined. A tap tells the listener, which selects the class.
 */
public class TipOffClassAdapter extends RecyclerView.Adapter<TipOffClassAdapter.ClassHolder> {

    /**
     * Hears a tap on a class.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, TipOffClassBean bean);
    }

    /** The id of the selected class. */
    public int selectedId;
    private final boolean listStyle;
    private final int radiusDp;
    private final List<TipOffClassBean> data = new ArrayList<TipOffClassBean>();
    private final Context context;
    private OnItemClickListener listener;

    /**
     * @param listStyle the smaller chips of the tip-off list, rather than the form's
     * @param radiusDp  the chips' corner radius in dp
     */
    public TipOffClassAdapter(boolean listStyle, int radiusDp, List<TipOffClassBean> list, Context context) {
        this.listStyle = listStyle;
        this.radiusDp = radiusDp;
        this.context = context;
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the classes; notify redraws the chips.
     */
    public void setData(List<TipOffClassBean> list, boolean notify) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // With notify false, the caller must refresh the list itself before the new classes show.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public ClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // List chips use 13sp text and the form's chips 14sp; padding and margins are the same in
        // both.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, listStyle ? 13 : 14);
        int padH = (int) (12 * density);
        int padV = (int) (4 * density);
        textView.setPadding(padH, padV, padH, padV);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (5 * density);
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        return new ClassHolder(textView);
    }

    @Override
    public void onBindViewHolder(ClassHolder holder, final int position) {
        final TipOffClassBean bean = data.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(bean.name);
        int themeColor = ReaderApplication.getInstace().dialogColor;
        // The radius in dp is scaled by screen density; e.g. 14 dp at density 3 gives 42 px.
        int radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
        boolean selected = bean.id == selectedId;
        // A selected chip is filled, with stroke argument 0 and white text. The others are
        // unfilled, with stroke argument 1 and text in the theme colour.
        textView.setBackground(ShapeDrawableUtil.createRoundDrawable(radius, themeColor, selected, selected ? 0 : 1));
        textView.setTextColor(selected ? Color.WHITE : themeColor);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bean is passed along with the position, so the listener can read the
                    // class's id without looking it up.
                    listener.onItemClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ClassHolder extends RecyclerView.ViewHolder {
        ClassHolder(View itemView) {
            super(itemView);
        }
    }
}
