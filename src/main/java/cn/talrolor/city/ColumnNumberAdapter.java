/*
 * Shows an e-paper edition's page numbers as centred text cells 40 dp high, one per string in the
 * caller's list. The cell at position selected is set in bold and, when dialogColor is non-zero,
 * in that colour. select stores a new position and calls notifyDataSetChanged, so the grid redraws
 * every cell and the mark moves.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.ReaderApplication;

import java.util.ArrayList;

/**
 * The grid of an e-paper edition's page numbers; the page shown now is set in bold and the theme
 * colour, and select moves that mark.
 */
public class ColumnNumberAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> numbers;
    /**
     * A position in numbers, not a page label. A value outside 0 to size-1 marks no cell.
     */
    private int selected;

    public ColumnNumberAdapter(Context context, ArrayList<String> numbers, int selected) {
        this.context = context;
        this.numbers = numbers;
        this.selected = selected;
    }

    /** Marks the page at this position as the one shown. */
    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public String getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the labels carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view on each call, so an unmarked cell never keeps bold or colour from earlier.
        TextView number = new TextView(context);
        number.setGravity(Gravity.CENTER);
        number.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 40f)));
        number.setText(numbers.get(position));
        boolean current = position == selected;
        number.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int themeColor = ReaderApplication.getInstace().dialogColor;
        if (current && themeColor != 0) {
            number.setTextColor(themeColor);
        }
        return number;
    }
}
