/*
 * Keeps its own copy of the categories and the id of the selected one. On binding, each chip's id
 * is compared with that id to pick a filled or an outlined background and the text colour. A tap
 * stores the new id, redraws every chip and then tells the listener. The chips are plain TextViews
 * built in code.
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
import com.galvovex.wuzhou.socialHub.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of a social-hub circle as a row of chips: the tapped one is filled with the
 * theme colour, the others outlined; the listener filters the circle's posts by it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ChipHolder> {

    /** Hears a tap on a category. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CategoryBean bean);
    }

    private final boolean smallChips;
    private final boolean darkMode;
    private final List<CategoryBean> data = new ArrayList<CategoryBean>();
    private final Context context;
    private OnItemClickListener listener;
    /**
     * Reset to 0 by setData, so no chip looks selected unless a category has id 0.
     */
    private int selectedId;

    /**
     * @param smallChips the smaller chips of a list
     * @param darkMode   outlined chips on a dark page
     */
    public CategoryAdapter(boolean smallChips, List<CategoryBean> list, Context context, boolean darkMode) {
        this.smallChips = smallChips;
        this.darkMode = darkMode;
        this.context = context;
        setData(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the categories; none is selected then. */
    public void setData(List<CategoryBean> list) {
        // The categories are held in the adapter's own list, so changes to the caller's list show
        // only after another setData; a null list leaves the row empty.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selectedId = 0;
        notifyDataSetChanged();
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Small chips use 13sp text and others 14sp; padding is 12 by 4 dp and every margin is 5
        // dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallChips ? 13 : 14);
        int padH = DensityUtils.dp2px(context, 12);
        int padV = DensityUtils.dp2px(context, 4);
        textView.setPadding(padH, padV, padH, padV);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dp2px(context, 5);
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        return new ChipHolder(textView);
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, final int position) {
        final CategoryBean bean = data.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(bean.name);
        int themeColor = ReaderApplication.getInstace().dialogColor;
        boolean selected = bean.id == selectedId;
        // A selected chip passes true and a last argument of 0, the others false and 1, giving the
        // filled and outlined looks; text is white on the filled chip, light grey on a dark page,
        // and otherwise the theme colour.
        textView.setBackground(ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px(context, 4), themeColor, selected, selected ? 0 : 1));
        textView.setTextColor(selected ? Color.WHITE : darkMode ? Color.LTGRAY : themeColor);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = bean.id;
                // The whole list is redrawn because the previously selected chip must lose its
                // fill as well, and its position is not kept.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        ChipHolder(View itemView) {
            super(itemView);
        }
    }
}
