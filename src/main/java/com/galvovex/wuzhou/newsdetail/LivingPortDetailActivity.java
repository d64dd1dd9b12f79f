/*
 * Reads a live event from the launch extras, fills the header texts and the background picture,
 * and sets up two text lists for the reports and the comments, with a radio group choosing which
 * one is visible. initData starts three requests: the reports list, the first page of comments
 * through a presenter that has this page as its view, and the event's line parameters, whose first
 * line sets the status text and whether a player is added. The reports and comments lists are
 * shared with their adapters: each request clears and refills its list in place and then notifies
 * the adapter. onDestroy detaches the presenter and stops the player when one was made.
 */
package com.galvovex.wuzhou.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.CommentListPresenter;
import cn.talrolor.city.CommentListView;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.comment.ui.CommentActivity;
import com.galvovex.wuzhou.newsdetail.bean.LivingResponse;
import com.galvovex.wuzhou.newsdetail.bean.SeeLiving;
import com.galvovex.wuzhou.newsdetail.model.LiveExtParamsBean;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * A live event in portrait: its video line behind the page, its title, people taking part, start
 * time and description on top, and its reports or its comments below, switched by the bottom
 * buttons. The event comes as "seeLiving", or as "news_id", "news_title", "news_abstract",
 * "linkID" and "share_pic", with "liveStartTime" and "liveJoinCount".
 */
public class LivingPortDetailActivity extends BaseActivity implements CommentListView {

    RelativeLayout player_layout;
    RadioGroup bottom_type_btn_layout;
    RelativeLayout floating_layout;
    RelativeLayout page_layout;
    ImageView share;
    ImageView floating_hide_show;
    RelativeLayout parent_layout;
    TextView top_title;
    TextView top_live_join;
    ScrollView des_scrollview;
    TextView des_tv;
    TextView see_list_item_detail_comment;
    RecyclerView living_recyclerview;
    RecyclerView comment_recyclerview;
    TextView top_live_status;
    TextView left_red;
    TextView start_time_tv;
    ImageView normal_bg_img;
    ImageView player_bg_img;
    TextView tvRefreshAlert;
    TextView btnRefreshStart;
    RelativeLayout layoutLiveRefresh;
    MaterialProgressBar loading_bar;
    ImageView left_back;
    LinearLayout bottom_parent_layout;

