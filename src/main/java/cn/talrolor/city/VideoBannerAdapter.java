/*
 * Banner adapter for column items in which every page is a VideoBannerViewHolder holding an Aliyun
 * player view. onBindView records each bound holder by position in a SparseArray, labels it, and
 * reuses or creates the player inside the holder's container. setVideoSource then configures
 * timeout, retries and user agent before assigning a URL source. updatePlayingText later walks the
 * recorded holders to relabel them as playing or paused.
 */
package cn.talrolor.city;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.newplayer.NewAliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class VideoBannerAdapter extends BannerAdapter<ColumnClassifyResponse.ColumnsBean, RecyclerView.ViewHolder> {
    /**
     * Maps a position to the last holder bound there. append replaces an existing key, and a
     * recycled holder can appear under several positions.
     */
    private SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();
    /**
     * Casts the application context to ThemeData when the adapter is built, which throws
     * ClassCastException if the application is not of that type.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private Context context;

    public VideoBannerAdapter(Context context, List<ColumnClassifyResponse.ColumnsBean> datas) {
        super(datas);
        this.context = context;
    }

    public SparseArray<RecyclerView.ViewHolder> getHolders() {
        return holders;
    }

    /**
     * Marks the holder stored under key playingPosition as playing and all others as paused; get(i) looks up
     * by key, so only keys 0 to size()-1 are visited.
     */
    public void updatePlayingText(int playingPosition) {
        if (null != holders) {
            for (int i = 0; i < getHolders().size(); i++) {
                RecyclerView.ViewHolder viewHolder = getHolders().get(i);
                if (viewHolder instanceof VideoBannerViewHolder) {
                    TextView textView = ((VideoBannerViewHolder) viewHolder).textView;
                    if (playingPosition == i) {
                        textView.setText("播放：" + i);
                    } else {
                        textView.setText("暂停" + i);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Every item reports type 0, so onCreateHolder and the case 0 branch of onBindView handle
        // all pages.
        return 0;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, ColumnClassifyResponse.ColumnsBean data, int position, int size) {
        int type = holder.getItemViewType();
        switch (type) {
            case 0:
                VideoBannerViewHolder vh = (VideoBannerViewHolder) holder;
                holders.append(position, vh);
                vh.textView.setText("啊啊啊啊啊：" + position);

                NewAliyunVodPlayerView playerView = findPlayerView(vh.videoContainer);
                // Reusing an existing player keeps a recycled holder from gaining a second player.
                // A new player is added to the container only after its source is set.
                boolean created = playerView == null;
                if (created) {
                    playerView = new NewAliyunVodPlayerView(context);
                }
                playerView.setKeepScreenOn(true);
                // Only position 0 receives a non-empty URL; every other page gets an empty URI.
                String url = position == 0 ? "https://media.example/video/sample.mp4" : "";
                setVideoSource(position, playerView, url, "title");

                if (created) {
                    vh.videoContainer.addView(playerView);
                }
                break;
        }
    }

    private NewAliyunVodPlayerView findPlayerView(ViewGroup container) {
        // Returns the first child that is a player view, or null if the container has none.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof NewAliyunVodPlayerView) {
                return (NewAliyunVodPlayerView) child;
            }
        }
        return null;
    }

    private void configurePlayer(int position, NewAliyunVodPlayerView playerView) {
        // Marks the audio player as not playing and turns autoplay off, so a configured video
        // waits for an explicit start.
        AudioPlayerManager.setPlaying(false);
        playerView.setKeepScreenOn(true);
        playerView.setAutoPlay(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The default branch and type 0 inflate the same layout, so any view type yields a
        // VideoBannerViewHolder.
        switch (viewType) {
            default:
                return new VideoBannerViewHolder(BannerUtils.getView(parent, R.layout.tvcast_banner_video_layout));
            case 0:
                return new VideoBannerViewHolder(BannerUtils.getView(parent, R.layout.tvcast_banner_video_layout));
        }
    }

    /**
     * 设置视频源
     */
    public void setVideoSource(int position, NewAliyunVodPlayerView playerView, String mPlayUrl, String title) {
        configurePlayer(position, playerView);

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(mPlayUrl);

        if (playerView != null) {
            PlayerConfig playerConfig = playerView.getPlayerConfig();
            // The source is assigned only when the player exposes a config: a 30000 timeout, 5
            // network retries and the app's user agent are applied first, then the titled source
            // is set.
            if (playerConfig != null) {
                playerConfig.mNetworkTimeout = 30000;
                playerConfig.mNetworkRetryCount = 5;
                playerConfig.mUserAgent = CookieUtils.getUserAgent();
                playerView.setPlayerConfig(playerConfig);
                urlSource.setTitle(title);
                playerView.setLocalSource(urlSource);
            }
        }
    }
}
