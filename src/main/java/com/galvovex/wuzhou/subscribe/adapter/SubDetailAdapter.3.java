package com.galvovex.wuzhou.subscribe.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.VideoPlayHelper;
import cn.talrolor.city.Logger;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.StringUtils;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.bean.NewColumn;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int bigPicRes;
    private final int subTitleCode;
    private final int active_typeCode;

    private AliyunVodPlayerView playerView;
    private ViewHolderBig bigHolder;

    private String sectionKey;

    private String listName;
    private String livingEndKey;
    private String activeFieldKey;//活动时间的key
    private String activeEndKey;//活动结束时间的key
    private String firstImageKey;//投票的开始时间的key
    private String voteEndKey;//投票结束时间的key
    private String askFieldKey;//问答开始时间的key
    private String askEndKey;//问答结束时间的key

    public ArrayList<NewColumn> columns;
    private Context context;

    public VideoPlayHelper helper;

    private ArrayList<HashMap<String, String>> allItems;
    private ArrayList<HashMap<String, String>> columnItems;

    public int columnOffset;
    private int columnCount;

    public int selectedIndex;

    private boolean hasColumnHeader;

    private HashMap<String, String> extraParams;

    private ArrayList<HashMap<String, String>> listExtra;

    public void setExtraParams(HashMap params) {
        extraParams = params;
    }

    public void setColumnCount(int count) {columnCount = count;}


    /**
     * Returns an empty map for an unknown type, when either time is missing or unparseable, or
     * when the end is before the start. Otherwise livingStatus is "0" (not started, showTime
     * counts down to the start), "1" (running, showTime counts down to the end) or "2" (ended, no
     * showTime).
     */
    private HashMap<String, String> computeLivingStatus(HashMap<String, String> map, String livingType) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String startTimeStr = "";
        String endTimeStr = "";
        if ("living".equalsIgnoreCase(livingType)) {
            startTimeStr = map.get(listName);
            endTimeStr = map.get(livingEndKey);
        } else if ("active".equalsIgnoreCase(livingType)) {
            startTimeStr = map.get(activeFieldKey);
            endTimeStr = map.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(livingType)) {
            startTimeStr = map.get(firstImageKey);
            endTimeStr = map.get(voteEndKey);
        } else if ("ask".equals(livingType)) {
            startTimeStr = map.get(askFieldKey);
            endTimeStr = map.get(askEndKey);
        }
        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            //空数据不处理
            return hashMap;
        }
        Logger.e("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        //字符串直接比较--》变成时间对比
        String time = DateUtils.getCurrentTime(); // 获取当前时间
        // Both times are parsed at minute precision, so the comparisons ignore seconds.
        Date new_date = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm");
        //需要正常的时间格式
        Date startDt = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endDt = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        if (startDt == null || endDt == null) {
            //空数据不处理
            return hashMap;
        }
        //比较时间
        if (endDt.after(startDt)) {
            //结束时间在开始时间之后才判断
            if (new_date.before(startDt)) {
                String showTime = DateUtils.getTimeDiffText(null, new_date, startDt);
                hashMap.put("livingStatus", "0");
                hashMap.put("showTime", showTime);
                Logger.e("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + showTime);
            } else if (new_date.after(startDt) && new_date.before(endDt)) {
                String showTime = DateUtils.getTimeDiffText(null, new_date, endDt);
                hashMap.put("livingStatus", "1");
                hashMap.put("showTime", showTime);
            } else if (new_date.after(endDt)) {
                DateUtils.getTimeDiffText(null, new_date, endDt);
                hashMap.put("livingStatus", "2");
            } else {
                hashMap.put("livingStatus", "");
            }
        } else {
            // A zero-length event whose start and end strings match counts as ended.
            if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                DateUtils.getTimeDiffText(null, new_date, endDt);
                hashMap.put("livingStatus", "2");
            }
        }
        return hashMap;
    }

    /**
     * typeCode 6, 2, 3 and 20 choose the icon set. Any other type or status falls back to the
     * activity-ended icon.
     */
    public Drawable getStatusIcon(int typeCode, int livingType) {
        Resources resources = context.getResources();
        int iconRes = R.drawable.activites_end_icon;
        int res = 0;
        if (typeCode == 6) {
            //直播
            if (livingType == 0) {
                //状态0待定
                res = R.drawable.living_not_begin_icon;
            } else if (livingType == 1) {
                //状态1进行中
                res = R.drawable.living_icon;
            } else if (livingType == 2) {
                //状态2结束
                res = R.drawable.living_end_icon;
            }
        } else if (typeCode == 2) {
            //状态：0待定  1正在提问中  2结束
            if (livingType == 0) {
                res = R.drawable.ask_not_begin_icon;
            } else if (livingType == 1) {
                res = R.drawable.ask_ing_icon;
            } else if (livingType == 2) {
                res = R.drawable.ask_end_icon;
            }
        } else if (typeCode == 3) {
            //状态：0待定  1进行中  2结束
            if (livingType == 0) {
                res = R.drawable.vote_not_begin_icon;
            } else if (livingType == 1) {
                res = R.drawable.voteing_icon;
            } else if (livingType == 2) {
                res = R.drawable.vote_end_icon;
            }
        } else if (typeCode == 20) {
            if (livingType == 0) {
                //状态0待定
                res = R.drawable.activites_not_begin_icon;
            } else if (livingType == 1) {
                //状态1进行中
                res = R.drawable.activites_icon;
            } else if (livingType == 2) {
                //状态2结束
                res = R.drawable.activites_end_icon;
            }
        }
        if (res != 0) {
            iconRes = res;
        }
        Drawable drawable = resources.getDrawable(iconRes);
        int iconWidth = drawable.getIntrinsicWidth();
        int iconHeight = drawable.getIntrinsicHeight();
        // Older versions get a bitmap stretched by 15dp in width and 5dp in height. At density 2
        // that adds 30px and 10px to the intrinsic size.
        if (ReaderApplication.getInstace().olderVersion)//针对低版本的处理
        {
            //图片的缩放操作
            Bitmap newDetailBitmap = BitmapFactory.decodeResource(context.getResources(), iconRes);
            Bitmap bigBitmap = Bitmap.createScaledBitmap(newDetailBitmap,
                    iconWidth + DensityUtils.dip2px(context, 15.0F),
                    iconHeight + DensityUtils.dip2px(context, 5.0F), true);
            return new BitmapDrawable(resources, bigBitmap);
        } else {
            return drawable;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return allItems == null ? 0 : allItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when it moves.
        return position;
    }

    /**
     * Maps an adapter position to a data index before resolving the view type. With columnOffset 0
     * and a column header, position 4 resolves index 3. With columnOffset 3 and columns shown,
     * position 5 resolves index 6. With no columns and columnOffset 2, position 3 resolves index
     * 4.
     */
    @Override
    public int getItemViewType(int position) {
        int i = 0;
        // Position 0 resolves a type only when columnOffset is 0; otherwise it stays type 0.
        if (position == 0) {
            if (columnOffset == 0) {
                i = resolveViewType(position, true);
            }
        } else {
            if (columnOffset > 0 && hasColumnHeader) {
                if (columns != null && columns.size() > 0) {
                    // With columnOffset 1, position 2 is resolved as index 1 in the non-default
                    // mode rather than remapped.
                    if (columnOffset == 1 && position == 2) {
                        return resolveViewType(1, false);
                    }
                    if (position >= 2) {
                        //排除第一个
                        position -= 2;
                        position += columnOffset;
                    }
                }
            }

            if (columnOffset == 0 && hasColumnHeader) {
                if (columns != null && columns.size() > 0) {
                    if (position > 0) {
                        return resolveViewType(position - 1, false);
                    }
                }
            }

            // Position 1 with columns shown reaches this point unmapped and resolves as index 1.
            if ((columns == null || columns.size() <= 0) && columnOffset != 0 && columnOffset > 0) {
                position -= 1;
                position += columnOffset;
            }
            i = resolveViewType(position, true);
        }

        return i;
    }


    /**
     * Returns null when the map or the key is absent, or when the value is not a JSON array.
     * Parsing first means only a valid array reaches the bean parser.
     */
    private List<AudioArticleBean> parseRecArticles(HashMap<String, String> map){
        List<AudioArticleBean> audioArticleBeanList1 = null;
        if ((map != null) && map.containsKey("recArticles")) {
            String recArticles = map.get("recArticles");
            try {
                JSONArray recArticlesJson = new JSONArray(recArticles);
                audioArticleBeanList1 = AudioArticleBean.arrayBeanFromData(recArticlesJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return audioArticleBeanList1;
    }


    public void playVideo(AliyunVodPlayerView videoView, String postUrl, String title) {
        if (videoView == null){
            return;
        }
        // The old surface and controls are hidden only when both views exist.
        if (videoView.getPlayerView() != null){
            if (videoView.getmControlView() != null){
                videoView.getPlayerView().setVisibility(View.GONE);
                videoView.getmControlView().hide(ViewAction.HideType.Normal);
            }
        }
        UrlSource urlSource2 = new UrlSource();
        urlSource2.setUri(postUrl);
        PlayerConfig mPlayConfig = videoView.getPlayerConfig();
        // The timeout is in milliseconds (30000 is 30 seconds), with 5 network retries. The
        // settings apply only when the view already holds a config.
        if (mPlayConfig != null){
            mPlayConfig.mNetworkTimeout = 30000;
            mPlayConfig.mNetworkRetryCount = 5;
            mPlayConfig.mUserAgent = CookieUtils.getUserAgent();
            videoView.setPlayerConfig(mPlayConfig);
        }
        urlSource2.setTitle(title);
        videoView.setPlaySource(urlSource2,false);
    }

    /**
     * Puts the cached big item back into its thumbnail state. The player is released only while a
     * big holder is set. Nulling bigHolder makes a repeated call do nothing.
     */
    public void releasePlayer(){
        if (bigHolder != null){
            bigHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigHolder.player_layout.setVisibility(View.GONE);
            bigHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (playerView != null){
                // On API 26 and above, the surface is hidden before release.
                if (Build.VERSION.SDK_INT > 25) {
                    if (playerView.getPlayerView() != null){
                        playerView.getPlayerView().setVisibility(View.GONE);
                    }
                }
                playerView.release();
                // Cleared before the helper is notified, so no later call can reach the released
                // player.
                playerView = null;
                if (helper != null) {
                    helper.onRelease();
                }
            }
            bigHolder = null;
        }
    }
}
