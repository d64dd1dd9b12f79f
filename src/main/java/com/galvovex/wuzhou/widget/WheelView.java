package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.wuzhou.political.model.PoliticalCatalogResponse;

import java.util.List;

/**
 * A wheel of names to pick one from: the row in the middle is the picked one. Blank rows above and
 * below (the offset) let the first and last names reach the middle. When the wheel stops it snaps
 * to a row and tells the listener that row's index, counted with the blank rows above, and its name.
 */
public class WheelView extends ScrollView {
    /** How long the wheel must rest before it counts as stopped. */
    private static final int STOP_DELAY = 50;

    private final LinearLayout rows;
    private int offset = 1;
    private int rowHeight;
    private int count;
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Told the row the wheel stopped at and its name.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (rowHeight == 0) {
                return;
            }
            int row = Math.round(getScrollY() / (float) rowHeight);
            if (getScrollY() != row * rowHeight) {
                scrollTo(0, row * rowHeight);
                return;
            }
            selectedIndex = row + offset;
            highlight();
            if (onWheelViewListener != null && selectedIndex - offset < count) {
                TextView view = (TextView) rows.getChildAt(selectedIndex);
                onWheelViewListener.onSelected(selectedIndex, view.getText().toString());
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    /**
     * The number of blank rows above the first name and below the last.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<PoliticalCatalogResponse.ListBean.RegionBean> items) {
        rows.removeAllViews();
        count = items.size();
        for (int i = 0; i < offset; i++) {
            rows.addView(row(""));
        }
        for (PoliticalCatalogResponse.ListBean.RegionBean item : items) {
            rows.addView(row(item.getName()));
        }
        for (int i = 0; i < offset; i++) {
            rows.addView(row(""));
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = rowHeight * (offset * 2 + 1);
            setLayoutParams(lp);
        }
        selectedIndex = offset;
        highlight();
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        return view;
    }

    private void highlight() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.LTGRAY);
        }
    }

    /**
     * Turns the wheel to the name at position (not counting the blank rows).
     */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        highlight();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * rowHeight);
                removeCallbacks(stopCheck);
                postDelayed(stopCheck, STOP_DELAY);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }
}
