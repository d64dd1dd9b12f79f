/*
 * Shows a special-column screen. It reads the column, ids, title, summary and image URLs from the
 * launch extras, then hosts a fragment that receives the same extras bundle and displays the
 * content, while the activity keeps the toolbar, header ratio and share action. Order matters:
 * getBundleExtras fills the fields, initData reads config and records read status and analytics
 * when a file id exists, and initView registers for events and adds the fragment. Sharing can
 * capture a screenshot of the window, which is held until a ShareResultEvent or the next share
 * releases it. onDestroy unregisters from events and reports the exit.
 */
package com.galvovex.wuzhou.newsdetail;

import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.SpecialColumnPresenter;
import cn.talrolor.city.SpecialColumnView;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.wuzhou.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewSpecialColumnActivity extends BaseActivity implements SpecialColumnView {
    /**
     * Screenshot taken by shareShow when the mini-program share option is on; null otherwise and
     * after distroyWxBitmap releases it.
     */
    private android.graphics.Bitmap shareBitmap;

    public String columnFullName;
    int columnStyle;
    private String linkId;
    private String fileId;
    private int columnId;

    Column column;
    private boolean hasLoaded = false;

    private ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataList;
    private ArrayList<ArrayList<HashMap<String, String>>> nestedItemLists = new ArrayList<>();
    private Call[] columnCalls;
    private ArrayList<HashMap<String, String>> detailList = new ArrayList<>();
    private Call[] specialCalls;
    private ArrayList<HashMap<String, Object>> objectMapList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> objectMapListExtra = new ArrayList<>();
    private ArrayList<NewsSpecialDataResponse> responseList = new ArrayList<>();
    Bundle arguments;

    private String titleImageUrl;

    private String specialTitle;

    private String abstractText;

    private String sharePicUrl;

    private String fallbackImageUrl;

    private boolean isFromGeTui = false;

    private boolean isLoading = false;
    private View rootView;
    private SpecialColumnPresenter specialPresenter;
    private Drawable placeholderDrawable;

    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;

    @BindView(R.id.special_columns_fragment)
    FrameLayout specialColumnsFragment;

    @BindView(R.id.img_layout)
    RatioFrameLayout img_layout;

    String defaultTypeId = "1";

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "专栏";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The whole bundle is kept so initView can hand it unchanged to the fragment.
        arguments = extras;
        column = (Column) extras.getSerializable("Column");
        linkId = extras.getString("linkID");
        fileId = extras.getString("fileID");
        specialTitle = extras.getString("specialTitle");
        abstractText = extras.getString("abstract");
        isFromGeTui = extras.getBoolean("isFromGeTui");
        titleImageUrl = extras.getString("titleImageUrl");
        sharePicUrl = extras.getString("share_pic");
        columnFullName = extras.getString("columnFullName");
        try {
            // columnId stays 0 when the key is absent, and that 0 is what the analytics calls
            // send.
            if (extras.containsKey("columnID")) {
                columnId = extras.getInt("columnID");
            }
            // A non-empty id under this key replaces both linkId and fileId, but the literal text
            // "null" in any letter case is ignored. For example "123" sets both to "123", while
            // "NULL" or "" keeps the values read above.
            String idValue = getIntent().getStringExtra("magic_window_id");
            if (idValue != null && !idValue.equalsIgnoreCase("null") && idValue.length() > 0) {
                linkId = idValue;
                fileId = idValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.news_columns_activity;
    }

    /**
     * Presenter callbacks are left empty, so loading, error and network states show nothing from
     * this activity.
     */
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
    protected void initData() {
        // columnStyle is read from app config and later goes into the share URL.
        columnStyle = readApp.configBean.DetailsSetting.selectStyle;
        specialPresenter = new SpecialColumnPresenter(this);
        // Reading side effects run only with a file id. fileId is parsed with Integer.valueOf, so
        // a non-numeric value throws NumberFormatException here.
        if (!StringUtils.isBlank(fileId)) {
            commitJifenUserBehavior(Integer.valueOf(fileId));//积分 用户行为. 用户操作.文章阅读操作
            markReadStatus(Integer.valueOf(fileId));//全局设置，已阅及未阅读的文章样式
            ShareIntegralManager.getInstance().recordShare(fileId + "", "0", "0", "0", null);
            // Sends the analytics entry with flag false; onDestroy sends the matching call with
            // true.
            commitDataShowAnalysis(columnFullName, "", columnId + "", fileId, false, specialTitle, 1);
        }
    }

    @OnClick({R.id.img_right_share})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the share icon is handled, but the tracking call runs for every click that reaches
        // this method.
        int vId = view.getId();
        if (vId == R.id.img_right_share) {
            shareShow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(EventMessages.ScrollPositionEvent event) {

    }

    //分享生成截屏bitmap，释放掉该bitmap
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ShareResultEvent event) {

        // Release happens only when both a screenshot and its root view are set. The view's
        // drawing cache is destroyed and disabled before the bitmap is recycled.
        if (event != null) {
            if (rootView != null && shareBitmap != null) {
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(false);
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                // A toast appears only when a message is given. The call from shareShow passes
                // "" and shows none.
                if (!StringUtils.isEmpty(event.message)) {
                    ToastUtils.showToast(event.message);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        // Sent with flag true whether or not fileId was blank, unlike the call in initData.
        commitDataShowAnalysis(columnFullName, "", columnId + "", fileId, true, specialTitle, 1);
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
    public void getSpecialData(HashMap<String, String> mapSpecial) {

    }

    @Override
    public void getArticle(HashMap<String, String> mapSpecial) {

    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        // On devices with a notch the layout extends under the status bar while keeping stable
        // insets.
        if (DeviceUtils.hasNotch()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setStatusBar();
        // The ratio comes from a config string parsed as Float, so a non-numeric value throws
        // NumberFormatException.
        img_layout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
        img_right_share.setVisibility(columnRestrict ? View.GONE : View.VISIBLE);
        img_right_share.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.share_img), ColorStateList.valueOf(iconColor)));
        toolbarLayout.setVisibility(View.VISIBLE);
        // The cached placeholder file, cacheDir + "/bitmap_md31.png", is used only when the theme
        // names a placeholder image and that file exists; otherwise the bundled holder_31 drawable
        // is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(FileUtils2.cacheDir + "/" + "bitmap_md" + 31 + ".png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(FileUtils2.cacheDir + "/" + "bitmap_md" + 31 + ".png"));
        } else {
            placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
        }
        specialColumnsFragment.setVisibility(View.VISIBLE);
        // The fragment gets the same bundle the activity received, so it sees the same keys, such
        // as "Column" and "linkID".
        NewSpecialColumnFragemnt mFragment = new NewSpecialColumnFragemnt();
        mFragment.setArguments(arguments);
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container. commitAllowingStateLoss commits
        // even after state is saved, at the cost of losing the change if the activity is restored.
        ft1.replace(R.id.special_columns_fragment, mFragment);
        ft1.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (column != null) {
            // Recomputed on every resume from the column's access type and allowed group ids; with
            // no column the earlier value is kept.
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        img_right_share.setVisibility(columnRestrict ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds the share icon and link, optionally captures a screenshot, and shows the share
     * dialog, creating it on the first call.
     */
    public void shareShow() {
        String shareIconUrl = "";
        // Icon priority is sharePicUrl, then titleImageUrl, then fallbackImageUrl. With title "a"
        // and share pic "b" the icon is "b"; with only title "a" it is "a"; with none it stays "".
        if (!StringUtils.isEmpty(titleImageUrl)) {
            shareIconUrl = titleImageUrl;
        } else if (!StringUtils.isEmpty(fallbackImageUrl)) {
            shareIconUrl = fallbackImageUrl;
        }
        if (!StringUtils.isEmpty(sharePicUrl)) {
            shareIconUrl = sharePicUrl;
        }
        // With fileId "42" and columnStyle 2, the link is the web base URL followed by
        // "/special_detail?newsid=42_wzrbs&columnStyle=2".
        String shareUrl = ServerConfig.getInstance().getWebBaseUrl() + "/special_detail?newsid=" + fileId + "_wzrbs&columnStyle=" + columnStyle;
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            //分享生成截屏bitmap
            distroyWxBitmap(new EventMessages.ShareResultEvent(false, ""));
            shareBitmap = android.graphics.Bitmap.createBitmap(this.getWindow().getDecorView().getRootView().getWidth(), this.getWindow().getDecorView().getRootView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            rootView = this.getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            // shareBitmap now refers to the root view's drawing cache, which distroyWxBitmap later
            // destroys.
            shareBitmap = rootView.getDrawingCache();
        }
        // The dialog is built only on the first share, and later calls reshow the same instance,
        // so its title, URLs and screenshot are those from the first call.
        if (shareAlertDialog == null) {
            // The screenshot is cropped to a height equal to its own height minus the status bar
            // height, e.g. 2340 - 80 = 2260. With no screenshot, 0 is passed along with the null
            // bitmap.
            shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext,
                    specialTitle,
                    column != null ? column.columnId : -1,
                    columnFullName,
                    abstractText,
                    "0",
                    "3",
                    shareIconUrl,
                    shareUrl,
                    "" + fileId,
                    "" + fileId,
                    BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)),
                    null);
            shareAlertDialog.createShareDialog(this, false, 1);
            // Target type "3" is set only when the poster option is off; the poster route is
            // removed in either case.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.setTargetType("3");
            }
            shareAlertDialog.removePosterRoute();
            shareAlertDialog.showShareDialog();
        } else {
            shareAlertDialog.showShareDialog();
        }
    }
}
