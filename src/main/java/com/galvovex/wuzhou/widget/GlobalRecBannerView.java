package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;

import java.util.List;

/**
 * The cards of a recommended block laid out in a grid of rows by columns (the block's strip
 * scrolls sideways): each card shows the article's picture and title, and a tap is reported with
 * its article. Both kinds of block ("1" and "2") are laid out alike.
 */
public class GlobalRecBannerView extends LinearLayout {
    private final int rows;
    private final int cols;
    private OnItemClickListener onItemClickListener;

    /**
     * Told which article's card was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(AudioArticleBean articleBean);
    }

    public GlobalRecBannerView(SingleSpecialHorizotalList parent, String kind, Context context,
                               List<AudioArticleBean> articles, int rows, int cols) {
        super(context);
        setOrientation(VERTICAL);
        this.rows = Math.max(1, rows);
        this.cols = Math.max(1, cols);
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Lays the articles out row by row, cols cards in each.
     */
    public void setData(List<AudioArticleBean> articles) {
        removeAllViews();
        int cardWidth = ReaderApplication.getInstace().screenWidth * 2 / 5;
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            addView(row);
            for (int c = 0; c < cols; c++) {
                int index = r * cols + c;
                if (index >= articles.size()) {
                    break;
                }
                row.addView(card(articles.get(index), cardWidth, gap));
            }
        }
    }

    private View card(final AudioArticleBean article, int width, int gap) {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.setMargins(gap, gap / 2, 0, gap / 2);
        card.setLayoutParams(params);
        ImageView picture = new ImageView(getContext());
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(picture, new LayoutParams(width, width * 9 / 16));
        Glide.with(getContext()).load(article.getPic1()).into(picture);
        TextView title = new TextView(getContext());
        title.setText(article.getTitle());
        title.setMaxLines(2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        card.addView(title);
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(article);
                }
            }
        });
        return card;
    }
}
