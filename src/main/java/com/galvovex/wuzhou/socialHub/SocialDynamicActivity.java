/*
 * Shows the detail screen for one social post, its comment list and its praise and share actions.
 * getBundleExtras fills id, isPrev, isInput and an optional seed bean, and loadData depends on id
 * being set there. loadData fetches the post through SocialDetailsPresenterIml, and its callback
 * runs bindDynamicUi, which sets the praise icon and attaches a SocialCommentListFragment once.
 * onClick handles the comment bar, the praise icon and both share buttons. When a comment attempt
 * needs login or phone binding, pendingLogin is set so that onResume reloads the post after the
 * user comes back logged in.
 */
package com.galvovex.wuzhou.socialHub;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventReporter;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.OnBackListener;
import cn.talrolor.city.PraiseRecords;
import cn.talrolor.city.ReadRecordUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.CommentBaseActivity;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.comment.ui.SocialCommentListFragment;
import com.galvovex.wuzhou.socialHub.bean.DynamicSocialListBean;
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml;
import com.galvovex.wuzhou.socialHub.presenter.SocialDetailsPresenterIml;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import org.greenrobot.eventbus.EventBus;

public class SocialDynamicActivity extends CommentBaseActivity  implements XRecyclerView.LoadingListener {

    @BindView(R.id.dianzan_iv)
    ImageView dianzan_iv;

    @BindView(R.id.comment_publish_layout1)
    RelativeLayout comment_publish_layout1;

    @BindView(R.id.share_tv)
    ImageView share_tv;
    /**
     * isPrev is passed unchanged to getPostInfo, and it also decides whether a read event is
     * reported.
     */
    private String title, isPrev;
    /**
     * May be seeded from the "header" extra and is then replaced by each loaded response; every
     * use checks it for null first.
     */
    private DynamicSocialListBean dynamicBean;
    private SocialDetailsPresenterIml detailsPresenter;
    private SocialConfigPresenterIml configPresenter;
    private String id;
    private View pendingView;
    /**
     * When true, bindDynamicUi simulates a tap on the comment bar so the input opens as soon as
     * the post is bound.
     */
    private boolean isInput;
    SocialCommentListFragment commentFragment;
    CommentPresenter commentHelper;

