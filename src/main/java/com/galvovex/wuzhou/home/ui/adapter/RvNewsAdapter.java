package com.galvovex.wuzhou.home.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.StringUtils;

/**
 * The news list of a column page: a row per article as NewsAdapter shows it; a tap opens the
 * article, and a row with a "videoUrl" plays it in place in the one player of the list, which the
 * host can take to full screen and hand back.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RvNewsAdapter.RowHolder> {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> list;
    private final Column column;
    private AliyunVodPlayerView playerView;
    private RowHolder playingHolder;
    private int playingPosition = RecyclerView.NO_POSITION;
    /** The list style the page reads from its column's settings. */
    public int listStyle;

    /**
     * The column id, the sort key, the flag, the list view and the header are not needed for the
     * rows; from names the page the list sits on.
     */
    public RvNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> list, int columnId, Column column,
                         String sortKey, boolean isHome, RecyclerView recyclerView, View headerView, String from) {
        this.activity = activity;
        this.list = list;
        this.column = column;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        final HashMap<String, String> item = list.get(position);
        final String title = JsonUtils.getString(item, "title");
        final String videoUrl = JsonUtils.getString(item, "videoUrl");
        NewsAdapter.bindRow(activity, holder.itemView, item);
        if (holder != playingHolder || position != playingPosition) {
            if (holder == playingHolder) {
                playingHolder = null;
            }
            holder.playerLayout.removeAllViews();
            holder.playerLayout.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(videoUrl)) {
                    playVideo(holder, videoUrl, title);
                } else {
                    ActivityLauncher.openNewsDetail(activity, item, column);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /** Moves the player into the row and starts the video there. */
    private void playVideo(RowHolder holder, String videoUrl, String title) {
        if (playerView == null) {
            playerView = new AliyunVodPlayerView(activity, activity, ReaderApplication.getInstace().dialogColor, false, title);
        }
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        if (playingHolder != null && playingHolder != holder) {
            playingHolder.playerLayout.setVisibility(View.GONE);
        }
        playingHolder = holder;
        playingPosition = holder.getAdapterPosition();
        holder.playerLayout.setVisibility(View.VISIBLE);
        holder.playerLayout.addView(playerView);
        UrlSource source = new UrlSource();
        source.setUri(videoUrl);
        source.setTitle(title);
        playerView.setPlaySource(source, true);
    }

    /** The list's player; null before any video played. */
    public AliyunVodPlayerView getVideoPlayer() {
        return playerView;
    }

    /** Hands the player back from full screen to the row that played it. */
    public void restorePlayerView(AliyunVodPlayerView player) {
        if (player == null || playingHolder == null) {
            return;
        }
        playerView = player;
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        playingHolder.playerLayout.removeAllViews();
        playingHolder.playerLayout.addView(player);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ViewGroup playerLayout;

        RowHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(ReaderApplication.getInstace().olderVersion
                    ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false));
            playerLayout = itemView.findViewById(R.id.ll_videoplayer);
            playerLayout.getLayoutParams().height = (int) (200 * parent.getResources().getDisplayMetrics().density);
        }
    }
}
