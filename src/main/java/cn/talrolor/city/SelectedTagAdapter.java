/*
 * Shows the picked tags as white chips on the app's dialog colour in a grid, drawn from the
 * adapter's own copy of the page's list. moveItem reorders that copy and, where both indices fit,
 * the page's list too, so the two keep the same order.
 */
package cn.talrolor.city;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags the user has picked for a post, as chips in a grid.
 */
public class SelectedTagAdapter extends BaseAdapter {

    /**
     * The list the grid draws, filled by updateData; source keeps the page's list itself so
     * moveItem can reorder it in step.
     */
    private final List<ClassTagBean> tags = new ArrayList<ClassTagBean>();
    private List<ClassTagBean> source;

    public SelectedTagAdapter(List<ClassTagBean> tags) {
        updateData(tags);
    }

    /**
     * Takes a copy of the picked tags; the page notifies afterwards.
     */
    public void updateData(List<ClassTagBean> list) {
        source = list;
        // A null list leaves the adapter empty rather than failing.
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
    }

    /**
     * Moves a picked tag to another place, in the page's list too, and redraws.
     */
    public void moveItem(int from, int to) {
        // Removing first and then inserting uses the index after removal: for tags A B C D,
        // moveItem(0, 2) gives B C A D.
        tags.add(to, tags.remove(from));
        // The page's list is reordered only when both indices lie inside it, so a page list
        // shorter than the copy can be left in its old order.
        if (source != null && from < source.size() && to < source.size()) {
            source.add(to, source.remove(from));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The tag's id serves as the row id.
        return tags.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; a new chip is styled once, with 6 dp
        // padding and a 4 dp rounded background.
        TextView chip = convertView instanceof TextView ? (TextView) convertView : null;
        if (chip == null) {
            float density = parent.getResources().getDisplayMetrics().density;
            chip = new TextView(parent.getContext());
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setSingleLine(true);
            int pad = (int) (6 * density);
            chip.setPadding(pad, pad, pad, pad);
            chip.setTextColor(Color.WHITE);
            chip.setBackground(ShapeDrawableUtil.createRoundDrawable((int) (4 * density),
                    ReaderApplication.getInstace().dialogColor, true, 0));
        }
        chip.setText(tags.get(position).tagName);
        return chip;
    }
}