    private int newsId;
    private String linkId;
    private String title;
    private String abstractText;
    private String sharePic;
    private String startTime;
    private String joinCount;
    private CommentListPresenter commentPresenter;
    /**
     * Stays null until the line request finds an address it can play; onDestroy stops it only when
     * it is set.
     */
    private LivingListItemDetailActivity.LivePlayerView playerView;
    /**
     * Backing list of the reports adapter; loadReports clears and refills this same instance, so
     * the adapter never needs to be replaced.
     */
    private final ArrayList<String> reports = new ArrayList<>();
    /**
     * Backing list of the comments adapter; getNomalCommentsData replaces its contents in place.
     */
    private final ArrayList<String> comments = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        SeeLiving seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
        if (seeLiving != null) {
            newsId = StringUtils.isNumber(seeLiving.fileId) ? Integer.parseInt(seeLiving.fileId) : 0;
            linkId = String.valueOf(seeLiving.linkID);
            title = seeLiving.title;
        } else {
            newsId = extras.getInt("news_id");
            linkId = extras.getString("linkID");
            title = extras.getString("news_title");
        }
        abstractText = extras.getString("news_abstract");
        sharePic = extras.getString("share_pic");
        // Bundle.get is used instead of getString so that a number or a text extra both become a
        // string, for example 1500 becomes "1500"; an absent key gives the empty string.
        startTime = extras.get("liveStartTime") == null ? "" : String.valueOf(extras.get("liveStartTime"));
        joinCount = extras.get("liveJoinCount") == null ? "" : String.valueOf(extras.get("liveJoinCount"));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_living_port_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected String ActivityTitle() {
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        top_title.setText(title);
        des_tv.setText(abstractText);
        start_time_tv.setText(startTime);
        // An empty count leaves the text blank; otherwise a suffix is appended, so "1500" becomes
        // "1500" followed by the suffix.
        top_live_join.setText(StringUtils.isEmpty(joinCount) ? "" : joinCount + "人参与");
        // The background picture loads only when a share picture was passed; otherwise
        // normal_bg_img keeps whatever the layout gives it.
        if (!StringUtils.isEmpty(sharePic)) {
            Glide.with(this).load(sharePic).into(normal_bg_img);
        }
        living_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        living_recyclerview.setAdapter(new TextAdapter(reports));
        comment_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        comment_recyclerview.setAdapter(new TextAdapter(comments));
        // Reports show first; the comments list stays hidden until the second button is checked.
        comment_recyclerview.setVisibility(View.GONE);
        // The refresh bar stays hidden until loadReports fails to parse a reply.
        layoutLiveRefresh.setVisibility(View.GONE);
        // The bottom buttons choose the reports or the comments.
        if (bottom_type_btn_layout.getChildCount() == 0) {
            // Buttons are created only when the layout supplies none, so buttons already in the
            // layout are kept; the created buttons get ids 1 and 2 in order.
            String[] names = {"直播", "评论"};
            for (int i = 0; i < names.length; i++) {
                RadioButton button = new RadioButton(this);
                button.setId(i + 1);
                button.setText(names[i]);
                bottom_type_btn_layout.addView(button);
            }
        }
        bottom_type_btn_layout.setOnCheckedChangeListener((group, checkedId) -> {
            // The choice uses the checked button's position rather than its id, so it works for
            // created buttons and layout buttons alike: position 1 shows the comments, and any
            // other position shows the reports.
            boolean showComments = group.indexOfChild(group.findViewById(checkedId)) == 1;
            living_recyclerview.setVisibility(showComments ? View.GONE : View.VISIBLE);
            comment_recyclerview.setVisibility(showComments ? View.VISIBLE : View.GONE);
        });
        // Checking the first child fires the listener above and shows the reports list; the group
        // must hold at least one child at this point, or getChildAt returns null.
        bottom_type_btn_layout.check(bottom_type_btn_layout.getChildAt(0).getId());
    }

