package com.galvovex.wuzhou.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.VideoPlayStats;
import cn.talrolor.city.Logger;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.ReturnHomeTimer;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AudioContentManager;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter for a subscription detail page. Row layouts are chosen by resolveViewType, and at
 * most one inline video player is held in playerView at a time.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.d0> {
    public VideoPlayStats helper;

    private Column column;
    public ArrayList<NewColumn> columns;
    private ThemeData themeData;
    private Context context;
    private String activeFieldKey;
    private String secondaryKey;
    private String firstImageKey;
    private String askFieldKey;
    private ArrayList<HashMap<String, String>> listExtra;
    private Activity activity;
    private final int adImageCode;
    private final int bigPicRes;

    private final int itemPaddingRes;
    private final int itemMarginRes;
    private final int labelColorRes;
    private final int countDownMargin;
    private final int summarySizeRes;
    private final int dateSizeRes;
    //是否是大图
    private int bigPicStyle;

    private ArrayList<HashMap<String, String>> allItems;
    private ArrayList<HashMap<String, String>> columnItems;
    private final int bigImageSpacing;
    private final int tagMaxLength;
    private final int countDownTextSize;
    private String columnIdParam;
    private String sectionKey;
    private Drawable loadingDrawable;
    private int customColor;
    private int themeColor;

    private boolean isThemeTagColor;
    public int columnOffset;
    private String lastUrl;
    private String cacheKey;
    private boolean hasColumnHeader;

    private AliyunVodPlayerView playerView;

    private ViewHolderBig bigHolder;
    List<AudioArticleBean> audioArticles = new ArrayList<>();
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the cover with a freshly built player view for this holder. Each call creates a new
     * player and drops the previous playerView reference. bigHolder remembers which row owns it.
     */
    private void setupPlayer(SubDetailAdapter.ViewHolderBig holder,String title,String time,String articleId,String column) {
        bigHolder=holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        playerView = new AliyunVodPlayerView(context, this.activity, this.themeColor, themeData.themeGray == 1, "");
        if (holder.player_layout.getChildCount() > 0) {
            // Clears the container so it never holds more than one player view.
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(this.playerView);
        if (holder.player_layout.getVisibility()!=View.VISIBLE){
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }

        // 配置播放器
        this.playerView.n0(false);
        // 屏幕常亮
        this.playerView.setKeepScreenOn(true);

        // 开启缓存
        String configDir = DeviceUtils.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        this.playerView.m1(true, configDir, 3600, 300);

        // 设置视频填充模式
        this.playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        this.playerView.setAutoPlay(false);
        // 禁用手势操作
        this.playerView.setOpenGesture(false);

        if (this.playerView.getmControlView() != null) {
            this.playerView.getmControlView().K(false);
            this.playerView.getmControlView().L(true);
            this.playerView.getmControlView().setTitleTxt(title);
        }
        // The gray theme uses the gray seekbar drawable. Otherwise the bar is tinted with the
        // theme color.
        if (themeData.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {
            holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
        }
        this.playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.q() {
            @Override
            public void a() {
            }

            // Only the second loading callback is reported, as MediaBuffered.
            @Override
            public void b() {
                reportPlayEvent("MediaBuffered", time, title, articleId, column);
            }
        });

        this.playerView.setOnPlayListener(new AliyunVodPlayerView.i0() {

            @Override
            public void pause() {
                reportPlayEvent("pause", time, title, articleId, column);
            }

            @Override
            public void start() {
                // Starting video stops the app's audio playback and notification so only one
                // source plays.
                AudioNotificationManager.release(false,false);
                AudioContentManager.release(false,false);
                AudioPlayerManager.stopPlaying(false);
                reportPlayEvent("play", time, title, articleId, column);
            }
        });
        this.playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.d("小窗视频", "===onPrepared==");
                //页面销毁时，避免进去的回调
                if (DeviceUtils.supportsDestroyedCheck() && SubDetailAdapter.this.activity.isDestroyed() || SubDetailAdapter.this.playerView == null) {
                    reportPlayEvent("play", time, title, articleId, column);

                    // Only on API 26 (Android 8.0) and above.
                    if ((Build.VERSION.SDK_INT > 25) && (SubDetailAdapter.this.playerView.getPlayerView() != null)) {
                        SubDetailAdapter.this.playerView.getPlayerView().setVisibility(View.GONE);
                    }
                    SubDetailAdapter.this.playerView.R0();
                    SubDetailAdapter.this.playerView = null;
                } else {
                    if ((SubDetailAdapter.this.playerView.getPlayerView() != null) && (SubDetailAdapter.this.playerView.getVisibility() != View.VISIBLE)) {
                        SubDetailAdapter.this.playerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        this.playerView.setOnSeekStartListener(new AliyunVodPlayerView.f0() {
             @Override
              public void a(int position) {
                 Logger.d("视频统计埋点", "触发的拖动条onSeekStart：" +position);

              }

            @Override
            public void b(int position) {
                long mCurrentPosition = playerView.w;
                Logger.d("视频统计埋点", "触发的拖动条onSeekEnd：" +position + "  mCurrentPosition:"+ mCurrentPosition);

                if(helper!=null){
                    if(helper.seekPosition==0){
                        helper.recordProgress((int)mCurrentPosition,true);
                    }else{
                        helper.recordProgress((int) mCurrentPosition, true);
                    }
                    // Keeps the end position of the latest seek for the stats helper.
                    helper.seekPosition=position;
                }

            }
        });

        this.playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (SubDetailAdapter.this.playerView.getCurrentMediaInfo() != null) {
                    // The bar's max is set to the media duration on first frame, so the positions
                    // fed in later share its units.
                    int intValue = SubDetailAdapter.this.playerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(intValue);
                    reportPlayEvent("play", time, title, articleId, column);
                }
            }
        });
        this.playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        this.playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When return-home monitoring is enabled, finishing a video starts that countdown
                // with a 1000 ms tick.
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome){
                    ReturnHomeTimer.isCounting = true;
                    ReturnHomeTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }
                reportPlayEvent("ended", time, title, articleId, column);
                Logger.i("小窗视频", "onCompletion=====播放结束");

                // Completion restores the cover and hides the inline player and its progress bar,
                // so the row looks as it did before playing.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);

            }
        });

        // 设置播放失败要处理的事件
        this.playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo info) {
                Logger.d("小窗视频", "error:" + info.getCode() + "; msg :" + info.getMsg());
                reportPlayEvent("error", time, title, articleId, column);
            }
        });

        //设置屏幕亮度设置回调
        this.playerView.setOnScreenBrightness(new AliyunVodPlayerView.c0() {
            @Override
            public void a(int progress) {
                if (SubDetailAdapter.this.activity instanceof BaseActivity) {
                    ((BaseActivity) SubDetailAdapter.this.activity).setWindowBrightness(progress);
                }
                if (SubDetailAdapter.this.playerView != null) {
                    SubDetailAdapter.this.playerView.setScreenBrightness(progress);
                }
            }
        });

        this.playerView.setOnVolumeListener(new AliyunVodPlayerView.e0() {
            @Override
            public void a(float volumnPercent) {
                // The listener supplies a percentage, so 50 becomes a volume of 0.5.
                SubDetailAdapter.this.playerView.setCurrentVolume(volumnPercent / 100);
            }
        });

        this.playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.j0() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
                holder.video_top_layout.setVisibility(View.GONE);

            }
        });

        // 视频信息监听
        this.playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.a0() {
            @Override
            public void a(long currentPosition) {
                int progress = (int) currentPosition;
                // Positions past the duration are skipped so the bar never exceeds its max.
                if (progress > SubDetailAdapter.this.playerView.getMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(progress);
                if (!playerView.r) {
                    helper.recordProgress(progress, false);
                    helper.updatePosition(progress);
                }
            }
        });

        if (this.playerView != null && this.playerView.getmControlView() != null) {
            this.playerView.getmControlView().setOnControlHideShowListener(new ControlView.t() {
                @Override
                public void a(boolean visible) {
                    // While the cover is showing the bar is left alone. Otherwise the bar is shown
                    // when the controls hide and hidden when they show.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.bottom_progress_bar2.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
            });
            this.playerView.getmControlView().setOnBackClickListener(new ControlView.r() {
                @Override
                public void a() {
                    // Back in full screen only drops to small mode. In any other mode the click
                    // does nothing.
                    if (SubDetailAdapter.this.playerView.getScreenMode() == AliyunScreenMode.Full) {
                        SubDetailAdapter.this.playerView.h0(AliyunScreenMode.Small, false);
                        return;
                    }
                    SubDetailAdapter.this.playerView.getScreenMode();
                    AliyunScreenMode mode = AliyunScreenMode.Small;
                }
            });
            this.playerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.d0() {
                @Override
                public void a(AliyunScreenMode mode) {
                    if (mode == AliyunScreenMode.Full) {
                        reportPlayEvent("fullscreen", time, title, articleId, column);
                    }

                }

            });
        }
    }
    /**
     * With offset 0, listExtra becomes the caller's list itself with no copy, and columnItems is
     * left untouched. Otherwise the first min(offset, size) items go to columnItems and the rest
     * to listExtra. For offset 3 with 5 items, indices 0–2 and 3–4.
     */
    private void splitItems(ArrayList<HashMap<String, String>> items) {
        if (this.columnOffset == 0) {
            this.listExtra = items;
            return;
        }
        int size = Math.min(this.columnOffset, items.size());
        this.columnItems.clear();
        this.listExtra.clear();

        for(int i = 0; i < items.size(); ++i) {
            HashMap<String, String> map = items.get(i);
            if (i <= size - 1) {
                this.columnItems.add(map);
            } else {
                this.listExtra.add(map);
            }
        }

    }

    /**
     * Any exception ends the report silently, including a bad articleId number or an unparsable
     * publishTime. In that case nothing is sent to TrackingManager.
     */
    private void reportPlayEvent(String status,String publishTime,String title,String articleId,String column) {
        try {
            if (getPlayerView()!=null) {
                MediaInfo mediaInfo = getPlayerView().getCurrentMediaInfo();
                int mCurrentDuration = 0;
                if (mediaInfo != null) {
                    mCurrentDuration = mediaInfo.getDuration();
                }
                String location = "";
                // An empty article id is reported as "0" so Integer.valueOf can parse it.
                if (StringUtils.isEmpty(articleId)) {
                    articleId = "0";
                }

                helper.setArticleId(Integer.valueOf(articleId));

                if (helper != null && ("play".equals(status) || "pause".equals(status) || "ended".equals(status))) {
                    // totalDuration is filled only once, from the first play, pause or ended event
                    // that finds it still 0.
                    if (helper.totalDuration == 0) {
                        helper.totalDuration = mCurrentDuration;
                    }
                    //播发结束时
                    if ("ended".equals(status)) {
                        // Finishing playback resets seekPosition so the next run starts from a
                        // clean seek state.
                        helper.seekPosition = 0;
                    }
                }

                if (getPlayerView().A != null) {
                    location = getPlayerView().A.getUri();
                }
                String format = "mp4";
                // The format is the text after the last dot of the URI, so "a/b.m3u8" gives
                // "m3u8". A query string stays attached: "v.mp4?t=1" gives "mp4?t=1".
                String[] formatArray = location.split("\\." );
                if (formatArray.length > 0) {
                    format = formatArray[formatArray.length - 1];
                }
                String publishTimestamp = "";
                if (!StringUtils.isEmpty(publishTime)) {
                    // Parsed in the device's default time zone into epoch milliseconds, then sent
                    // as a decimal string.
                    publishTimestamp = publishTimestamp + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(publishTime).getTime() + "");
                }
                // Millisecond values are floored to whole seconds before sending, so 65432 ms is
                // reported as "65".
                TrackingManager.getInstance().trackMediaPlay("video", title, articleId, location, format, column, publishTimestamp, status, ("" + (int) Math.floor(getPlayerView().w * 0.001)),("" + (int) Math.floor(mCurrentDuration * 0.001)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A gray theme gives grey text. A theme value of 0 gives the custom tag color or the parsed
     * theme color. Any other value leaves the text color unchanged. An unparsable theme color
     * throws IllegalArgumentException.
     */
    private void applyTextTheme(TextView view) {
        if (this.themeData.themeGray == 1) {
            view.setTextColor(this.context.getResources().getColor(R.color.one_key_grey));
        } else if (this.themeData.themeGray == 0) {
            int color = this.isThemeTagColor ? this.customColor : Color.parseColor(this.themeData.themeColor);
            view.setTextColor(color);
        }
    }

    /**
     * Draws a pill outline with a 0.5 dp stroke and a 30 dp radius, matches the text color to the
     * stroke, and makes the view visible.
     */
    private void applyButtonStyle(TextView view) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setStroke(DensityUtils.dp2px(this.context, 0.5F), this.themeData.themeGray == 1 ? this.context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(this.themeData.themeColor));
        gradient.setCornerRadius(DensityUtils.dp2px(this.context, 30.0F));
        view.setBackgroundDrawable(gradient);
        int color = this.themeData.themeGray == 1 ? this.context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(this.themeData.themeColor);
        view.setTextColor(color);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the row's view type. 16 marks the column header row and also sets hasColumnHeader as a
     * side effect. It is returned only when columns is non-empty and includeOffsetHeader is true:
     * at position 0 when columnOffset is 0, and at position 1 otherwise. A row with no resolvable
     * item returns 99.
     */
    private int resolveViewType(int position, boolean includeOffsetHeader) {

            HashMap<String, String> map = null;

            if (position != 0) {
                if (this.columnOffset == 0) {
                    map = this.allItems.get(position);
                    if (this.columns != null && this.columns.size() > 0) {
                        if (includeOffsetHeader) {
                            if (position == 0) {
                                this.hasColumnHeader = true;
                                return 16;
                            }
                        }
                    }
                } else {

                    // With a nonzero offset, a position equal to the list size reads the last
                    // element instead of indexing past the end. Positions beyond the size leave
                    // map null, which ends in type 99.
                    if (this.allItems.size() >= position) {
                        if (this.allItems.size() == position){
                            if (this.allItems.size() >= position - 1 ) {
                                map = this.allItems.get(position-1);
                            } else  map = this.allItems.get(position);
                        } else map = this.allItems.get(position);
                        if (this.columns != null && this.columns.size() > 0) {
                            if (position == 1) {
                                if (includeOffsetHeader) {
                                    this.hasColumnHeader = true;
                                    return 16;
                                }
                            }
                        }
                    } else {
                        map = null;
                    }
                }
            } else {
                map = this.allItems.get(position);
                if (this.columns != null && this.columns.size() > 0 && this.columnOffset == 0 && includeOffsetHeader) {
                    if (position == 0) {
                        this.hasColumnHeader = true;
                        return 16;
                    }
                }
            }

            int defaultType = 99;
            if (map != null) {
                String articleType = JsonUtils.getString(map, "articleType");

                // bigPicStyle is a field, not a local, so a row without a bigPic value keeps the
                // style left by the last row resolved. A non-numeric bigPic throws
                // NumberFormatException.
                if ( !StringUtils.isBlank(JsonUtils.getString(map, "bigPic"))) {
                    this.bigPicStyle = Integer.parseInt(JsonUtils.getString(map, "bigPic"));
                }

                // Every switch branch overwrites this. 13 survives only for articleType "4" when
                // bigPicStyle is above 0 and both the first-image and ask values are empty.
                defaultType = 13;

                switch(articleType) {
                    case "4":
                        if (bigPicStyle <= 0) {
                            defaultType = 5;
                        }

                        String firstImageValue = JsonUtils.getString(map, this.firstImageKey);
                        String askValue = JsonUtils.getString(map, this.askFieldKey);
                        // && binds tighter than ||, so a non-empty first image or a non-empty ask
                        // value alone gives type 7. The text "null" is treated as empty.
                        if (firstImageValue != null && !firstImageValue.equalsIgnoreCase("null") && firstImageValue.length() > 0 || askValue != null && !askValue.equalsIgnoreCase("null") && askValue.length() > 0) {
                            defaultType = 7;
                            break;
                        }
                        break;
                    case "8":
                        defaultType = 8;
                        break;
                    case "7":
                        defaultType = 7;
                        if (bigPicStyle > 0) {
                            defaultType = 15;
                        }
                        break;
                    case "6":
                        defaultType = 6;
                        if (bigPicStyle > 0) {
                            defaultType = 14;
                        }
                        break;
                    case "5":
                        defaultType = 1;
                        if (bigPicStyle > 0) {
                            defaultType = 9;
                        }
                        break;
                    case "3":
                        defaultType = 4;
                        if (bigPicStyle > 0) {
                            defaultType = 12;
                        }
                        break;
                    case "2":
                        defaultType = 3;
                        if (bigPicStyle > 0) {
                            defaultType = 11;
                        }

                        break;
                    case "1":
                        defaultType = 2;
                        if (bigPicStyle > 0) {
                            defaultType = 10;
                        }
                        break;
                    case "0":
                        defaultType = 1;
                        if (bigPicStyle > 0) {
                            defaultType = 9;
                        }
                        break;
                    case "111":
                        defaultType = 32;
                        break;
                    case "110":
                        defaultType = 31;
                        break;
                    case "112":
                        defaultType = 27;
                        break;
                    case "113":
                        defaultType = 28;
                        break;
                    case "21":
                        defaultType = 29;
                        if (bigPicStyle > 0) {
                            defaultType = 30;
                        }
                        break;
                    default:
                        defaultType = 1;

                        if (bigPicStyle > 0) {
                            defaultType = 9;
                        }
                        break;

                }
            }

            // This runs after the switch, so any non-empty activeFieldKey value forces type 7
            // whatever articleType gave, including 8, 16-free types and 27 to 32. The literal text
            // "null" counts as empty.
            if (map != null) {
                String activeValue = JsonUtils.getString(map, this.activeFieldKey);
                if (activeValue != null && !activeValue.equalsIgnoreCase("null") && activeValue.length() > 0) {
                    defaultType = 7;
                }
            }

            return defaultType;
    }
}
