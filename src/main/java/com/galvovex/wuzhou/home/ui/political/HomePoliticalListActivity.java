/*
 * Shows a list of political-affairs columns under an optional banner image, filled by three
 * network requests run in a fixed order. initData builds the header, the adapter and the area-link
 * click handler, then calls loadHeaderAndList. That method's success and failure callbacks both go
 * on to loadAreaColumn, which reveals a link to a local list when the column config names an area
 * column, and loadColumnList, which fills visibleColumns with the columns not marked hidden.
 * Pull-to-refresh reruns the same chain through onMyRefresh. HomePoliticalAdapter draws one row
 * per column, choosing its images from a showSubPolicy flag in the column's keyword JSON and
 * optionally listing article titles. A row tap opens either another instance of this activity or a
 * detail screen.
 */
package com.galvovex.wuzhou.home.ui.political;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.JsonConverter;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.NewsListBaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.model.ListResponse;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomePoliticalListActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListCallback {

    // 专栏ID
    private int columnId;
    @BindView(R.id.lv_home_political_newlist)
    ListViewOfNews lvHomePoliticalNewlist;
    /**
     * Holds the columns whose isHide is 0. The adapter receives this same list instance, so
     * clearing and refilling it changes what the adapter reads.
     */
    private ArrayList<ListResponse.ColumnList> visibleColumns = new ArrayList<>();
    private HomePoliticalAdapter adapter;
    private View headerView;
    private RatioFrameLayout headerLayout;
    private ImageView headerImage;
    private String picUrl;
    /**
     * The application object cast to ThemeData. The fields read here are themeGray (1 turns images
     * grey), themeColor, isWiFi and placeholderImg.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Both placeholders are recomputed in getView for every row drawn, not once per activity.
     */
    private Drawable itemDrawable;
    private Drawable itemHeadDrawable;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    private NewColumn column;
    private Drawable headerDrawable;
    @BindView(R.id.tv_area_political)
    TextView tvAreaPolitical;
    /**
     * Set by loadAreaColumn from the areaColumnID key of the column's keyword JSON. It stays 0
     * when the key is absent, and then tvAreaPolitical is never made visible in this class.
     */
    private int areaColumnId;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.drection_error)
    LinearLayout layoutError;

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The keys match the ones the adapter's row click puts into the bundle when it opens this
        // activity for a sub-column. An exception here is only printed.
        try {
            //获取传过来的数据
            columnId = extras.getInt("thisAttID");
            column = (NewColumn) extras.getSerializable("political_column_list");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_political_list_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        headerView = LayoutInflater.from(mContext).inflate(R.layout.home_political_list_top, null);
        headerLayout = headerView.findViewById(R.id.rfl_home_political_top);
        headerImage = headerView.findViewById(R.id.img_home_political_top);

        lvHomePoliticalNewlist.addHeaderView(headerView);

        // A themeGray of 1 gives the refresh indicator a fixed grey. Otherwise the theme's color
        // string goes through Color.parseColor, which throws on a malformed value.
        if (theme.themeGray == 1) {
            lvHomePoliticalNewlist.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvHomePoliticalNewlist.setLoadingColor(Color.parseColor(theme.themeColor));
        }

        tvAreaPolitical.setAlpha(0.8f);

        // The adapter shares the visibleColumns instance, which loadColumnList later refills.
        adapter = new HomePoliticalAdapter(visibleColumns);
        lvHomePoliticalNewlist.setAdapter(adapter);

        // The list stays hidden until loadColumnList receives a non-empty column list.
        lvHomePoliticalNewlist.setVisibility(View.GONE);
        // Hands the list and this callback to the base class; onMyRefresh below is the refresh
        // entry point that reruns the load chain.
        setListView(lvHomePoliticalNewlist, this);

        tvAreaPolitical.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the local list for the area column found by loadAreaColumn. The button is
                // only made visible once that id is positive.
                Intent intent = new Intent(mContext, LocalPoliticalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("localPoliticalID", areaColumnId);
                bundle.putInt("localPoliticalName", areaColumnId);
                intent.putExtras(bundle);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadHeaderAndList();
    }

    /**
     * Fetches the child columns of columnId as a JSON string and parses it into ListResponse. It
     * keeps only the entries whose column.isHide is 0. A null or empty response, or an empty list,
     * leaves the current rows as they are. On success and on failure alike, the init progress bar
     * is hidden, and a running refresh is finished.
     */
    private void loadColumnList() {
        new PoliticalCommon(mContext).getColumnList(columnId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    ListResponse listResponse = JsonConverter.fromJson(s, ListResponse.class);

                    ArrayList<ListResponse.ColumnList> columnLists = listResponse.list;
                    if (columnLists != null && columnLists.size() > 0) {
                        ArrayList<ListResponse.ColumnList> columnLists1 = columnLists;
                        // Clearing happens only after a non-empty response, so a refresh that
                        // returns nothing keeps the old rows on screen.
                        visibleColumns.clear();
                        if (columnLists1.size() > 0) {
                            for (int i = 0; i < columnLists1.size(); i++) {
                                ListResponse.ColumnList list = columnLists1.get(i);
                                // Example: three columns with isHide 0, 1, 0 leave two rows in
                                // visibleColumns.
                                if (list.column.isHide == 0) {
                                    visibleColumns.add(list);
                                }
                            }
                            lvHomePoliticalNewlist.setVisibility(View.VISIBLE);

                            // setColumns is what sends notifyDataSetChanged, and it is called only
                            // when at least one column survived the filter.
                            if (visibleColumns.size() > 0) {
                                adapter.setColumns(visibleColumns);
                            }
                        }
                    }

                }
                // isRefresh comes from the base class and marks a pull-to-refresh. Only then is
                // the list's refresh indicator closed.
                if (isRefresh)
                    lvHomePoliticalNewlist.finishRefresh();
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String errMsg) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (isRefresh)
                    lvHomePoliticalNewlist.finishRefresh();
            }
        });
    }

    /**
     * Requests the column record for columnId, with the common sid and uid params, and reads
     * areaColumnID from its keyword field, which holds a JSON object as a string. A null keyword
     * is parsed as "{}", giving 0. Example: a keyword of {"areaColumnID":57} sets areaColumnId to
     * 57 and shows tvAreaPolitical. Invalid JSON is logged and sent to onFailure, which hides the
     * button.
     */
    private void loadAreaColumn() {
        HashMap<String, String> map = ApiUrls.buildCommonParams();
        // Resets the shared singleton's retry counter before this request is issued; the other
        // loader does the same.
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/api/getColumnDy", ApiUrls.getColumnUrl(map.get("sid"), columnId, map.get("uid")), columnId + "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    NewColumn newColumn = NewColumn.objectFromData(result);
                    // When objectFromData yields null, neither the id nor the button changes.
                    if (newColumn != null) {
                        String keyword = newColumn.keyword;
                        JSONObject jsonObject = new JSONObject(keyword != null ? keyword : "{}");
                        areaColumnId = jsonObject.optInt("areaColumnID", 0);
                        if (areaColumnId > 0) {
                            tvAreaPolitical.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    Logger.e("JSON", "JSON:" + e.getMessage());
                    onFailure("");
                }

            }

            @Override
            public void onFailure(String errMsg) {
                tvAreaPolitical.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
            }
        });
    }


    /**
     * Fetches the first article of columnId, only for its pic1 field, which becomes the banner
     * picture. Whether the request succeeds, fails or its parsing throws, it then calls
     * loadAreaColumn and loadColumnList. Those two requests therefore start only after this one
     * has answered. The header is shown only when pic1 is non-empty.
     */
    private void loadHeaderAndList() {
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().requestWithActivity(this, 0,0, columnId + "",0,0, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        // contains("list") is a plain substring test, so the parse below must
                        // still find a "list" array. An empty array makes array.get(0) throw,
                        // which lands in the catch and hides the header.
                        if (!StringUtils.isEmpty(result) && result.contains("list")) {
                            JSONObject list = new JSONObject(result);
                            JSONArray array = list.getJSONArray("list");
                            JSONObject obj = (JSONObject) array.get(0);
                            picUrl = obj.getString("pic1");
                            if (!StringUtils.isEmpty(picUrl)) {
                                headerLayout.setVisibility(View.VISIBLE);
                                String folderPath2 = FileUtils2.folderPath;
                                if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(folderPath2 + "/bitmap_md43.png").exists()) {
                                    headerDrawable = new BitmapDrawable(BitmapUtils.decodeFile(folderPath2 + "/bitmap_md43.png"));
                                } else {
                                    headerDrawable = mContext.getResources().getDrawable(R.drawable.holder_big_52);
                                }
                                // Without Wi-Fi the banner gets only the bundled placeholder, and
                                // the picture is not downloaded.
                                if (!theme.isWiFi) {
                                    headerImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.holder_big_52));
                                } else {
                                    // The URL gets a resize query asking for a 480x192 fill crop
                                    // with auto-orient. Non-GIF URLs also ask for webp format,
                                    // while GIF URLs (either case of the extension) do not.
                                    Glide.with(mContext)
                                            .load(picUrl + (picUrl != null && (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1/format,webp"))
                                            .placeholder(R.drawable.holder_big_52)
                                            .centerCrop()
                                            .into(headerImage);
                                    if (theme.themeGray == 1) {
                                        GrayUtils.setGray(headerImage);
                                    }
                                }
                            } else {
                                headerLayout.setVisibility(View.GONE);
                            }
                        } else {
                            headerLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse error hides the header, the progress bar and the error layout,
                    // then falls through to the two follow-up loads.
                    headerLayout.setVisibility(View.GONE);
                    contentInitProgressbar.setVisibility(View.GONE);
                    layoutError.setVisibility(View.GONE);
                }

                loadAreaColumn();
                loadColumnList();
            }

            @Override
            public void onFailure(String errMsg) {
                // A failed request shows the error layout but still runs both follow-up loads.
                headerLayout.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                loadAreaColumn();
                loadColumnList();
            }

            @Override
            public void onStart() {
                // During pull-to-refresh the list's own indicator is used, so the full-screen
                // progress bar appears only on a first load. Its color comes from the base class.
                if (!isRefresh) {
                    contentInitProgressbar.setIndicatorColor(dialogColor);
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        if (DeviceUtils.supportsTranslucentBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();

        // The title comes from the column passed in the bundle; an empty name leaves the title
        // unchanged.
        if (!StringUtils.isEmpty(column.columnName))
            //自定义标题栏
            setTitle(column.columnName);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off; only refresh is wired up, through onMyRefresh.
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onMyRefresh() {
        // A refresh restarts the whole chain: banner first, then the area column and the column
        // list.
        loadHeaderAndList();
    }

    @Override
    public void onMyGetBootom() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * Adapter over ColumnList entries, where positions are list indices and item ids equal
     * positions. It holds the list by reference, so right after construction it reads the
     * activity's visibleColumns directly.
     */
    public class HomePoliticalAdapter extends BaseAdapter {
        ArrayList<ListResponse.ColumnList> columns;

        public HomePoliticalAdapter(ArrayList<ListResponse.ColumnList> columns) {
            this.columns = columns;
        }

        /**
         * Swaps the list reference and asks the list view to redraw.
         */
        public void setColumns(ArrayList<ListResponse.ColumnList> columns) {
            this.columns = columns;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.columns.size();
        }

        @Override
        public Object getItem(int position) {
            return this.columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated, with its ViewHolder stored as the tag, only when no recycled
            // view is supplied. Because rows are reused, each branch below sets the visibility of
            // all three image/tag views, so a reused row never keeps state from its previous
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_political_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ListResponse.ColumnList list = columns.get(position);
            // A null name or description becomes an empty string, so a recycled row does not keep
            // old text.
            viewHolder.tvHomePoliName.setText(list.column.columnName != null ? list.column.columnName : "");
            viewHolder.tvHomePoliJob.setText(list.column.description != null ? list.column.description : "");

            String folderPath2 = FileUtils2.folderPath;
            // The cover placeholder (itemDrawable) and the head placeholder (itemHeadDrawable)
            // each use a cached file from FileUtils2.folderPath. That happens when the theme names
            // a placeholder image and the file exists; otherwise a bundled drawable is used.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(folderPath2 + "/bitmap_md31.png").exists()) {
                itemDrawable = new BitmapDrawable(BitmapUtils.decodeFile(folderPath2 + "/bitmap_md31.png"));
            } else {
                itemDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
            }

            String folderPath = FileUtils2.folderPath;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                    && new File(folderPath + "/bitmap_md34.png").exists()) {
                itemHeadDrawable = new BitmapDrawable(BitmapUtils.decodeFile(folderPath + "/bitmap_md34.png"));
            } else {
                itemHeadDrawable = mContext.getResources().getDrawable(R.drawable.new_home_political_head);
            }

            String keyword = list.column.keyword;
            // The keyword JSON's showSubPolicy decides the row layout. getInt throws when the key
            // is missing, so such a keyword takes the catch and looks like any value other than 1.
            // Example: {"showSubPolicy":1} with an imgUrl shows only the cover image, while
            // {"showSubPolicy":0} shows the head image and the more tag.
            if (!StringUtils.isEmpty(keyword)) {
                try {

                    JSONObject jsonObject = new JSONObject(keyword);
                    int showSubPolicy = jsonObject.getInt("showSubPolicy");

                    if (showSubPolicy == 1) {//如果开启了更多，展示该item的封面
                        viewHolder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                        viewHolder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                        viewHolder.imgPoliticalImage.setVisibility(View.VISIBLE);
                        // Sub-policy is on but there is no imgUrl, so the row falls back to the
                        // head image without the more tag.
                        if (!StringUtils.isEmpty(list.column.imgUrl)) {
                            // Off Wi-Fi the cover shows only its placeholder; on Wi-Fi Glide loads
                            // it over the placeholder, greyed when themeGray is 1.
                            if (!theme.isWiFi) {
                                viewHolder.imgPoliticalImage.setImageDrawable(itemDrawable);
                            } else {
                                Glide.with(mContext)
                                        .load(list.column.imgUrl)
                                        .placeholder(itemDrawable)
                                        .centerCrop()
                                        .into(viewHolder.imgPoliticalImage);

                                if (theme.themeGray == 1) {
                                    GrayUtils.setGray(viewHolder.imgPoliticalImage);
                                }
                            }

                        } else {
                            viewHolder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                            viewHolder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                            viewHolder.imgPoliticalImage.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                        viewHolder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                        viewHolder.imgPoliticalImage.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Logger.e(TAG_LOG,TAG_LOG+"-showSubPolicy-"+e);
                    viewHolder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                    viewHolder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                    viewHolder.imgPoliticalImage.setVisibility(View.GONE);
                }
            } else {
                // With no keyword, the row shows neither the cover nor the more tag. The head
                // image appears only when imgUrl is set, and it is loaded through Glide only on
                // Wi-Fi.
                viewHolder.imgPoliticalImage.setVisibility(View.GONE);
                viewHolder.tvPoliticalShowMoreTag.setVisibility(View.GONE);

                if (!StringUtils.isEmpty(list.column.imgUrl)) {
                    viewHolder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);

                    if (!theme.isWiFi) {
                        viewHolder.imgHomePoliticalItemHead.setImageDrawable(itemHeadDrawable);
                    } else {
                        Glide.with(mContext)
                                .load(list.column.imgUrl)
                                .placeholder(itemHeadDrawable)
                                .centerCrop()
                                .into(viewHolder.imgHomePoliticalItemHead);
                        if (theme.themeGray == 1) {
                            GrayUtils.setGray(viewHolder.imgHomePoliticalItemHead);
                        }
                    }


                } else {
                    viewHolder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                }
            }


            // A global config flag decides whether article titles are listed under each row. The
            // container is emptied first, because a recycled row still holds the views of its
            // previous position.
            if (readApp.configBean.OverallSetting.isShowPoliticalListArticle) {
                ArrayList<ListResponse.ListArticles> articlesList = list.list;
                viewHolder.listPoliticalArticlesContainer.removeAllViews();
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // viewParams describes a 1dp divider inset 8dp on each side. One divider goes
                // before each title, so n articles add 2n child views.
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 1.0f));
                viewParams.rightMargin = DensityUtils.dp2px(mContext, 8.0f);
                viewParams.leftMargin = DensityUtils.dp2px(mContext, 8.0f);
                for (int i = 0; i < articlesList.size(); i++) {
                    // Each article is turned into a map, and that same map is what the click
                    // handler passes to ActivityLauncher.
                    HashMap<String, Object> article = JsonUtils.toMap(articlesList.get(i));

                    View view = new View(mContext);
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.drawer_bg));
                    view.setLayoutParams(viewParams);
                    viewHolder.listPoliticalArticlesContainer.addView(view);

                    TextView textView = new TextView(mContext);
                    textView.setPadding(DensityUtils.dp2px(mContext, 10.0f), DensityUtils.dp2px(mContext, 8.0f), DensityUtils.dp2px(mContext, 10.0f), DensityUtils.dp2px(mContext, 8.0f));
                    textView.setTextSize(16);
                    textView.setLayoutParams(textParams);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setText((CharSequence) article.get("title"));
                    textView.setMaxLines(2);
                    // This local copy shadows the activity's columnId. The listener captures it,
                    // so an article opens with its row's column id.
                    int columnId = list.column.columnID;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Dispatch by articleType: "0" and "7" open news detail, "1" images,
                            // "2" video, "3" a special, "4" and "8" a link, and "6" a live page.
                            // Any other value, such as "5", opens nothing, though the click is
                            // still tracked.
                            String articleType = JsonUtils.getString(article, "articleType");
                            if (articleType.equalsIgnoreCase("0")) {
                                ActivityLauncher.openNewsDetail(mContext, article, columnId);
                            } else if (articleType.equalsIgnoreCase("2")) {
                                ActivityLauncher.openVideoDetail(mContext, article, null);
                            } else if (articleType.equalsIgnoreCase("1")) {
                                ActivityLauncher.openImageDetail(mContext, article, columnId);
                            } else if (articleType.equalsIgnoreCase("3")) {
                                ActivityLauncher.openSpecialDetail(mContext, article);
                            } else if (articleType.equalsIgnoreCase("4")) {
                                ActivityLauncher.openLinkDetail(mContext, article, articleType, null);
                            } else if (articleType.equalsIgnoreCase("6")) {
                                ActivityLauncher.openLiveDetail(mContext, article, null);
                            } else if (articleType.equals("7")) {
                                ActivityLauncher.openNewsDetail(mContext, article, columnId);
                            } else if (articleType.equals("8")) {
                                ActivityLauncher.openLinkDetail(mContext, article, articleType, null);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    viewHolder.listPoliticalArticlesContainer.addView(textView);
                }
            }

            // The row tap reparses the keyword at click time. A showSubPolicy of 1 opens a new
            // HomePoliticalListActivity for this row's column, using the bundle keys that
            // getBundleExtras reads. Any other value, a missing key, bad JSON or an empty keyword
            // opens HomePoliticalDetailActivity, with the column under political_column.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String keyword = list.column.keyword;
                    if (!StringUtils.isEmpty(keyword)) {
                        try {
                            JSONObject jsonObject = new JSONObject(keyword);
                            int showSubPolicy = jsonObject.getInt("showSubPolicy");
                            if (showSubPolicy == 1) {//如果开启了更多，进入政务公开列表
                                Intent intent = new Intent(mContext, HomePoliticalListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("thisAttID", list.column.columnID);
                                bundle.putSerializable("political_column_list", list.column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {//如果没开启，进入政务公开专栏
                                Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("political_column", list.column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            Logger.e(TAG_LOG,TAG_LOG+"-showSubPolicy-"+e);
                            Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("political_column", list.column);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("political_column", list.column);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.list_political_articles_container)
            LinearLayout listPoliticalArticlesContainer;
            @BindView(R.id.img_home_political_item_head)
            ImageView imgHomePoliticalItemHead;
            @BindView(R.id.tv_home_poli_name)
            TextView tvHomePoliName;
            @BindView(R.id.tv_home_poli_job)
            TextView tvHomePoliJob;
            @BindView(R.id.img_political_image)
            ImageView imgPoliticalImage;
            @BindView(R.id.tv_political_show_more_tag)
            TextView tvPoliticalShowMoreTag;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
