/*
 * Turns a column's ad list into banner pages. onCreateHolder builds one full-size, center-cropped
 * ImageView per page, and onBindView loads the ad's picture into it with Glide and sends taps to
 * the listener from setOnItemClickListener.
 */
package cn.talrolor.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The banner of a column's ads: each page shows the ad's picture; a tap goes to the listener,
 * which opens what the ad links to.
 */
public class AdvBannerAdapter extends BannerAdapter<ColumenAdvBean.ListBean, AdvBannerAdapter.AdHolder> {

    /** Told which ad was tapped. */
    public interface OnItemClickListener {
        void onItemClick(ColumenAdvBean.ListBean itemBean);
    }

    private final Context context;
    /**
     * May stay null, and then taps do nothing. The click handler reads this field at tap time, so
     * it can be set after pages are bound.
     */
    private OnItemClickListener listener;

    public AdvBannerAdapter(Context context, List<ColumenAdvBean.ListBean> ads) {
        super(ads);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AdHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout is inflated: the holder's itemView is this ImageView, and onBindView casts it
        // back.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new AdHolder(image);
    }

    @Override
    public void onBindView(AdHolder holder, final ColumenAdvBean.ListBean data, int position, int size) {
        Glide.with(context).load(data.getImgUrl()).into((ImageView) holder.itemView);
        // Each bind sets a new click handler, so a recycled page reports the ad it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(View itemView) {
            super(itemView);
        }
    }
}