    @Override
    protected void initData() {
        // The three requests are independent, and each fills its own list or view when its reply
        // arrives.
        loadReports();
        commentPresenter = new CommentListPresenter(this);
        commentPresenter.getNormalComments(String.valueOf(newsId), 0, "0", 0, 0, false, null);
        // The session id comes from the common parameters, and the event key is linkId.
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.LIVE_EXT_PARAMS_PATH + "?sid="
                + ApiUrls.buildCommonParams().get("sid") + "&id=" + linkId;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                LiveExtParamsBean liveEvent = null;
                // A parse failure leaves liveEvent null, and the check below then returns early.
                try {
                    liveEvent = new Gson().fromJson(json, LiveExtParamsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns when the page is finishing, the reply did not parse, or the event has no
                // lines; otherwise only the first line is used.
                if (isFinishing() || liveEvent == null || liveEvent.liveStreamArray == null || liveEvent.liveStreamArray.isEmpty()) {
                    return;
                }
                LiveExtParamsBean.LiveStreamArrayBean line = liveEvent.liveStreamArray.get(0);
                // 2 paused, 3 and on ended: an ended line plays its playback when it has one.
                int status = line.getLiveLineStatus();
                // Status 3 or higher takes the playback address, and anything lower takes the live
                // address; for example, status 1 plays liveUrl, and status 4 plays the playback
                // URL.
                String playUrl = status >= 3 ? line.getPlaybackUrl() : line.liveUrl;
                top_live_status.setText(status == 2 ? "暂停" : status >= 3 ? "已结束" : "直播中");
                // Paused lines (status 2) and lines without an address get no player; otherwise a
                // new player fills player_layout and starts at once.
                if (status != 2 && !StringUtils.isEmpty(playUrl)) {
                    playerView = new LivingListItemDetailActivity.LivePlayerView(LivingPortDetailActivity.this);
                    player_layout.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    playerView.startPlay(playUrl, liveEvent.liveTitle);
                }
            }
        });
    }

    /**
     * Loads the event's reports, newest first.
     */
    private void loadReports() {
        // The loading bar stays visible until one of the two callbacks hides it.
        loading_bar.setVisibility(View.VISIBLE);
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.LIVE_LIST_PATH + "?sid="
                + ApiUrls.buildCommonParams().get("sid") + "&id=" + linkId + "&lastFileID=0&rowNumber=0";
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Once the page is finishing, nothing is touched, including the loading bar.
                if (isFinishing()) {
                    return;
                }
                loading_bar.setVisibility(View.GONE);
                // The list is cleared before parsing, so a failure partway through keeps only the
                // entries read so far and also shows the refresh bar.
                reports.clear();
                try {
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        LivingResponse.MainEntity entity = new Gson().fromJson(list.getJSONObject(i).toString(), LivingResponse.MainEntity.class);
                        // Each row is the user name, a full-width colon, then the content.
                        reports.add(entity.getUserName() + "：" + entity.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The refresh bar's button reaches onClick, which hides the bar and calls
                    // loadReports again.
                    layoutLiveRefresh.setVisibility(View.VISIBLE);
                }
                living_recyclerview.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                // On a failed request the list keeps its old entries, and the refresh bar is not
                // shown.
                loading_bar.setVisibility(View.GONE);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.floating_hide_show:
                // Toggles the floating layer: visible becomes gone, and gone or invisible becomes
                // visible.
                floating_layout.setVisibility(floating_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_refresh_start:
                // The bar is hidden before reloading; a new parse failure shows it again.
                layoutLiveRefresh.setVisibility(View.GONE);
                loadReports();
                break;
            case R.id.see_list_item_detail_comment:
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("newsid", newsId);
                intent.putExtra("topic", title);
                intent.putExtra("isInput", true);
                startActivity(intent);
                break;
            case R.id.share:
                // The same share address as the picture live page: web base, prefix, id and a
                // fixed suffix.
                String shareUrl = ServerConfig.getInstance().getWebBaseUrl() + "/" + ApiConstants.LIVE_DETAIL_PREFIX + newsId + "_demosite";
                // Unlike the picture page, this page passes the abstract where that page passes an
                // empty string.
                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext, title, -1, "", abstractText, "0", "-1",
                        sharePic, shareUrl, "" + newsId, linkId, null, null);
                shareDialog.createShareDialog(this, false, 4);
                shareDialog.showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> list) {
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> list, String lastFileId) {
        // Replaces rather than appends, so each call shows only the list it is given.
        comments.clear();
        for (NewsComment.ListEntity comment : list) {
            comments.add(comment.getUserName() + "：" + comment.getContent());
        }
        comment_recyclerview.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> list) {
        // Real-time results go through the same path with an empty last id, so they also replace
        // the list.
        getNomalCommentsData(list, "");
    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId, int offset) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void onDestroy() {
        // Both are null-checked because initData or the line request may not have created them
        // before the page closes.
        if (commentPresenter != null) {
            commentPresenter.detachView();
        }
        if (playerView != null) {
            playerView.stopPlay();
        }
        super.onDestroy();
    }

    /**
     * One line of text per report or comment.
     */
    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Keeps the caller's list itself, so changes to reports or comments appear after
         * notifyDataSetChanged.
         */
        private final List<String> lines;

        TextAdapter(List<String> lines) {
            this.lines = lines;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView; an anonymous subclass is used because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }
}
