/*
 * Builds a strip of article cards that scrolls sideways, one card for each string map given to
 * setHeaderList. Each call to setHeaderList clears the strip and rebuilds it, showing up to
 * headerCount cards. It then posts a scroll so the card at selectedIndex is in view.
 * setHeaderCount only stores the count; it takes effect on the next setHeaderList. Each card
 * passes its own map to the listener when tapped.
 */
package com.galvovex.wuzhou.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.city.HeaderItemListener;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The head of a column's list: its headline articles side by side in a strip that scrolls
 * sideways, each with its picture, title and (unless hidden) read count; the selected one is shown
 * first in view. A tap is reported with the article.
 */
public class NewHeaderView extends HorizontalScrollView {
    /**
     * The scroll view's single child, which holds every card in a row.
     */
    private final LinearLayout strip;
    private final HeaderItemListener listener;
    private final boolean hideReadCount;
    /**
     * Fixed at construction and applied again on every rebuild.
     */
    private final int selectedIndex;
    private int headerCount;

    public NewHeaderView(Context context, int headerCount, int selectedIndex, boolean hideReadCount, Column column,
                         HeaderItemListener listener, Activity activity) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        this.headerCount = headerCount;
        this.selectedIndex = selectedIndex;
        this.hideReadCount = hideReadCount;
        this.listener = listener;
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip);
    }

    /**
     * How many of the list's articles the head shows.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setHeaderList(ArrayList<HashMap<String, String>> headerList) {
        strip.removeAllViews();
        // Each card is four fifths of the screen width; for example, a 1080 px screen gives 864 px
        // cards.
        int width = ReaderApplication.getInstace().screenWidth * 4 / 5;
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // A short list gives fewer cards than headerCount, and a headerCount of zero or less gives
        // none.
        for (int i = 0; i < Math.min(headerCount, headerList.size()); i++) {
            strip.addView(item(headerList.get(i), width, gap));
        }
        // Index 0 needs no scroll, because the strip already starts there. An index past the built
        // cards is ignored.
        if (selectedIndex > 0 && selectedIndex < strip.getChildCount()) {
            // Each card takes its width plus its left margin, so with width 864 and a gap of 24,
            // index 2 scrolls to 2 × 888 = 1776.
            final int x = selectedIndex * (width + gap);
            // Posted so the scroll runs after layout. Before layout the strip has no width, and
            // HorizontalScrollView clamps scrollTo to the child's size.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(x, 0);
                }
            });
        }
    }

    private View item(final HashMap<String, String> article, int width, int gap) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a left margin is set, so each card has one gap before it. The top and bottom get
        // half a gap each.
        params.setMargins(gap, gap / 2, 0, gap / 2);
        item.setLayoutParams(params);
        ImageView picture = new ImageView(getContext());
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is 16:9 at card width; for example, 864 gives 486 px high.
        item.addView(picture, new LinearLayout.LayoutParams(width, width * 9 / 16));
        Glide.with(getContext()).load(article.get("pic1")).into(picture);
        TextView title = new TextView(getContext());
        title.setText(article.get("title"));
        title.setMaxLines(2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.addView(title);
        String readCount = article.get("countClick");
        // The read-count line is added only when it is not hidden and the map has a "countClick"
        // entry.
        if (!hideReadCount && readCount != null) {
            TextView read = new TextView(getContext());
            read.setText(readCount);
            read.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            item.addView(read);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(article);
                }
            }
        });
        return item;
    }
}
