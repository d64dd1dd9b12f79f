package com.galvovex.wuzhou.home.ui.newsFragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnTouch;

import cn.talrolor.city.AdvDialog;
import cn.talrolor.city.AdvDialogManager;
import cn.talrolor.city.AdvStyleChecker;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.AudioPlayerView;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ColumnContract;
import cn.talrolor.city.ColumnStyleHelper;
import cn.talrolor.city.ColumnTagHelper;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.ImageHighlighter;
import cn.talrolor.city.LoadingStateView;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.do3;
import cn.talrolor.city.ho3;
import cn.talrolor.city.q42;
import cn.talrolor.city.vw5;
import cn.talrolor.city.xf1;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.ai.AiFragment;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.subscribe.adapter.SubAdapter;
import com.galvovex.wuzhou.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastParentFragment;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager of column pages under one parent column. It also drives the audio mini-player bound to
 * AudioService, and the home top-bar styling as pages change. It implements the scroll listener
 * and plays the view roles for audio, column and loading state.
 */
public class NewsViewPagerFragment extends BaseFragment implements AudioPlayerView, ViewPager.OnPageChangeListener,
        ColumnContract.ColumnView, ColumnChangeListener, LoadingStateView {

    ColumenAdvBean.ListBean advBean;
    private NewColumn currentColumn;
    public boolean isHomeLocation;
    private ServiceConnection audioConnection;
    private AudioService.AudioBinder audioBinder;
    public NewColumn currentColumn2;
    private Intent audioIntent;
    MaidianTracker analytics;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    private String savedText;
    private HomePresenter homePresenter;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    public int selectedIndex;
    public int previousPosition;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    FragmentHandler handler;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    public NewsAdapter newsAdapter;
    AnimationDrawable voiceAnimation;
    public SubAdapter subAdapter;
    public int advColumnId = 0;
    private String parentColumnName = "";
    private int currentPosition = 0;
    NewColumn defaultColumn = null;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean isFirstShow = true;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean hasNewsViewPagerFragment = false;
    private boolean followBannerSwitched = false;
    public boolean isAutoPlay = true;
    private boolean isDetached = false;
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    FrameLayout contentFrame;
    LinearLayout headerLayout;
    Toolbar toolbar;
    LinearLayout llNice;
    View followBanner;
    View bannerView;
    int tabPosition;
    View hiddenView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioIntent = new Intent(mContext, AudioService.class);
        // A started service keeps running after unbindService; binding alone would tie its life to
        // this binding.
        mActivity.startService(audioIntent);
        audioConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioBinder = (AudioService.AudioBinder) service;
                // audioBinder is assigned before the thread starts, so the thread sees it.
                // Registering the listener and dropping foreground run off the main thread.
                new Thread(() -> stopAudioForeground()).start();
            }

            private void stopAudioForeground() {
                audioBinder.getService().addProgressListener(NewsViewPagerFragment.this);
                audioBinder.getService().stopForeground(true);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        mActivity.bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (currentColumn != null) {
            int accessType = currentColumn.accessType;
            String allowUserGroupID = currentColumn.allowUserGroupID;
            // The home location column's access settings, when present, override those of the
            // current column.
            if (isHomeLocation) {
                if (ReaderApplication.homeLocationColumn != null) {
                    accessType = ReaderApplication.homeLocationColumn.accessType;
                    allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
                }
            }
            if (accessType != 0) {
                updateNiceTabVisibility();
            }
        }
        if (!hidden) {
            if (mActivity instanceof HomeActivityNew) {
                int LocationColumnPos = 0;
                int currentIndex = 0;
                if (mActivity != null && mActivity instanceof HomeActivityNew) {
                    currentIndex = ((HomeActivityNew) mActivity).LocationColumnPos;
                    LocationColumnPos = ((HomeActivityNew) mActivity).currentIndex;
                }
                // isHomeLocation is only ever set to true here, when the host's location column
                // position equals its current index.
                if (currentIndex == LocationColumnPos) {
                    isHomeLocation = true;
                }
            }
        } else {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof AiFragment) {
                ((AiFragment) currentFragment).requestAudioFocus2();
            }
        }
        if (hasNewsViewPagerFragment && (getCurrentFragment() instanceof TvCastParentFragment
                || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            // homeIndex stays -1 when the host is not HomeActivityNew.
            int homeIndex = -1;
            if (getActivity() instanceof HomeActivityNew) {
                homeIndex = ((HomeActivityNew) getActivity()).currentIndex;
            }
            xf1.f().q(new EventMessages.TvCastHiddenEvent("广播电视", hidden, homeIndex, getCurrentPosition()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.e(TAG, TAG + "-onPageScrollStateChanged-");
        if (state == ViewPagerSlide.SCROLL_STATE_IDLE) {
            isDetached = false;
            if (handler != null) {
                Message message = new Message();
                message.what = 1;
                // After 200 ms the handler re-applies the current item. It does so only if no new
                // scroll has set isDetached in the meantime.
                handler.sendMessageDelayed(message, 200);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Logger.e(TAG, TAG + "-onPageScrolled-");
        // This fires repeatedly during a drag or settle, so the flag stays true until the pager
        // reports idle again.
        isDetached = true;
    }

    @Override
    public void onPageSelected(int position) {
        View hiddenViewLocal = null;
        if (mActivity instanceof HomeActivityNew) {
            hiddenViewLocal = ((HomeActivityNew) mActivity).getTabSlideLayout(
                    advColumnId + "",
                    tabPosition,
                    fragments != null ? fragments.size() : -1);
        }

        // columns must hold an entry for every pager position; a shorter list throws here before
        // any tracking runs.
        boolean isNews = ColumnStyleHelper.isNews(columns.get(position).columnStyle);
        if (isNews) {
            if (isNews)
                ColumnStyleHelper.openColumn(mContext, columns.get(position).columnID + "");
            // For news-style pages both positions fall back to selectedIndex, the last non-news
            // page. The tab strip is then set to that index, not to position.
            currentPosition = previousPosition = selectedIndex;
            if (hiddenViewLocal != null) {
                // A TabSlideLayout or RelativeLayout host must contain a TabSlideLayout with id
                // main_tab_layout, or the cast and call below fail.
                if (!(hiddenViewLocal instanceof TabSlideLayout) && !(hiddenViewLocal instanceof RelativeLayout)) {
                    if (hiddenViewLocal instanceof TwoLineColumnRecyclerView) {
                        ((TwoLineColumnRecyclerView) hiddenViewLocal).scrollToColumn(null, position, currentColumn2);
                    }
                } else {
                    ((TabSlideLayout) hiddenViewLocal.findViewById(R.id.main_tab_layout)).setCurrentTab(currentPosition, false);
                }
            }
            if (handler != null) {
                Message message = new Message();
                message.what = 3;
                // Message 3 runs a second later and hands currentPosition, now the last non-news
                // index, to the pager.
                handler.sendMessageDelayed(message, 1000);
            }
            return;
        } else {
            selectedIndex = position;
        }

        Logger.e(TAG, TAG + "-onPageSelected-news-columns-position-" + position);
        if (isAutoPlay && mActivity instanceof HomeActivityNew) {
            if (readApp.configBean.TopNewSetting.top_style_type != 3 && ((HomeActivityNew) mActivity).currentIndex == 0) {
                ((HomeActivityNew) mActivity).inIndex0Page = position == readApp.followBannerScrollIndex;
                if (position == readApp.followBannerScrollIndex) {
                    followBannerSwitched = false;
                    if (ReaderApplication.getInstace().bannerInWindowsVisiable) {
                        ((HomeActivityNew) mActivity).setTopRedImgAlpha(
                                ((HomeActivityNew) mActivity).lastRedImgAlpha != -1.0f ? ((HomeActivityNew) mActivity).lastRedImgAlpha + 0.01f : 0, true);
                    } else {
                        ((HomeActivityNew) mActivity).setTopRedImgAlpha(1.0f, true);
                    }
                    ((HomeActivityNew) mActivity).setTopColumnsBgAlpha(1.0f, true);
                    if (readApp.configBean.TopNewSetting.follow_banner_change) {
                        ((HomeActivityNew) mActivity).setTopBigBgImg(((HomeActivityNew) mActivity).topBigImgUrl, 0);
                    }
                } else {
                    String imgUrl = "";
                    // The big background image is swapped once per stay away from the banner page;
                    // returning to that page resets followBannerSwitched.
                    if (!followBannerSwitched && readApp.configBean.TopNewSetting.follow_banner_change) {
                        followBannerSwitched = true;
                        ((HomeActivityNew) mActivity).setTopBigBgImg(imgUrl, position);
                    }
                    if (((HomeActivityNew) mActivity).TopBgisLoadSuccess) {
                        ((HomeActivityNew) mActivity).setTopRedImgAlpha(1.0f, false);
                    }
                }
            }
        }
        // The guard checks currentPosition, while the body reads position and previousPosition.
        if (columns != null && columns.size() > currentPosition && columns.get(currentPosition) != null) {
            currentColumn2 = columns.get(position);
            if (currentColumn2 != null) {
                EventTracker.getInstance().trackChannelRemain(currentColumn2, parentColumnName, true);
                if (position != previousPosition) {
                    NewColumn previousColumn = columns.get(previousPosition);
                    TrackingManager.getInstance().trackColumnClick(columns.get(position), previousColumn);
                }
                EventTracker.getInstance().trackPageVisit(currentColumn2.columnName, currentColumn2.columnStyle,
                        currentColumn2.columnID + "", true);
                EventTracker.getInstance().trackPageVisit(currentColumn2.columnName, currentColumn2.columnStyle,
                        currentColumn2.columnID + "", false);
                // defaultColumn is the column whose stay is being tracked. Remain time is closed
                // for it and opened for the new one only when the column names differ.
                if (defaultColumn == null) {
                    EventTracker.getInstance().trackChannelRemain(currentColumn2, parentColumnName, true);
                } else {
                    if (!defaultColumn.columnName.equals(currentColumn2.columnName)) {
                        EventTracker.getInstance().trackChannelRemain(defaultColumn, parentColumnName, false);
                        EventTracker.getInstance().trackChannelRemain(currentColumn2, parentColumnName, true);
                    }
                }
                defaultColumn = currentColumn2;
                AdvDialog advUtils = AdvDialogManager.get(mContext, mActivity);
                // An ad dialog is shown only if none is showing and the style is ad-eligible.
                // advMap must also have no entry for this column id, and the permission check must
                // pass. The host must be a BaseActivity for that check.
                if (!advUtils.isShowing()) {
                    Boolean advHas = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn2.getColumnID()));
                    if (AdvStyleChecker.isAdvColumnStyle(currentColumn2.columnStyle)) {
                        if (advHas == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(currentColumn2, currentColumn))
                            advUtils.show(String.valueOf(currentColumn2.getColumnID()));
                    }
                }
                if (hiddenViewLocal != null && hiddenViewLocal instanceof TwoLineColumnRecyclerView) {
                    ((TwoLineColumnRecyclerView) hiddenViewLocal).scrollToColumn(null, position, currentColumn2);
                }
            }
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (analytics == null) {
                    analytics = new MaidianTracker();
                }
                analytics.trackEvent("click_event", "{\"top_tab_name\":\"" + currentColumn2.getColumnName() + "\",}");
            }
            if (currentColumn2.columnStyle.equals("新闻")
                    || currentColumn2.columnStyle.equals("新闻icon")
                    || currentColumn2.columnStyle.equals("直播")
                    || currentColumn2.columnStyle.equals("地方")
                    || currentColumn2.columnStyle.equals("视频")
                    || currentColumn2.columnStyle.equals("活动")) {
                // With a null advBean the floating image keeps whatever visibility it already had;
                // only the other styles hide it.
                if (advBean != null) {
                    imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                }
            } else {
                imgFloatingHomeMsg.setVisibility(View.GONE);
            }

            if ("问政".equalsIgnoreCase(currentColumn2.columnStyle)
                    || "活动".equalsIgnoreCase(currentColumn2.columnStyle)) {
                animateTopBars();
            }
            if ("政情".equalsIgnoreCase(currentColumn2.columnStyle)) animateTopBars();

            // The list refresh (message 2) is scheduled only on a real position change, 500 ms
            // later.
            if (currentPosition != position) {
                currentPosition = position;
                if (handler != null) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessageDelayed(message, 500);
                }
            }
        }
        // selectedIndex equals position for non-news pages, so the next call compares against this
        // page.
        previousPosition = selectedIndex;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remain tracking is paired: closed on pause and reopened on resume. It runs only when
        // this pager belongs to the active parent column and is not hidden.
        if (parentColumnName.equals(readApp.theParentColumnName)) {
            if (!isFragmentHidden() && currentColumn2 != null)
                EventTracker.getInstance().trackChannelRemain(currentColumn2, parentColumnName, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAdvIfNeeded();
        if (parentColumnName.equals(readApp.theParentColumnName)) {
            if (!isFragmentHidden() && currentColumn2 != null)
                EventTracker.getInstance().trackChannelRemain(currentColumn2, parentColumnName, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Caught so a failure here still lets the handler and service cleanup run.
        try {
            detachChildFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            // Drops every pending message 1, 2 and 3 so none runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The listener is removed while the binder is still set, because getService() goes through
        // it. Unbinding happens only after onServiceConnected has run.
        if (audioConnection != null && audioBinder != null) {
            audioBinder.getService().removeProgressListener(this);
            audioBinder = null;
            mActivity.unbindService(audioConnection);
        }
        xf1.f().A(this);
    }

    @OnTouch(R.id.bottom_sheet)
    public boolean onTouchEvent(View v) {
        return true;
    }

    public void selectColumnById(int columnId) {
        // Ids of 0 or below are ignored. The first matching column wins, and no match leaves the
        // position unchanged.
        if (columnId <= 0 || columns == null) return;
        for (int i = 0; i < columns.size(); i++) {
            if (columnId == columns.get(i).columnID) {
                setCurrentPosition(i);
                return;
            }
        }
    }

    /**
     * Assumes the host is HomeActivityNew; any exception, including a wrong host, leaves columns
     * unchanged.
     */
    public void updateColumns(ArrayList<NewColumn> newColumns) {
        try {
            if (((HomeActivityNew) mActivity).aboveAdapter.customColumns != null) {
                //检查并添加自定义栏目
                ArrayList<NewColumn> newColumns2 = (ArrayList<NewColumn>) ColumnTagHelper.copyColumns(newColumns);

                int customIndex = -1;
                for (int i = 0; i < newColumns2.size(); i++) {
                    if ("关注".equals(newColumns2.get(i).columnStyle)) {
                        // Only the first 关注 column that has tags and the unfold style is replaced
                        // by one column per user tag.
                        if (newColumns2.get(i).getMyTags().size() > 0 && newColumns2.get(i).isColumnUnfoldStyle()) {
                            customIndex = i;
                            break;
                        }
                    }
                }
                if (customIndex != -1) {
                    //删除旧的自定义栏目,赋值新的自定义栏目进来
                    newColumns2.remove(customIndex);
                    ArrayList<NewColumn.myTagsBean> list = ColumnTagHelper.getInstance().getMyTags();
                    for (int i = 0; i < list.size(); i++) {
                        // Each tag is inserted at the same index, so the tags end up in reverse
                        // order. Tags A, B, C inserted at index 2 leave C, B, A at indexes 2 to 4.
                        newColumns2.add(customIndex, ColumnTagHelper.createTagColumn(list.get(i),
                                ColumnTagHelper.getInstance().tagConfig.defaultShow));
                    }
                }
                // For a 新闻icon parent, columns is not reassigned, but the existing list is still
                // written to the cache.
                if (!"新闻icon".equals(currentColumn.columnStyle)) {
                    columns = TwoLineColumnRecyclerView.ensureCustomColumnAtEnd(newColumns2);
                }
                mCache.put(getMyColumnsCacheKey(), columns);
            } else {
                // The given list is assigned as is, so later changes to it are shared with the
                // caller.
                columns = newColumns;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @vw5(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.SubscribeEvent event) {
        if (event != null && event.isRefresh) {
            if (audioList != null) {
                for (int i = 0; i < audioList.size(); i++) {
                    // Entries lacking recID or recSubs are left untouched. Matching columns become
                    // subscribed for any state other than "0", and the list is written back to
                    // recSubs.
                    if (audioList.get(i).containsKey("recID") && audioList.get(i).containsKey("recSubs")) {
                        String strRecSubs = audioList.get(i).get("recSubs").toString();
                        List arrayRecSubs = AudioArticleBean.arrayRecSubsBeanFromData(strRecSubs);
                        for (int j = 0; j < arrayRecSubs.size(); j++) {

                            if (event.columnId != null
                                    && event.columnId.equals("" + ((AudioArticleBean) arrayRecSubs.get(j)).getColumnID())) {
                                ((AudioArticleBean) arrayRecSubs.get(j)).setIsSubscribed(!event.state.equals("0"));
                            }
                        }
                        audioList.get(i).put("recSubs", new q42().z(arrayRecSubs));
                    }
                }
            }
            // Only one adapter is notified, newsAdapter taking precedence.
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            } else if (subAdapter != null) {
                subAdapter.notifyDataSetChanged();
            }
        }
    }

    @vw5(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(EventMessages.TabTitleEvent event) {
        if (event != null) {
            if (event.type.equals("top_tab"))
                updateLocalColumn(event.columnName, event.title, event.imgUrl);
        }
    }

    @Override
    public void setAudioProgressBar(int progressBar) {
        audioProgressBar.setProgress(progressBar);
    }

    @Override
    public void setAudioProgressBarMax(int progressBarMax) {
        audioProgressBar.setMax(progressBarMax);
    }

    @Override
    public void setPlayerPause(boolean isStart) {

        AudioNotificationManager.getInstance().updateView(isStart);
        if (isStart) {
            // voiceImage must hold an AnimationDrawable or the cast throws. isFirstShow mirrors
            // the playing state.
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.start();//开始动画
            isFirstShow = true;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.stop();//停止动画
            isFirstShow = false;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    @Override
    public void showAudio(String title, String audioId) {
        tvTitle.setText(title);
        // The gray theme (themeGray == 1) swaps the icon and progress drawable to their gray
        // variants. The title is set before this null check, so tvTitle must already be bound.
        if (voiceImage != null && audioProgressBar != null && themeData.themeGray == 1) {
            ImageHighlighter.applyGray(voiceImage);
            audioProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        AudioNotificationManager.getInstance().refresh();
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void stopandKillAudio() {
        AudioNotificationManager.getInstance().dispose();
        layoutVoice.setVisibility(View.GONE);
    }

    @vw5(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.AdapterRefreshEvent event) {
        if (event != null && newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
            return;
        }

        if (event != null && subAdapter != null) {
            subAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Host views are passed in rather than found, so they belong to the host.
     */
    public NewsViewPagerFragment(Toolbar toolbar, LinearLayout llNice, View followBanner, LinearLayout headerLayout,
            View bannerView, int tabPosition, View hiddenView, FrameLayout contentFrame, ImageView view) {
        this.contentFrame = contentFrame;
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
        this.llNice = llNice;
        this.followBanner = followBanner;
        this.bannerView = bannerView;
        this.tabPosition = tabPosition;
        this.hiddenView = hiddenView;
    }

    /*handler*/
    private class FragmentHandler extends Handler {
        private WeakReference<NewsViewPagerFragment> fragmentRef;

        FragmentHandler(NewsViewPagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@do3 @ho3 Message msg) {
            super.handleMessage(msg);
            // fragmentRef.get().isDetached() is Fragment's own detached state. The bare isDetached
            // read in case 1 is this class's field, which the page-scroll callbacks toggle.
            if (fragmentRef.get() != null && !fragmentRef.get().isDetached()) {
                switch (msg.what) {
                    case 1:
                        if (!isDetached) {
                            vpNews.setCurrentItem(vpNews.getCurrentItem());
                        }
                        break;
                    case 2:
                        Fragment currentFragment = getCurrentFragment();
                        if (currentFragment != null && currentFragment instanceof NewsColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                            ((NewsColumnListFragment) currentFragment).refreshOnSelected();
                        }

                        break;
                    case 3:
                        vpNews.S(currentPosition, false);
                        break;
                }
            }
        }
    }
}