    private boolean isRefreshing = false;
    /**
     * Set only after a successful praise in this session; while it is true, onKeyDown routes the
     * back key through exitPage.
     */
    private boolean praised = false;
    private ShareHelper shareHelper;
    /**
     * Stays true until onResume sees a logged-in state, so returning without logging in keeps the
     * reload pending for a later resume.
     */
    private boolean pendingLogin = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.social_dynamic_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.social_dynamic_activity_layout_older;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // With the config flag off, the share icon is tinted gray; with it on, the config imgColor
        // string goes through Color.parseColor, which throws IllegalArgumentException for a string
        // it cannot parse.
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
            img_right_share.setImageDrawable(BitmapUtils.tintIcon(
                    mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.gray_888888)));
        }else {
            img_right_share.setImageDrawable(BitmapUtils.tintIcon(
                    mContext.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
        }
        img_right_share.setVisibility(View.VISIBLE);
        setLeftBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                exitPage();
            }
        });

        loadData();
    }

    private void bindDynamicUi() {
        // When logged out, a praise stored locally in PraiseRecords for this id marks the post
        // praised, so the selected icon appears even if the server value is not "1".
        if (dynamicBean != null && !AppFlags.isLogin&&PraiseRecords.getInstance().isPraised(dynamicBean.id)){
            dynamicBean.isPraise="1";
        }
        if (dynamicBean != null && "1".equals(dynamicBean.isPraise)) {
            dianzan_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
            dianzan_iv.setColorFilter(dialogColor);
        }
        FragmentManager fm = getSupportFragmentManager();
        // The existing fragment is looked up first so that one restored by the FragmentManager is
        // reused and not added twice; a new one is created only when none exists and post data is
        // present.
        commentFragment = (SocialCommentListFragment) fm.findFragmentById(R.id.comment_fragment_container);
        if (commentFragment == null) {
            if (dynamicBean != null) {

                commentFragment = new SocialCommentListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", false);
                // Integer.valueOf throws NumberFormatException if the post id is not numeric.
                bundle.putInt("newsid", Integer.valueOf(dynamicBean.id));
                bundle.putString("topic", dynamicBean.content);
                bundle.putInt("sourceType", 11);
                bundle.putString("articleType", "23");
                bundle.putSerializable("header", dynamicBean);
                commentFragment.setArguments(bundle);

                // commitAllowingStateLoss is used because this runs from an async load callback
                // that may arrive after state was saved, where commit would throw
                // IllegalStateException.
                fm.beginTransaction().replace(R.id.comment_fragment_container, commentFragment).commitAllowingStateLoss();
                commentHelper = new CommentPresenter(this, this);
                // commentHelper and the inherited commitBundle get the same arguments given to the
                // fragment, but only in this creation branch; setCommitBundle can replace the
                // bundle later.
                commitBundle = bundle;
            }
        }
        if(isInput){
            comment_publish_layout1.performClick();
        }
        if(readApp.isDarkMode){
            // The cast assumes the bar's background is a GradientDrawable; any other drawable
            // would throw ClassCastException.
            GradientDrawable drawable = (GradientDrawable) comment_publish_layout1.getBackground();
            drawable.setColor(getResources().getColor(R.color.card_bg_color_dark));

        }
    }

    private void exitPage() {
        if (praised) {
            finish();
        }
        else {
            finish();
        }

    }

    private void loadData() {
        if (detailsPresenter == null){
            detailsPresenter = new SocialDetailsPresenterIml(mContext);
        }
        // isPrev defaults to "" from getBundleExtras. Only then is a read event reported, and at
        // most once per id, because ReadRecordUtils remembers it.
        if ("".equals(isPrev)) {
            // Integer.valueOf(id) throws NumberFormatException when id is null or not numeric, so
            // getBundleExtras must have supplied a numeric id.
            if (!ReadRecordUtils.hasRecord(mContext, Integer.valueOf(id))) {
                EventReporter.getInstance().report(id, "11", "0", "0", null);
                ReadRecordUtils.saveRecord(mContext, Integer.valueOf(id));
            }
        }

        // The result arrives only through the callback; onFail and onStart are empty, so a failed
        // load leaves dynamicBean and the screen as they were.
        detailsPresenter.getPostInfo(id, isPrev, new ResultCallback<DynamicSocialListBean>() {
            @Override
            public void onSuccess(DynamicSocialListBean response) {
                dynamicBean = response;
                if (dynamicBean != null && !isRefreshing) {
                    bindDynamicUi();
                } else if (!isRefreshing && dynamicBean != null) {
                    bindDynamicUi();
                }
                //此处处理分享按钮的显示和隐藏，只有在审核通过的时候才显示
                if(dynamicBean == null || !dynamicBean.status.equals("1")){
                    img_right_share.setVisibility(View.GONE);
                    share_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(DynamicSocialListBean response) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected String ActivityTitle() {
        // Returns "" when title is null or empty, so the base class never receives null.
        return !StringUtils.isEmpty(title) ? title : "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * Reloads the whole post; onResume calls this after a pending login completes.
     */
    @Override
    public void onRefresh() {
        isRefreshing = false;
        loadData();

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            // A missing isPrev becomes "", which is the only value that lets loadData report a
            // read event.
            isPrev = extras.getString("isPrev","");
            title="";
            dynamicBean = (DynamicSocialListBean) extras.getSerializable("header");
            id = extras.getString("id");

            // Falls back to the "aid" extra when "id" is absent or empty.
            if (StringUtils.isEmpty(id)) {
                id = extras.getString("aid");
            }


            isInput = extras.getBoolean("isInput");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(pendingLogin && AppFlags.isLogin){
            pendingLogin = false;
            onRefresh();
        }
    }



    @Override
    protected void setCommitBundle(Bundle bundle) {
        commitBundle = bundle;
    }



    @OnClick({R.id.img_right_share,R.id.share_tv,R.id.comment_publish_layout1,R.id.dianzan_iv})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            //底部输入框
            case R.id.comment_publish_layout1:
                if (ClickGuard.canClick()) {
                    // Login is checked before phone binding; a logged-out user, when config
                    // forbids anonymous comments, is sent to CreditLauncher and pendingLogin is
                    // set so the post reloads on return.
                    if (!AppFlags.isLogin&&!readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment){
                        pendingLogin = true;
                        new CreditLauncher(this, mContext, null);
                        break;
                    }
                    // A logged-in account with uType above 0 and a blank mobile, when config
                    // requires phone binding, opens the launcher with isBingPhone=true instead of
                    // the comment dialog.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);

                        new CreditLauncher(this, mContext, bundle, true);
                        pendingLogin = true;

                        break;
                    }

                    // The comment sheet is prepared first and then shown, only if
                    // mMyBottomSheetDialog exists after that call.
                    showCommentComit(false);

                    if (mMyBottomSheetDialog != null)
                        mMyBottomSheetDialog.showDialog();
                }
                break;

            case R.id.dianzan_iv:    //点赞
                if (dynamicBean != null) {
                    // The praise event is reported only when the post is not already praised; a
                    // second tap shows a toast and sends nothing.
                    if (!"1".equals(dynamicBean.isPraise)) {
                        EventReporter.getInstance().report(id, "11", "2", "0", new ResultCallback<EventResponse>() {
                            @Override
                            public void onSuccess(EventResponse response) {
                                // A null response is treated as no change. On success, the bean,
                                // the icon and the flag are updated, SocialPraiseEvent is posted
                                // with the post id, and the id is stored in PraiseRecords so that
                                // bindDynamicUi restores the state when logged out.
                                if (response != null) {
                                    praised = true;
                                    dianzan_iv.setColorFilter(ReaderApplication.getInstace().dialogColor);
                                    ToastUtils.showShort("点赞成功");
                                    dynamicBean.isPraise = "1";
                                    dianzan_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                                    EventBus.getDefault().post(new EventMessages.SocialPraiseEvent(dynamicBean.id));
                                    PraiseRecords.getInstance().addPraised(mContext, dynamicBean.id);


                                }
                            }

                            @Override
                            public void onFail(EventResponse response) {

                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    } else {
                        ToastUtils.showShort("您已经赞过了");
                    }
                }
                break;
            case R.id.img_right_share:
            case R.id.share_tv:
                if(shareHelper==null){
                    shareHelper = ShareHelper.getInstance(mContext);
                }
                // content and image_url stay "" when there is no bean; image_url also stays ""
                // when the post has no usable attachment.
                String content="";
                String image_url="";
                if (dynamicBean!=null){
                    content = dynamicBean.content;
                }
                String title="";
                if (dynamicBean!=null){
                    // The share title is the author's nickName followed by a fixed suffix, for
                    // example "Ann" plus the suffix.
                    title = dynamicBean.userInfo.nickName+"的动态";
                }
                if (dynamicBean!=null && dynamicBean.status.equals("1")){
                    //分享
                    if (dynamicBean!=null){
                        if (dynamicBean.attachements!=null&&(dynamicBean.attachements.images!=null||dynamicBean.attachements.videoInfo!=null)){
                            // For attachmentType "1", the first album image URL is used; for any
                            // other type, the video cover is used, for example an album with three
                            // images gives images.get(0).url.
                            if(dynamicBean.attachmentType.equals("1")){//图集
                                if(dynamicBean.attachements.images.size()>0){
                                    image_url = dynamicBean.attachements.images.get(0).url;
                                }
                            }else{//视频
                                if(dynamicBean.attachements.videoInfo!=null)
                                    image_url = dynamicBean.attachements.videoInfo.cover;
                            }
                        }
                    }
                    // The URL returned by shareDynamic is kept in the inherited shareUrl field.
                    shareUrl = shareHelper.shareDynamic(mContext, title, image_url, id, "",  content);
                }else{
                    ToastUtils.showShort("未通过审核的动态不能分享");
                }

                break;
        }
        // Tracking runs for every branch, including the early breaks in the login checks, because
        // break leaves only the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over only after a praise in this session; otherwise default
        // handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && praised) {

            exitPage();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
