/*
 * Builds each card in code, 160dp wide with a 90dp picture over a title of at most two lines. The
 * card's title and first picture are bound through Glide. A tap turns the article into a map of
 * its opening fields and opens it. It passes the Column object when one was given, and otherwise
 * only the column id. A null article list shows no cards.
 */
package cn.talrolor.city;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.bean.Column;

import java.util.HashMap;
import java.util.List;

/**
 * The sideways strip of a special column's first articles: each card shows the article's picture
 * and title, and a tap opens the article.
 */
public class NewsBannerAdapter extends RecyclerView.Adapter<NewsBannerAdapter.CardHolder> {

    private final Context context;
    private final int columnId;
    private final List<AudioArticleBean> articles;
    private final Column column;

    /**
     * column is the special column, or null; recName, the strip's heading, is shown by the page.
     */
    public NewsBannerAdapter(Context context, String recName, int columnId, List<AudioArticleBean> articles, Column column) {
        this.context = context;
        this.columnId = columnId;
        this.articles = articles;
        this.column = column;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes go from dp to pixels; at density 3.0 a card is 480 px wide with a 270 px picture.
        float density = context.getResources().getDisplayMetrics().density;
        return CardHolder.create(context, (int) (160 * density), (int) (90 * density));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final AudioArticleBean article = articles.get(position);
        holder.bind(context, article);
        // The listener is reset on every bind, so a recycled card opens the article now at its
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full Column, when present, takes precedence over the bare columnId.
                if (column != null) {
                    ActivityLauncher.openArticle(context, toMap(article), column);
                } else {
                    ActivityLauncher.openArticle(context, toMap(article), columnId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    /**
     * The fields of an article that opening it needs, as the article pages take them.
     */
    static HashMap<String, Object> toMap(AudioArticleBean article) {
        // Numeric fields go in as strings, for instance fileID 1234 as "1234", while title,
        // contentUrl and pic1 go in as they are, null included.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("fileID", String.valueOf(article.fileID));
        map.put("linkID", String.valueOf(article.linkID));
        map.put("title", article.title);
        map.put("articleType", String.valueOf(article.getArticleType()));
        map.put("contentUrl", article.getContentUrl());
        map.put("pic1", article.getPic1());
        return map;
    }

    /**
     * A card: the article's picture over its title.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        CardHolder(View itemView, ImageView image, TextView title) {
            super(itemView);
            this.image = image;
            this.title = title;
        }

        static CardHolder create(Context context, int width, int imageHeight) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (5 * density);
            card.setPadding(pad, pad, pad, pad);
            // The width is fixed and the height wraps, so a card grows with a second title line.
            card.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(context);
            // CENTER_CROP fills the picture box, cropping whatever overflows it.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // At most two title lines bounds how tall a card can grow.
            title.setMaxLines(2);
            card.addView(title);
            return new CardHolder(card, image, title);
        }

        void bind(Context context, AudioArticleBean article) {
            title.setText(article.title);
            String pic = article.getPic1();
            // An empty picture address loads nothing.
            if (!StringUtils.isEmpty(pic)) {
                Glide.with(context).load(pic).into(image);
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // earlier article's picture cannot arrive late; the drawable is then emptied.
                Glide.with(context).clear(image);
                image.setImageDrawable(null);
            }
        }
    }
}
