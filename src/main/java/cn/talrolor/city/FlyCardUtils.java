package cn.talrolor.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.ui.AudioDialogActivity;

import java.util.Map;

/**
 * Shared state and card binding of the fly-card screen: whether its pager or tab bar is moving,
 * the one video player the cards share, the size and stacking of the cards, and how a card shows
 * an article (title, abstract, picture, video mark and live state).
 */
public class FlyCardUtils {

    public static boolean isTabBarScrolling;
    public static boolean isViewPagerScrolling;
    public static boolean isViewPagerDragged;
    public static boolean isVideoStopped;

    /** The player the video cards share; null until a card plays a video. */
    public static AliyunVodPlayerView videoPlayerView;

    /** Cards stacked under the top one, each narrowed by scaleStep and moved down by translationYDp. */
    public static int maxCount = 3;
    public static float scaleStep = 0.05f;
    public static int translationYDp = 8;

    /** A card is the screen's width less 15 dp each side, in 4:3 landscape proportion. */
    public static int cardWidth = screenWidth() - DensityUtils.dp2px(ReaderApplication.getInstace(), 30f);
    public static int cardHeight = cardWidth * 3 / 4;

    private static int screenWidth() {
        return ReaderApplication.getInstace().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Shows the article on a card. Video articles (types 2 and 21) show the play mark; live
     * articles (type 6) show their state. The position and the two unused views are the caller's.
     */
    public static void bindCardView(Context context, int position, Map<String, String> data, View cardLayout,
                                    View bottomLayout, TextView title, ImageView pic, TextView content,
                                    ImageView playIcon, Object unused1, View livingLayout, TextView livingText,
                                    Object unused2) {
        String type = text(data.get("articleType"));
        title.setText(text(data.get("title")));
        content.setText(text(data.get("abstract")));
        String picUrl = text(data.get("pic1"));
        if (!picUrl.isEmpty()) {
            Glide.with(context).load(picUrl).into(pic);
        } else {
            pic.setImageResource(R.drawable.holder_43);
        }
        playIcon.setVisibility("2".equals(type) || "21".equals(type) ? View.VISIBLE : View.GONE);
        if ("6".equals(type)) {
            livingLayout.setVisibility(View.VISIBLE);
            int state = getAudioState(data);
            livingText.setText(context.getString(state == 1 ? R.string.live_going
                    : state == 2 ? R.string.live_gone : R.string.live_prepare));
        } else {
            livingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The live state of a live article: 0 not started, 1 live, 2 ended (replay); 0 when unknown.
     */
    public static int getAudioState(Map<String, String> data) {
        try {
            return Integer.parseInt(text(data.get("livingStatus")).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Releases the shared video player; the next video card makes a new one. */
    public static void releasePlayer() {
        if (videoPlayerView != null) {
            videoPlayerView.release();
            videoPlayerView = null;
        }
        isVideoStopped = true;
    }

    /**
     * Plays an audio article in the audio player, starting with this one.
     */
    public void playAudio(Map<String, String> data) {
        Context context = ReaderApplication.getInstace();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLinkInto", true);
        String columnId = data.containsKey("originColumnID") ? data.get("originColumnID") : data.get("columnID");
        bundle.putString("columnID", "" + columnId);
        try {
            bundle.putInt("playingID", Integer.parseInt(text(data.get("fileID"))));
        } catch (NumberFormatException e) {
            return;
        }
        bundle.putBoolean("showLoading", true);
        Intent intent = new Intent(context, AudioDialogActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
