package com.galvovex.wuzhou.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.k;

import butterknife.BindView;
import cn.talrolor.city.UserCenterFragment;
import cn.talrolor.city.HomeColumnFragment;
import cn.talrolor.city.UserCenterTabFragment;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.Logger;
import cn.talrolor.city.YouZanFragment;
import cn.talrolor.city.GsonHelper;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.UserCenterHomeFragment;
import cn.talrolor.city.SubListFragmentK;
import cn.talrolor.city.Subscribe;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.HomeServiceCategoryFragment;
import cn.talrolor.city.EventBus;
import cn.talrolor.city.ColumnCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.Local.LocalFragment;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.ActivitesViewPagerFragment;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.wuzhou.audio.ui.AudioListFragment;
import com.galvovex.wuzhou.baoliao.ui.BaoliaoListFragment;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.wuzhou.home.model.HomeWxResponse;
import com.galvovex.wuzhou.home.model.SplashBean;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.wuzhou.home.ui.service.HomeServiceFragment;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.wuzhou.political.ui.AskPoliticalListFragment;
import com.galvovex.wuzhou.political.ui.AskPoliticalParentFragment;
import com.galvovex.wuzhou.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.wuzhou.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastParentFragment;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {
   

    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    FrameLayout flToolbarContainer;
    ImageView imgNormalBack;

    private ImageView firstIconView;
    private ImageView navigationRedDot;
    private final int initialTabIndex;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    String currentTitle;
    private NewColumn currentColumn;
    private boolean fromGeTui;
    private String getuiData;
    private boolean hasAdArticalContent;
    private ConfigResponse.AdvEntity adArticalContent;
    SplashBean splashBean;
    @Override
    protected void initData() {


        contentInitProgressbar.setIndicatorColor(dialogColor);

        contentInitProgressbar.setVisibility(View.VISIBLE);
        // post() runs applyAccountLogin after initData returns, on the main thread; with the
        // delays below the order is login, then checkUpdate at 100 ms, then loadAllColumns at 150
        // ms.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                applyAccountLogin();
            }
        });
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllColumns();
            }
        }, 150);


        if (fromGeTui) {

            Logger.e(TAG_LOG, TAG_LOG + "-isFromGeTui-" + fromGeTui);

            Bundle bundle = new Bundle();
            try {

                // Only Integer and String values are copied into the bundle; booleans, doubles,
                // nested objects, arrays and numbers too large for an int (parsed as Long) are
                // silently dropped, so a link type sent that way is not seen by
                // getActivityFromLinkType.
                JSONObject jsonObject = new JSONObject(getuiData);

                Iterator iterator = jsonObject.keys();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    //获取指定对象
                    Object object = jsonObject.opt(key);
                    if (object instanceof Integer) {
                        bundle.putInt(key, jsonObject.optInt(key, 0));
                    } else if (object instanceof String) {
                        bundle.putString(key, jsonObject.optString(key, ""));
                    }

                }
                Intent intent = getActivityFromLinkType(bundle);
                if (intent != null) {
                    // fromGeTui is cleared only when an activity was resolved; an unresolved
                    // payload or a JSONException leaves it true.
                    fromGeTui = false;
                    startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // 如果此处有启动页图片内容，则跳转到对应的实体类
        if (hasAdArticalContent) {

            Logger.e(TAG_LOG, TAG_LOG + "-isHasAdArticalContent-" + hasAdArticalContent);

            Intent intent = null;
            Bundle bundle = null;

            if (adArticalContent != null) {
                bundle = new Bundle();
                if (adArticalContent.getAdLinkType() == 1) {
                    // Score-mall URLs are handed to openScoreMallUrl and leave intent null, so the
                    // startActivity below is skipped for them.
                    if (StringUtils.isScoreMallUrl(adArticalContent.getContentUrl())) {

                        StringUtils.openScoreMallUrl(adArticalContent.getContentUrl(), this, true, new ResultCallback<String>() {
                            @Override
                            public void onStart() {
                                // Flags that a login was started from the score mall when the user
                                // is not logged in, and records the URL so it can be loaded after
                                // login.
                                if (!AppFlags.isLogin){
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                }

                                //准备数据
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = adArticalContent.getContentUrl();
                            }

                            @Override
                            public void onSuccess(String token) {

                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });


                    } else {

                        if (!StringUtils.isEmpty(adArticalContent.getContentUrl()) && adArticalContent.getContentUrl().toLowerCase().contains("duiba")) {
                            Account accountInfo = this.getAccountInfo();
                            String contentUrl = adArticalContent.getContentUrl();
                            if (accountInfo != null) {
                                // The uid is appended only when an account exists; e.g. "x?a=1"
                                // with uid 42 becomes "x?a=1&uid=42".
                                contentUrl += "&uid=" + accountInfo.getUid();
                            }
                            // Written back so the "url" extra put below carries the uid-suffixed
                            // URL.
                            adArticalContent.setContentUrl(contentUrl);
                            intent = new Intent(this, CreditActivity.class);
                        } else {
                            intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        }
                    }


                    if (intent != null) {
                        bundle.putString("news_title", adArticalContent.getTitle());
                        bundle.putString("article_type", String.valueOf(8));
                        bundle.putInt("news_id", adArticalContent.getAdvID());
                        bundle.putString("leftImageUrl", adArticalContent.getImgUrl());
                        bundle.putString("share_pic", adArticalContent.getSharePic());
                        bundle.putString("url", adArticalContent.getContentUrl());
                        bundle.putInt("discussClosed", 0);
                        intent.putExtras(bundle);
                    }


                } else {

                    // 跳转内容
                    if (adArticalContent.getArticleID() != 0
                            && adArticalContent.getArticleLinkID() != 0) {
                        // For article types 6 and 3 "id" takes the link ID, otherwise the article
                        // ID; e.g. type 6, articleID 100, linkID 200 gives id 200 and aid 100.
                        bundle.putInt("id", adArticalContent.getArticleType() == 6 || adArticalContent.getArticleType() == 3 ? adArticalContent.getArticleLinkID() : adArticalContent.getArticleID());
                        // "aid" takes the link ID only for type 20; e.g. type 20, articleID 100,
                        // linkID 200 gives id 100 and aid 200.
                        bundle.putInt("aid", adArticalContent.getArticleType() == 20 ? adArticalContent.getArticleLinkID() : adArticalContent.getArticleID());
                        bundle.putString("ti", adArticalContent.getTitle());
                        bundle.putInt("ty", adArticalContent.getArticleType());
                        bundle.putString("link", adArticalContent.getContentUrl());
                        intent = getActivityFromLinkType(bundle);
                    }

                }
            }

            if (intent != null) {
                // Cleared only when an intent was started; score-mall links and ads with a zero ID
                // keep the flag set.
                hasAdArticalContent = false;
                startActivity(intent);
            }
        }

        if (splashBean != null) {
            initappLinkIntent(new Bundle(), splashBean);
        }
        if (mobLinkScene != null) {
            mobLinkJumpArticle(mobLinkScene, null);
        }
        // Scheduled at 100 ms, ahead of the 150 ms column load; any exception is logged so a
        // failed update check does not end the activity.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    checkUpdate(false);
                } catch (Exception e) {
                    Logger.e(TAG_LOG, TAG_LOG + "-checkUpdate-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, 100);

    }


    /**
     * Sticky, so an event posted before this activity registered is still delivered, on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.UserInfoEvent eventMessages) {
        readApp.unReadSystemCount = eventMessages.interaction.getUnRedMsgReply();
        Account accountInfo = getAccountInfo();
        // addScores is applied first and an absolute scores value then overwrites it; e.g. 50 with
        // addScores 10 and scores 80 ends at 80. Zero or negative values leave the score
        // untouched.
        if (eventMessages.addScores > 0) {
            accountInfo.setScores(accountInfo.getScores() + eventMessages.addScores);
        }

        if (eventMessages.scores > 0) {
            accountInfo.setScores(eventMessages.scores);
        }

        if (eventMessages.inviteNum > 0) {
            accountInfo.setInviteNum(eventMessages.inviteNum);
        }

        // These three fields are always overwritten from the event, whatever value it holds.
        accountInfo.setFaceUrl(eventMessages.faceUrl);
        accountInfo.setAddress(eventMessages.address);
        accountInfo.setNickName(eventMessages.nickName);
        mCache.put("user_id", "" + accountInfo.getUid());
        this.updateAccountInfo(new GsonHelper().toJson(accountInfo));
        // Marks the drawer's user info as stale after the stored account was replaced.
        mNavigationDrawerFragment.userInfoLoaded = false;
        int scores = accountInfo.getScores();

        mNavigationDrawerFragment.tvUserScore.setText(scores + readApp.configBean.OverallSetting.scoreMallUnit);
        if (StringUtils.isEmpty(accountInfo.getNickName())) {
            // With no nickname the drawer shows a fixed prefix followed by the last six characters
            // of the mobile number.
            mNavigationDrawerFragment.titleNicknameLeft.setText("示例用户"
                    + accountInfo.getMobile().substring(accountInfo.getMobile().length() - 6,
                    accountInfo.getMobile().length()));
        } else {
            mNavigationDrawerFragment.titleNicknameLeft.setText(accountInfo.getNickName());
        }

        if(AppFlags.getInstance().isNameAuditing ){
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);

            GradientDrawable bg1 = ShapeDrawableUtil.getRoundDrawable(DensityUtils.dip2px(mContext, 8.0F
            ), Color.parseColor("#999999"), true, 0);

            mNavigationDrawerFragment.name_audit_tv.setBackground(bg1);
        }else{
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }

        if (!themeData.isWiFi) {
            mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sub_normal_icon11));
        } else {


            if(AppFlags.getInstance().isShowHeaderShadow){
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
            }else{
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
            }



            Glide.with(mContext).load(accountInfo.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(mNavigationDrawerFragment.loginHeadLeft);
        }
        // 设置小红点
        if (eventMessages.interaction != null) {


            mNavigationDrawerFragment.updateRedDots(eventMessages.interaction);


            // 底部item有红点
            if (eventMessages.interaction.getTipoffReply() == 1
                    || eventMessages.interaction.getUnRedMsgReply() >= 1
                    || eventMessages.interaction.getPoliticsReply() == 1
                    || eventMessages.interaction.getCommentReply() == 1) {
                hasUnreadReply = true;
                //重新绑定底部导航，加载小红点
                bindBottomNavigation(ColumnCache.getInstance().columns, currentIndex,eventMessages.interaction);
                // The first icon's dot is shown only while the normal back button is visible.
                if (imgNormalBack != null && imgNormalBack.getVisibility() == View.VISIBLE) {
                    if (firstIconView != null) {
                        firstIconView.setVisibility(View.VISIBLE);

                        // Gray theme is reapplied because the dot views were just made visible.
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(firstIconView);
                        }
                    }
                }
                if (navigationRedDot != null) {
                    navigationRedDot.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(navigationRedDot);
                    }
                }

            } else {
                hasUnreadReply = false;
                //重新绑定底部导航，加载小红点
                bindBottomNavigation(ColumnCache.getInstance().columns, currentIndex,null);
                if (firstIconView != null) {
                    firstIconView.setVisibility(View.GONE);
                }
                if (navigationRedDot != null) {
                    navigationRedDot.setVisibility(View.GONE);
                }
            }
        } else {
            mNavigationDrawerFragment.updateRedDots(null);
        }
        // Removing the sticky event stops it from being redelivered on the next registration.
        EventBus.getDefault().removeStickyEvent(eventMessages);
    }

    MaidianTracker analyticsTracker;
    @Override
    public void getWxActivityData(HomeWxResponse homeWxResponse) {
        if(homeWxResponse == null){
            return;
        }
        // A late response is dropped once the activity is finishing or destroyed, so no views are
        // touched after that.
        if(isFinishing() || isDestroyed()){
            return;
        }
        if (homeWxResponse.isSuccess()) {
            ArrayList<HomeWxResponse.WxListEntity> list = homeWxResponse.getWxList();
            // Only the first entry with WxMsgPos 0 is shown; a successful response without one
            // leaves the current message state as it was.
            if(list.size() > 0){
                for (int i = 0; i < list.size(); i++) {
                    HomeWxResponse.WxListEntity  wxListEntity = list.get(i);
                    if(wxListEntity.getWxMsgPos() == 0){
                        showWxMsg(wxListEntity);
                        return;
                    }
                }
            }
        } else {
            hasWxMessage = false;
            imgWxHomeMsg.setVisibility(View.GONE);
        }
    }

    private boolean hasWxMessage;

    private boolean hasUnreadReply;

    /**
     * currentIndex must be a valid index into ColumnCache's columns; the selected tab, current
     * column and scroll click all use it.
     */
    public void goToHome(int currentIndex) {
        this.currentIndex = currentIndex;
        setBottomSelected(currentIndex);
        currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
        performClickForScrollModel(currentColumn, this.currentIndex);
    }
    public int currentIndex;



    ValueCallback<Uri> uploadCallback;

    ValueCallback<Uri[]> filePathCallbackCompat;

    private ValueCallback<Uri[]> filePathCallback;

    private final int fileRequestCode;


    /**
     * * 关闭其他fragments
     * */
    public void hideFragments(k transaction) {

        for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            String columnId = "" + ColumnCache.getInstance().columns.get(i).columnID;
            if (fragmentCache.get(columnId) != null) {
                transaction.p(fragmentCache.get(columnId));
            }

            // plainFragments goes through a different transaction call from every other map.
            if (plainFragments.get(columnId) != null) {
                transaction.s(plainFragments.get(columnId));
            }


            if (homeColumnFragmentMap.get(columnId) != null) {
                transaction.p(homeColumnFragmentMap.get(columnId));
            }

            if (digitalEpaperFragmentMap.get(columnId) != null) {
                transaction.p(digitalEpaperFragmentMap.get(columnId));
            }


            if (localFragmentMap.get(columnId) != null) {
                transaction.p(localFragmentMap.get(columnId));
            }

            if (activitesFragmentMap.get(columnId) != null) {
                transaction.p(activitesFragmentMap.get(columnId));
            }

            if (homeServiceFragmentMap.get(columnId) != null) {
                transaction.p(homeServiceFragmentMap.get(columnId));
            }

            if (homeWebViewFragments.get(columnId) != null) {
                transaction.p(homeWebViewFragments.get(columnId));
            }
            if (topicDiscussDetailFragments.get(columnId) != null) {
                transaction.p(topicDiscussDetailFragments.get(columnId));
            }
            if (topicDetailFragmentMap.get(columnId) != null) {
                transaction.p(topicDetailFragmentMap.get(columnId));
            }
            if (askBarDetailFragmentMap.get(columnId) != null) {
                transaction.p(askBarDetailFragmentMap.get(columnId));
            }
            if (youZanFragmentMap.get(columnId) != null) {
                transaction.p(youZanFragmentMap.get(columnId));
            }

            if (baoliaoHomeFragmentMap.get(columnId) != null) {
                transaction.p(baoliaoHomeFragmentMap.get(columnId));
            }


            if (baoliaoListFragmentMap.get(columnId) != null) {
                transaction.p(baoliaoListFragmentMap.get(columnId));
            }


            if (audioFragmentMap.get(columnId) != null) {
                transaction.p(audioFragmentMap.get(columnId));
            }

            if (newsColumnListFragmentMap.get(columnId) != null) {
                transaction.p(newsColumnListFragmentMap.get(columnId));
            }

            if (homePoliticalTabFragments.get(columnId) != null) {
                transaction.p(homePoliticalTabFragments.get(columnId));
            }


            if (homeScoreMallFragments.get(columnId) != null) {
                transaction.p(homeScoreMallFragments.get(columnId));
            }

            if (askBarColumnListFragmentMap.get(columnId) != null) {
                transaction.p(askBarColumnListFragmentMap.get(columnId));
            }
            if (topicColumnListFragmentMap.get(columnId) != null) {
                transaction.p(topicColumnListFragmentMap.get(columnId));
            }
            if (userCenterHomeFragmentMap.get(columnId) != null) {
                transaction.p(userCenterHomeFragmentMap.get(columnId));
            }
            if (userCenterTabFragmentMap.get(columnId) != null) {
                transaction.p(userCenterTabFragmentMap.get(columnId));
            }


            if (userCenterFragmentMap.get(columnId) != null) {
                transaction.p(userCenterFragmentMap.get(columnId));
            }


            if (serviceCategoryFragmentMap.get(columnId) != null) {
                transaction.p(serviceCategoryFragmentMap.get(columnId));
            }

            if (topicDetailFragments.get(columnId) != null) {
                transaction.p(topicDetailFragments.get(columnId));
            }
            if (sceneFragments.get(columnId) != null) {
                transaction.p(sceneFragments.get(columnId));
            }
            if (newSpecialColumnFragments.get(columnId) != null) {
                transaction.p(newSpecialColumnFragments.get(columnId));
            }

            if (localColumnFragmentMap.get(columnId) != null) {
                transaction.p(localColumnFragmentMap.get(columnId));
            }

            if (fallbackFragments.get(columnId) != null) {
                transaction.p(fallbackFragments.get(columnId));
            }

            if (smallVideoFragmentMap.get(columnId) != null) {
                transaction.p(smallVideoFragmentMap.get(columnId));
            }


            if (newsColumnRvListFragments.get(columnId) != null) {
                transaction.p(newsColumnRvListFragments.get(columnId));
            }

            if (tvCastFragmentMap.get(columnId) != null) {
                transaction.p(tvCastFragmentMap.get(columnId));
            }

            if (askPoliticalListFragmentMap.get(columnId) != null) {
                transaction.p(askPoliticalListFragmentMap.get(columnId));
            }


            if (askPoliticalParentFragmentMap.get(columnId) != null) {
                transaction.p(askPoliticalParentFragmentMap.get(columnId));
            }

            //书城栏目
            if (bookCaseFragmentMap.get(columnId) != null) {
                transaction.p(bookCaseFragmentMap.get(columnId));
            }


        }
    }

    /**
     * All fragment maps are keyed by the decimal string of columnID, the same key hideFragments
     * builds with "" + columnID; a fragment stored under any other key is skipped there.
     */
    private HashMap<String, NewsViewPagerFragment> fragmentCache;

    private HashMap<String, HomeColumnFragment> homeColumnFragmentMap;
    private HashMap<String, com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment> digitalEpaperFragmentMap;

    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;

    private HashMap<String, LocalFragment> localFragmentMap;

    private HashMap<String, HomeServiceFragment> homeServiceFragmentMap;


    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragmentMap;

    private HashMap<String, HomeServiceCategoryFragment> serviceCategoryFragmentMap;


    private HashMap<String, HomeWebViewFragment> homeWebViewFragments;

    private HashMap<String, TopicDiscussDetailFragment> topicDiscussDetailFragments;

    private HashMap<String, TopicPlusColumnDetailRvFragment> topicDetailFragmentMap;


    private HashMap<String, AskBarPlusDetailFragment> askBarDetailFragmentMap;


    private HashMap<String, YouZanFragment> youZanFragmentMap;


    private HashMap<String, Fragment> plainFragments;


    private HashMap<String, HomeBaoliaoFragment> baoliaoHomeFragmentMap;


    private HashMap<String, BaoliaoListFragment> baoliaoListFragmentMap;


    private HashMap<String, NewsColumnListFragment> newsColumnListFragmentMap;

    private HashMap<String, HomePoliticalTabFragment> homePoliticalTabFragments;


    private HashMap<String, HomeScoreMallFragment> homeScoreMallFragments;


    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnListFragmentMap;


    private HashMap<String, TopicPlusColumnListFragment> topicColumnListFragmentMap;


    private HashMap<String, UserCenterHomeFragment> userCenterHomeFragmentMap;
    private HashMap<String, UserCenterTabFragment> userCenterTabFragmentMap;
    private HashMap<String, UserCenterFragment> userCenterFragmentMap;


    private HashMap<String, SubListFragmentK> sceneFragments;
    private HashMap<String, NewSpecialColumnFragemnt> newSpecialColumnFragments;


    private HashMap<String, NewsColumnListFragment> localColumnFragmentMap;

    private HashMap<String, TopicPlusColumnDetailRvFragment> topicDetailFragments;

    private HashMap<String, Fragment> fallbackFragments;

    private HashMap<String, NewsColumnRvListFragment> newsColumnRvListFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragmentMap;

    private HashMap<String, TvCastParentFragment> tvCastFragmentMap;
    private HashMap<String, AskPoliticalListFragment> askPoliticalListFragmentMap;
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragmentMap;

    private HashMap<String, AudioListFragment> audioFragmentMap;


    private String personalCenterName;

    @Override
    public void hideLoading() {

    }


    /**
     * 按flag和位置把个人中心item加到底部导航栏目中
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> column, String flag, String pos) {
        //判断栏目最后是否已经存在"个人中心"
        if (column != null && column.size() >= 2 && column.get(column.size() - 1).columnStyle == "个人中心") {
            return column;
        }

        final ArrayList<NewColumn> tempColumn = new ArrayList<>();
        if (flag != null && flag.equals("1")) {
            NewColumn item = new NewColumn();
            // columnID 10000 identifies this item; its fragments are looked up under the key
            // "10000".
            item.columnID = 10000;
            item.columnName = personalCenterName;
            item.description = "";
            item.hasSubColumn = 0;
            item.linkUrl = "";
            item.columnStyle = "个人中心";
            item.channelType = "";
            item.topCount = 0;
            item.imgUrl = "";
            item.keyword = "";
            item.isHide = 0;
            item.fullColumn = item.columnName;
            // pos must be numeric; Integer.parseInt throws NumberFormatException otherwise.
            int insertPos = Integer.parseInt(pos);
            // A position from 1 to size inserts the item before index insertPos in a new list;
            // e.g. size 4 and pos 2 give [c0, c1, user, c2, c3], and pos equal to size places it
            // last.
            if (insertPos > 0 && insertPos <= column.size()) {
                for (int i = 0; i < insertPos; i++) {
                    tempColumn.add(column.get(i));
                }
                tempColumn.add(item);
                for (int i = insertPos; i < column.size(); i++) {
                    tempColumn.add(column.get(i));
                }
                column = tempColumn;
            } else if (insertPos == -1 || insertPos > column.size()) {
                //增加到最后一个
                column.add(item);
            }
        }
        // ColumnCache is replaced even when flag is not "1", so it ends up holding the list passed
        // in.
        ColumnCache.getInstance().columns = column;

        return ColumnCache.getInstance().columns;
    }


    Scene mobLinkScene;
}
