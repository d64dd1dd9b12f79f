/*
 * Hands a list of AudioArticleBean to the youth banner library, borrowing NewsBannerAdapter's
 * CardHolder for the page layout and binding, and its toMap conversion for opening the article
 * through ActivityLauncher.
 */
package cn.talrolor.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The banner of the articles related to a social-hub post: each page shows the article's picture
 * and title, and a tap opens the article.
 */
public class SocialBannerAdapter extends BannerAdapter<AudioArticleBean, NewsBannerAdapter.CardHolder> {

    private final Context context;

    public SocialBannerAdapter(List<AudioArticleBean> articles, Context context) {
        super(articles);
        this.context = context;
    }

    @Override
    public NewsBannerAdapter.CardHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 180 dp turned into pixels by screen density, e.g. 540 px at density 3.0, while the card
        // spans the parent's full width.
        int imageHeight = (int) (180 * context.getResources().getDisplayMetrics().density);
        return NewsBannerAdapter.CardHolder.create(context, ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
    }

    @Override
    public void onBindView(NewsBannerAdapter.CardHolder holder, final AudioArticleBean data, int position, int size) {
        holder.bind(context, data);
        // A fresh listener is set on every bind, so a recycled holder opens the article of the
        // page it now shows rather than one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openArticle(context, NewsBannerAdapter.toMap(data), 0);
            }
        });
    }
}
