/*
 * Binds a list of AudioArticleBean, owned by the caller, into cells inflated from
 * news_list_special_col_item. CellHolder looks up the five views of a cell once, and
 * onBindViewHolder fills them for each position. A tap converts the article with
 * ArticleConverter.toMap and opens it through ActivityLauncher, passing the Column object when
 * there is one and the bare columnId otherwise. recName is taken by the constructor but not kept.
 */
package cn.talrolor.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.bean.Column;

import java.util.List;

/**
 * The sideways list of a special column's articles: each cell shows the article's picture (with
 * a play or audio mark), title, time and reads; a tap opens the article. Style 4 (the league
 * strip) shows the picture and title only.
 */
public class HorizontalNewsAdapter extends RecyclerView.Adapter<HorizontalNewsAdapter.CellHolder> {

    private final int style;
    private final int columnId;
    private final Context context;
    private final List<AudioArticleBean> articles;
    private final Column column;

    /** recName, the list's heading, is shown by the page. */
    public HorizontalNewsAdapter(int style, String recName, int columnId, Context context, List<AudioArticleBean> articles, Column column) {
        this.style = style;
        this.columnId = columnId;
        this.context = context;
        this.articles = articles;
        this.column = column;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the width and height set on the layout's root are not
        // applied from the list.
        return new CellHolder(View.inflate(context, R.layout.news_list_special_col_item, null));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        final AudioArticleBean article = articles.get(position);
        // Mark choice: type 2 with no audio file shows the play mark. Any other article with no
        // audio file hides the mark but keeps its space. An article with an audio file shows the
        // audio mark even when its type is 2.
        if (article.getArticleType() == 2 && StringUtils.isBlank(article.音频文件)) {
            holder.centerIcon.setImageResource(R.drawable.video_play_start);
            holder.centerIcon.setVisibility(View.VISIBLE);
        } else if (StringUtils.isBlank(article.音频文件)) {
            holder.centerIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.centerIcon.setImageResource(R.drawable.audio_new_icon);
            holder.centerIcon.setVisibility(View.VISIBLE);
        }
        holder.title.setText(article.getTitle());
        // Style 4 hides time and reads with GONE, so the title moves up; their texts are still set
        // below.
        boolean details = style != 4;
        holder.time.setVisibility(details ? View.VISIBLE : View.GONE);
        holder.reads.setVisibility(details ? View.VISIBLE : View.GONE);
        holder.time.setText(article.getPublishTime());
        // Type 6 counts "人参与" (people taking part), every other type "阅读" (reads); 120 clicks on a
        // type 6 article reads "120人参与".
        holder.reads.setText(article.getCountClick() + (article.getArticleType() == 6 ? "人参与" : "阅读"));
        // The recommended picture wins when it is not empty; otherwise pic1 is used. The
        // placeholder shows while the picture loads and stays if the load fails.
        String pic = !StringUtils.isEmpty(article.recommendedPic) ? article.recommendedPic : article.getPic1();
        Glide.with(context).load(pic).placeholder(R.drawable.holder_big_169).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap uses the Column object when one was given, and the columnId otherwise.
                if (column != null) {
                    ActivityLauncher.openArticle(context, ArticleConverter.toMap(article), column);
                } else {
                    ActivityLauncher.openArticle(context, ArticleConverter.toMap(article), columnId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip instead of failing.
        return articles == null ? 0 : articles.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView centerIcon;
        final TextView title;
        final TextView time;
        final TextView reads;

        CellHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.special_col_item_iv);
            centerIcon = itemView.findViewById(R.id.center_icon);
            title = itemView.findViewById(R.id.special_col_item_name_title);
            time = itemView.findViewById(R.id.special_col_item_des_time);
            reads = itemView.findViewById(R.id.special_col_item_des_readnum);
        }
    }
}
