/*
 * Shows a paged list of one user's creation articles, optionally inside a column, and handles its
 * empty, access-restricted and draft-deletion states. Pull-to-refresh and load-more on the
 * SmartRefreshLayout call into CreationListPresenter, which is given this fragment as its
 * CreationListView. The refresh and load-more callbacks here fill dataList and record lastFileId
 * and totalCount, which the next load-more sends back as its cursor. The status field is the
 * filter every load uses, so the filter methods and the refresh listener share it. EventBus login,
 * logout and page-close events start refreshes, and the registration made in initView is undone in
 * onDestroy.
 */
package com.galvovex.wuzhou.creation.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreationEntry;
import cn.talrolor.city.CreationListAdapter;
import cn.talrolor.city.CreationListPresenter;
import cn.talrolor.city.CreationListView;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.talrolor.city.ApiUrls;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.creation.presenter.CreationConfigPresenterIml;
import com.galvovex.wuzhou.creation.views.CreationUserActivity;
import com.galvovex.wuzhou.creation.views.PublishCreationPage2Activity;
import com.galvovex.wuzhou.creation.views.PublishCreationActivityOld;
import com.galvovex.wuzhou.socialHub.SocialUserActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class CreationListFragment extends BaseFragment implements CreationListView {
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.create_img)
    ImageView create_img;
    @BindView(R.id.create_tv)
    TextView create_tv;
    @BindView(R.id.create_layout)
    LinearLayout create_layout;
    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;
    /**
     * Does both refresh and load-more for the list. showError hides it, and only a refresh result
     * with items shows it again.
     */
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private CreationListAdapter adapter;

    /**
     * Backing list for the list view. A refresh clears and refills this same object and load-more
     * appends to it, so the field itself is never reassigned.
     */
    private ArrayList<AudioArticleBean> dataList = new ArrayList<>();
    /**
     * Stays -1 when the arguments carry no cid, and is passed unchanged to the presenter.
     */
    private int cid = -1;
    /**
     * User whose list is shown. It is compared with the uid from ApiUrls.buildCommonParams to tell
     * the user's own list from another user's.
     */
    public String originUid;
    private CreationListPresenter presenter;
    private boolean isSubList;
    /**
     * A value of "2" enables the contribute entry that loadColumn sets up, and in showError it
     * forces the single-line empty message.
     */
    private String pageType;

    /**
     * Filter sent with every load. The filter methods overwrite it and reload, and initView turns
     * "1" into "-1" on the user's own list.
     */
    public String status = "-1";
    /**
     * Paging cursor together with lastFileId. Both come from the latest refresh or load-more
     * result and are sent back by onLoadMore.
     */
    private int totalCount;
    private int lastFileId;
    public NewColumn column;//栏目对象
    private boolean loadingMore;//是否开始加载更多
    public boolean isOwnList = false;//是否加载自己的列表（分页面而言）
    private boolean isDeleting = false; //是否正在删除，此时删除操作需要加锁，直到后台返回

    @BindView(R.id.draft_select_all_layout)
    RelativeLayout draft_select_all_layout;
    @BindView(R.id.draft_select_all_iv)
    public ImageView draft_select_all_iv;//全选按钮
    @BindView(R.id.draft_bottom_all_tv)
    TextView draft_bottom_all_tv;
    @BindView(R.id.draft_delete_tv)
    TextView draft_delete_tv;
    @BindView(R.id.draft_bottom_layout)
    RelativeLayout draft_bottom_layout;
    @BindView(R.id.custom_column)
    ImageView custom_column;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.layout_body_error)
    LinearLayout layoutError;

    //栏目访问权限设置
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Set true by the select-all click. It drives the select-all box image and the delete text
     * color.
     */
    public boolean hasSelection = false;

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Missing keys fall back to defaults: empty pageType, cid -1 and status "-1". With no
        // Bundle at all, every field keeps its initial value.
        if (arguments != null) {
            originUid = arguments.getString("originUid");
            isSubList = arguments.getBoolean("isSubList");
            pageType = arguments.getString("page_type", "");
            column = (NewColumn) arguments.getSerializable("NewColumn");
            cid = arguments.getInt("cid", -1);
            status = arguments.getString("status", "-1");
        }
    }

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, so a repeated initView checks
        // first. onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //加载栏目配置
        if (column != null && column.columnID > 0) {
            // Only columns with a positive ID fetch their configuration. The request is
            // asynchronous, so the contribute entry is configured after the list setup below has
            // already run.
            loadColumn();
        }

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        //设置缓存数量
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same resource. The tint color follows dark mode.
        Drawable drawable = getResources().getDrawable(R.drawable.custom_column).mutate();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.setColorFilter(new PorterDuffColorFilter(
                getResources().getColor(config.isDarkMode ?
                        R.color.white_dark : R.color.white_light), PorterDuff.Mode.SRC_IN));
        custom_column.setImageDrawable(drawable);

        // Paging gestures go through the surrounding SmartRefreshLayout, not through
        // XRecyclerView's own pull and load.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        header_view.setPrimaryColor(themeColor);
        // Both autoRefresh and a user pull end up in these callbacks. The presenter null checks
        // are there because this listener is installed before the presenter is created further
        // down.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新列表
                if (presenter != null) {
                    presenter.loadList(status);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                if (presenter != null) {
                    // Sends the cursor from the last result. A load-more before any successful
                    // refresh therefore sends the initial zero values.
                    presenter.loadMoreList(status, lastFileId, totalCount);
                }
            }
        });


        // uid is the signed-in user taken from the common request parameters. Comparing it with
        // originUid decides the own-list behaviour.
        HashMap<String, String> map = ApiUrls.buildCommonParams();
        String uid = map.get("uid");

        //当前列表为自己的列表，且状态为1，则默认进来为全部
        boolean isSameUser = uid.equals(originUid);
        if (isSameUser) {
            if ("1".equals(status)) {
                status = "-1";
            }
        }

        // isOwnList is set only when uid is non-empty and matches originUid, and nothing here
        // clears it again.
        if (!StringUtils.isEmpty(uid)) {
            if (uid.equals(originUid)) {
                isOwnList = true;
            }
        }

        // The presenter gets pageType, cid and originUid, and this fragment is passed to it as the
        // CreationListView.
        presenter = new CreationListPresenter(context, pageType, cid, originUid, this);
        // Hosts of type SocialUserActivity get queryType "-1" and sub lists get "3". In every
        // other case the presenter keeps its own queryType, and setSubListMode can change it
        // later.
        if (activity instanceof SocialUserActivity) {
            presenter.queryType = "-1";
        } else if (isSubList) {
            presenter.queryType = "3";
        }
        // The adapter gets the sub-list flag as "1" or "0" and status as it stands right now. The
        // filter methods later reload data but do not hand the new status to this adapter.
        adapter = new CreationListAdapter(this, isSubList ? "1" : "0", pageType, status, dataList, themeColor, context);

        recyclerView.setAdapter(adapter);

        //栏目访问权限设置
        if (column != null) {
            BaseActivity base = (BaseActivity) activity;
            // hasColumnAccess is computed here for every column. onUserVisible recomputes it
            // only when accessType is non-zero.
            hasColumnAccess = base.checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // With access, loading waits until the parent fragment is visible, and otherwise
        // onUserVisible starts it later. Without access, the restriction layout is shown and
        // nothing is loaded.
        if (hasColumnAccess) {
            //需要在Fragment可见时再开始加载
            if (isParentVisible(getParentFragment())) {
                refreshLayout.autoRefresh();
            }
        } else {
            showColumnRestrict(true);
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Columns with a non-zero accessType are checked again each time the page becomes visible.
     * With access and a login, existing data just hides the restriction and an empty list is
     * loaded; every other case shows the restriction. All other pages load only while dataLoaded
     * is still false.
     */
    @Override
    protected void onUserVisible() {
        //栏目访问权限设置
        if (column != null && column.accessType != 0) {
            BaseActivity base = (BaseActivity) activity;
            hasColumnAccess = base.checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasColumnAccess) {
                if (AppFlags.isLogin) {
                    if (dataList.size() > 0) {
                        showColumnRestrict(false);
                    } else if (isParentVisible(getParentFragment())) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    showColumnRestrict(true);
                }
            } else {
                showColumnRestrict(true);
            }
        } else if (!dataLoaded && isParentVisible(getParentFragment())) {
            refreshLayout.autoRefresh();
        }
    }

    //设置创作链接效果
    private void setupCreateLink() {
        // The span runs from index 6 to the end. In this nine-character text that is the last
        // three characters, "去创作", so only they act as the link.
        String str = "还没有创作，去创作";
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(str);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                // Opens either the new or the old publish page, depending on the
                // creation_new_style setting, and passes isSubList along.
                intent.putExtra("isSubList", isSubList);
                if(ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style){
                    intent.setClass(context, PublishCreationPage2Activity.class);
                }else {
                    intent.setClass(context, PublishCreationActivityOld.class);
                }
                startActivity(intent);
                setupCreateLink();
            }

            // Draws the link in the theme color, with no underline and no shadow.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(themeColor);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 6, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        my_list_error_tv.setMovementMethod(LinkMovementMethod.getInstance());
        my_list_error_tv.setText(spanableInfo);
    }

    //加载栏目配置，设置投稿入口
    private void loadColumn() {
        HashMap<String, String> map = ApiUrls.buildCommonParams();
        // retryCount lives on the shared RequestManager2 instance and is reset before this
        // request.
        RequestManager2.getInstance().retryCount = 0;
        // The signed request uses the column ID as its extra key. The response replaces the column
        // taken from the arguments, and a failed request leaves the contribute entry untouched.
        RequestManager2.getInstance().getSignedRequest("/api/getColumnDy", ApiUrls.getColumnUrl(map.get("sid"), column.columnID, map.get("uid")), column.columnID + "", new ResultCallback<String>() {
            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    // Any exception from parsing or from the view setup below is caught at the
                    // end, logged and routed to onFail.
                    NewColumn resultColumn = NewColumn.objectFromData(data);
                    if (resultColumn != null) {
                        column = resultColumn;//更新栏目的投稿设置
                        //投稿设置
                        if ("2".equals(pageType)) {
                            // The jump type defaults to "1". For example, contributeJumpType "2"
                            // with an empty contributeJumpValue becomes "1", so an image entry
                            // without a URL falls back to the text button.
                            String contributeJumpType = "1";
                            String contributeJumpValue = "";
                            if (column != null) {
                                contributeJumpType = column.contributeJumpType;
                                contributeJumpValue = column.contributeJumpValue;
                                //跳转设置为空时按类型1处理
                                if (StringUtils.isEmpty(contributeJumpType) || ("2".equals(contributeJumpType) && StringUtils.isEmpty(contributeJumpValue))) {
                                    contributeJumpType = "1";
                                }
                            }
                            // Type "1" is a text button. The icon is hidden and the padding is set
                            // to 6dp with 12dp on the right; a non-empty value replaces the button
                            // text and hides the custom_column icon.
                            if ("1".equals(contributeJumpType)) {
                                create_img.setVisibility(View.GONE);
                                create_layout.setPadding(DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 6));
                                if (!StringUtils.isEmpty(contributeJumpValue)) {
                                    custom_column.setVisibility(View.GONE);
                                    create_tv.setText(contributeJumpValue);
                                }
                                create_layout.setVisibility(View.VISIBLE);
                            } else if ("2".equals(contributeJumpType)) {
                                create_layout.setVisibility(View.GONE);
                                create_img.setVisibility(View.VISIBLE);

                                Glide.with(context).load(contributeJumpValue).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .priority(Priority.HIGH).listener(new RequestListener<Drawable>() {
                                    // Both listener methods return false, so Glide goes on to
                                    // deliver the result or the failure to the target below.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        Logger.info("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);

                                        // The image is a quarter of the screen wide, and its
                                        // height follows the image's aspect ratio. For example, a
                                        // screen width of 1080 gives headWidth 270, and a 400x200
                                        // image has ratio 2.0, so headHeight is rint(135.0) = 135.
                                        int width = config.screenWidth;
                                        int headWidth = width / 4;
                                        int w = 0, h = 0;
                                        if (bitmap != null) {
                                            w = bitmap.getWidth();
                                            h = bitmap.getHeight();
                                        }
                                        //按图片宽高比计算高度
                                        float ratio = w / (float) h;
                                        int headHeight = (int) Math.rint(headWidth / ratio);
                                        ViewGroup.LayoutParams lp = create_img.getLayoutParams();
                                        lp.width = headWidth;
                                        lp.height = headHeight;
                                        create_img.setLayoutParams(lp);
                                        create_img.setPadding(0, 0, 0, 0);
                                        create_img.setImageBitmap(bitmap);

                                        create_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // The image has no action of its own and forwards to
                                        // create_layout, so both kinds of entry share one click
                                        // handler.
                                        create_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                create_layout.performClick();
                                            }
                                        });
                                        create_img.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }
                                });

                                // Gray mode is applied as soon as the load has started, not when
                                // the image arrives.
                                if (config.isOneKeyGray) {
                                    GrayUtils.setGray(create_img);
                                }
                            }
                            // Both entry types get the rounded, theme-colored background and the
                            // same click handling.
                            GradientDrawable background = ShapeDrawableUtil.createRoundBackground(DensityUtils.dip2px(context, 50), themeColor, true, 1);
                            create_layout.setBackground(background);
                            create_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Logged-in users pass a fast-click guard and a BaoLiaoChecker
                                    // login check before CreationEntry opens with "2". Everyone
                                    // else goes to CreditLauncher with no extras.
                                    if (AppFlags.isLogin && getAccountInfo() != null) {
                                        if (ClickGuard.isFastClick()) {
                                            return;
                                        }
                                        BaoLiaoChecker.getInstance().checkLogin(context, new BaoLiaoChecker.LoginCallback() {
                                            @Override
                                            public void onResult(boolean result) {
                                                if (result) {
                                                    CreationEntry.openCreation(activity, "2", false);
                                                }
                                            }
                                        });
                                    } else {
                                        new CreditLauncher(activity, getContext(), null);
                                    }
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    // onFail has an empty body, so a parse error only leaves this log line.
                    Logger.error("JSON", "JSON:" + e.getMessage());
                    onFail("");
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 显示或隐藏栏目访问受限提示
     */
    private void showColumnRestrict(boolean show) {
        // Logged-in users without access get column_restrict_hint2, and everyone else gets
        // column_restrict_hint. The click listener is attached only when the layout changes to
        // visible, so repeat calls while it is shown only update the text.
        if (show) {
            restrict_error_tv.setText(getResources().getString((!hasColumnAccess && AppFlags.isLogin) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access gets no action. Otherwise, existing data
                        // is simply revealed, a logged-in account hides the layout and reloads,
                        // and anyone else goes to CreditLauncher with isdetail set.
                        if (hasColumnAccess || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && dataList != null && dataList.size() > 0) {
                                showColumnRestrict(false);
                            } else if (AppFlags.isLogin && getAccountInfo() != null) {
                                showColumnRestrict(false);
                                refreshLayout.autoRefresh();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    public int getDataCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Each filter method sets status and reloads the first page. Before initView has created the
     * presenter, the call does nothing and status stays unchanged.
     */
    public void filterAll() {
        if (presenter != null) {
            status = "-1";
            presenter.loadList(status);
        }
    }

    public void filterStatusTwo() {
        if (presenter != null) {
            status = "2";
            presenter.loadList(status);
        }
    }

    public void filterStatusThree() {
        if (presenter != null) {
            status = "3";
            presenter.loadList(status);
        }
    }

    /**
     * Unlike initView, this method keeps "1" even on the user's own list.
     */
    public void filterStatusOne() {
        if (presenter != null) {
            status = "1";
            presenter.loadList(status);
        }
    }

    /**
     * isSubList is always stored. The queryType ("3" for a sub list, "2" otherwise), the adapter
     * flag and the reload happen only once the presenter exists.
     */
    public void setSubListMode(boolean isSubList, String pageType) {
        this.isSubList = isSubList;
        if (presenter != null) {
            presenter.queryType = isSubList ? "3" : "2";

            if (adapter != null) {
                adapter.subListFlag = isSubList ? "1" : "0";
            }
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 设置删除状态
     */
    public void setDeleteEnabled(boolean isEnable) {
        if (isEnable) {
            draft_delete_tv.setTextColor(themeColor);
        } else {
            draft_delete_tv.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }
    }

    /**
     * 切换草稿箱底部栏
     */
    public void toggleDraftBar() {
        // Bar visibility and the adapter's edit mode flip together, so one call enters draft
        // editing and the next one leaves it. The listeners are installed again each time the bar
        // opens, and nothing happens before the adapter exists.
        if (adapter != null) {
            if (draft_bottom_layout.getVisibility() == View.GONE) {
                draft_bottom_layout.setVisibility(View.VISIBLE);

                // When olderVersion is set, both text sizes are 2sp larger.
                draft_bottom_all_tv.setTextSize(config.olderVersion ? 17 : 15);
                draft_delete_tv.setTextSize(config.olderVersion ? 19 : 17);

                draft_select_all_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Select-all is blocked while a delete request is still waiting for its
                        // result.
                        if (isDeleting) {
                            ToastUtils.show("正在删除，请稍后");
                            return;
                        }
                        // This click selects every item, or clears the selection when all are
                        // selected already. The box and the delete color then follow hasSelection.
                        boolean selectAll = adapter.selectedIds.size() < adapter.getItemCount();
                        // For example, with 10 items and 3 selected, selectAll is true, so the
                        // selection is cleared and all 10 IDs are added. With all 10 selected it
                        // is false, and the selection stays empty.
                        adapter.clearSelection();
                        if (selectAll) {
                            for (AudioArticleBean bean : adapter.dataList) {
                                adapter.selectedIds.add(bean.getFileID());
                            }
                            hasSelection = true;
                        }
                        setSelectAllChecked(hasSelection);
                        setDeleteEnabled(hasSelection);

                    }
                });
                draft_delete_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent when no item is selected. Otherwise, isDeleting blocks
                        // select-all until the server answers.
                        if (adapter.selectedIds.size() > 0) {
                            if (adapter.dataList != null) {
                                isDeleting = true;  //点击后上锁，直到后台返回删除结果为止。
                                // Builds the ID parameter: brackets are removed and full-width
                                // commas become ASCII commas. So "[12, 34]" becomes "12, 34", and
                                // split then gives "12" and " 34", which is why the match below
                                // trims each item.
                                String para = adapter.selectedIds.toString().replace("[", "").replace("]", "").replace("，", ",").trim();

                                //获取删除的id
                                String[] items = para.split(",");

                                CreationConfigPresenterIml creationPresenter = new CreationConfigPresenterIml(context);
                                // operateContribute is called with 2 and the comma-separated IDs.
                                // A failure only releases the lock and keeps every item in the
                                // list.
                                creationPresenter.operateContribute(2, para, new ResultCallback<Boolean>() {
                                    @Override
                                    public void onFail(Boolean errorMsg) {
                                        isDeleting = false;
                                    }

                                    @Override
                                    public void onSuccess(Boolean status) {
                                        // Each ID removes at most the first item with that file
                                        // ID, and IDs that are not in the list are skipped.
                                        for (int i = 0; i < items.length; i++) {
                                            for (int j = 0; j < adapter.dataList.size(); j++) {
                                                String str = items[i];
                                                if (str.trim().equals(adapter.dataList.get(j).getFileID() + "")) {
                                                    adapter.dataList.remove(j);
                                                    break;
                                                }
                                            }
                                        }
                                        // When the host is a CreationUserActivity, its draft view
                                        // is clicked as well, before the list is redrawn.
                                        if (activity instanceof CreationUserActivity) {
                                            ((CreationUserActivity) activity).draft.performClick();
                                        }
                                        adapter.notifyDataSetChanged();
                                        setSelectAllChecked(false);
                                        isDeleting = false;
                                    }

                                    @Override
                                    public void onStart() {

                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                draft_bottom_layout.setVisibility(View.GONE);
            }
            adapter.toggleEditMode();
        }
    }

    /**
     * 设置选择状态
     */
    public void setSelectAllChecked(boolean isChecked) {
        // The checked icon has a gray variant when one-key gray is on, while the unchecked icon
        // has only one form.
        if (isChecked) {
            draft_select_all_iv.setBackground(context.getResources().getDrawable(config.isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon));
        } else {
            draft_select_all_iv.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPageListener(EventMessages.FinishPageEvent finishPageMessage) {
        if (finishPageMessage != null) {
            // Only a FinishPageEvent whose content is "关闭页面" reloads the list, and the reload is
            // skipped when refreshLayout is not bound.
            if ("关闭页面".equals(finishPageMessage.content)) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * 列表数据刷新成功
     *
     * @param totalCount 总数
     * @param lastFileID 最后一条fileId
     * @param dataList   列表
     */
    @Override
    public void onRefreshResult(boolean ret, int totalCount, int lastFileID, ArrayList<AudioArticleBean> dataList, String msg) {
        // A null list, or a fragment that is being removed or detached, takes the error path.
        // There, showError is the one that stops the refresh animation.
        if (dataList != null && !isRemoving() && !isDetached()) {
            // Load-more is turned back on after every refresh. onLoadMoreResult switches it off
            // when hasMore is false.
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
            if (dataList.size() > 0) {
                dataLoaded = true;

                loadingMore = false;
                this.dataList.clear();
                this.dataList.addAll(dataList);
                // These are fallbacks for when the server omits the paging values: lastFileId
                // becomes the last item's file ID and totalCount the list size. For example,
                // totalCount 0 with 15 items gives 15.
                this.lastFileId = lastFileID > 0 ? lastFileID : Integer.valueOf(dataList.get(dataList.size() - 1).getFileID());
                this.totalCount = totalCount > 0 ? totalCount : this.dataList.size();

                if (layoutError != null) {
                    layoutError.setVisibility(View.GONE);
                }
                if (my_list_error_layout != null) {
                    my_list_error_layout.setVisibility(View.GONE);
                }
                if (refreshLayout.getVisibility() != View.VISIBLE) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new CreationListAdapter(this, isSubList ? "1" : "0", pageType, status, this.dataList, themeColor, context);
                }

            } else {
                // An empty page shows the error state first and then drops the old items, so
                // getDataCount returns 0 afterwards.
                showError(msg);
                this.dataList.clear();
            }
        } else {
            showError(msg);
        }
    }

    /**
     * 加载更多数据成功
     */
    @Override
    public void onLoadMoreResult(boolean hasMore, int totalCount, int lastFileID, ArrayList<AudioArticleBean> dataList, String messages) {
        // Results that arrive while the fragment is being removed or is detached are dropped
        // entirely.
        if (dataList != null && !isRemoving() && !isDetached()) {
            // An empty page appends nothing but still ends the load-more animation, and hasMore
            // decides whether load-more stays enabled.
            if (dataList.size() > 0) {
                loadingMore = false;
                this.dataList.addAll(dataList);
                this.lastFileId = lastFileID > 0 ? lastFileID : Integer.valueOf(dataList.get(dataList.size() - 1).getFileID());
                this.totalCount = totalCount > 0 ? totalCount : this.dataList.size();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new CreationListAdapter(this, isSubList ? "1" : "0", pageType, status, this.dataList, themeColor, context);
                    recyclerView.setAdapter(adapter);
                }
            }

            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(hasMore);
        }
    }

    @Override
    public void showError(String error) {

        // Replaces the list with the error layout. A blank originUid counts as the user's own
        // list.
        if (my_list_error_layout != null) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            HashMap<String, String> map = ApiUrls.buildCommonParams();
            String uid = map.get("uid");
            //判断是否是看别人的Fragment页面
            boolean isSameUser = StringUtils.isBlank(originUid) || uid.equals(originUid);
            // First case: pageType "2", status "3" or "0", or another user's list gets one line.
            // That line is "暂无数据" for status "0", "还没有创作内容" for another user, and "去创作" otherwise.
            if ("2".equals(pageType) || "3".equals(status) || "0".equals(status) || !isSameUser) {
                my_list_error_tv.setText("0".equals(status) ? "暂无数据" : !isSameUser ? "还没有创作内容" : "去创作");
                final boolean isOtherUser = !isSameUser;
                my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On another user's list the icon just reloads. On the user's own list it
                        // goes through the login check and then the publish decision.
                        if (isOtherUser) {
                            refreshLayout.autoRefresh();
                        } else {
                            BaoLiaoChecker.getInstance().checkLogin(context, new BaoLiaoChecker.LoginCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        // With subscriptions enabled, a subscription status other
                                        // than 1 and a sub list, the apply page opens unless the
                                        // status is 3, which does nothing. Every other case opens
                                        // the publish page chosen by creation_new_style.
                                        if(ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1
                                                && getAccountInfo() != null && getAccountInfo().getUserSubscribe() != null
                                                && getAccountInfo().getUserSubscribe().status != 1 && isSubList){
                                            if(getAccountInfo().getUserSubscribe().status != 3){
                                                CreationEntry.openSubscribeApply(activity);
                                            }
                                        }else {
                                            Intent intent = new Intent();
                                            intent.putExtra("isSubList", isSubList);
                                            if(ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style){
                                                intent.setClass(context, PublishCreationPage2Activity.class);
                                            }else {
                                                intent.setClass(context, PublishCreationActivityOld.class);
                                            }
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // Second case: the user's own list under the other filters shows a two-line
                // message, and its texts depend on the subscription state below.
                my_list_top_tv.setVisibility(View.VISIBLE);
                String topText = "还没有创作";
                String bottomText = "去创作";
                //订阅号才有入驻或者去创作,普通用户只有去创作
                if (ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1 && getAccountInfo() != null && getAccountInfo().getUserSubscribe() != null
                        && getAccountInfo().getUserSubscribe().status != 1) {
                    // With subscriptions enabled and status 3, the texts become "订阅号已被封号" and
                    // "无法创作". With another non-1 status on a sub list they become "还没有入驻成为订阅号" and
                    // "去入驻"; otherwise the defaults stay.
                    if (getAccountInfo().getUserSubscribe().status == 3) {
                        topText = "订阅号已被封号";
                        bottomText = "无法创作";
                    } else if (isSubList) {
                        topText = "还没有入驻成为订阅号";
                        bottomText = "去入驻";
                    }
                    my_list_top_tv.setText(topText);
                    my_list_error_tv.setText(bottomText);
                } else {
                    my_list_top_tv.setText(topText);
                    my_list_error_tv.setText(bottomText);
                }
                // The top line now takes the space above, so the bottom line's top margin is set
                // to zero.
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) my_list_error_tv.getLayoutParams();
                margin.topMargin = 0;
                my_list_error_tv.setLayoutParams(margin);

                my_list_error_tv.setTextColor(getResources().getColor(config.isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));
                my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same login check and publish decision as the icon click in the
                        // first case.
                        BaoLiaoChecker.getInstance().checkLogin(context, new BaoLiaoChecker.LoginCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    if(ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1
                                            && getAccountInfo() != null && getAccountInfo().getUserSubscribe() != null
                                            && getAccountInfo().getUserSubscribe().status != 1 && isSubList){
                                        if(getAccountInfo().getUserSubscribe().status != 3){
                                            CreationEntry.openSubscribeApply(activity);
                                        }
                                    }else {
                                        Intent intent = new Intent();
                                        intent.putExtra("isSubList", isSubList);
                                        if(ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style){
                                            intent.setClass(context, PublishCreationPage2Activity.class);
                                        }else {
                                            intent.setClass(context, PublishCreationActivityOld.class);
                                        }
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                });

                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.my_social_dynamic_icon));
            }
            if (config.isOneKeyGray) {
                GrayUtils.setGray(my_list_error_icon);
            }


            // Both animations are stopped, whether the error came from a refresh or from a
            // load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    protected void onVisible() {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(EventMessages.LoginRefreshEvent refreshMsg) {
        if (refreshMsg != null) {
            // EventBus delivers sticky events on registration, even when they were posted earlier.
            // Removing the event means one login causes only one reload.
            EventBus.getDefault().removeStickyEvent(refreshMsg);
            refreshLayout.autoRefresh();
            Logger.info("=====CreationListFragment====", "refreshListLogin");
        }
    }

    private String lastLogoutState = "";

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(EventMessages.LogoutRefreshEvent refreshMsg) {
        if (refreshMsg != null) {
            EventBus.getDefault().removeStickyEvent(refreshMsg);
            //同一退出状态不重复刷新，其他设备登录导致的退出除外
            if (!lastLogoutState.equals(refreshMsg.content) || refreshMsg.content.contains("其他设备")) {
                // For example, two events with the same content reload only once, while content
                // containing "其他设备" reloads every time.
                refreshLayout.autoRefresh();
                lastLogoutState = refreshMsg.content;
            }
            Logger.info("=====CreationListFragment====", "refreshListLogout");
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showCloseApp() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the guarded registration in initView, so no more events are delivered to this
        // fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


}
