/*
 * Hosts one news column's list. It takes the column and its top and list style numbers from the
 * launch extras, and in initView places a NewsColumnListFragment carrying those same three values
 * into the container. initView reads the fields that getBundleExtras sets, so the extras must be
 * read first. The page is held in portrait. Once changeFullFlag marks full screen, the back key
 * returns to portrait instead of closing the page, and orientation changes hide or restore the
 * system bars.
 */
package com.galvovex.wuzhou.home.ui.newsFragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewsColumnListActivity extends BaseActivity {


    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // The title is empty when no column was passed or its name is empty.
        if (column != null && !StringUtils.isEmpty(column.getColumnName())) {
            return column.getColumnName();
        } else {
            return "";
        }
    }

    private Column column;

    private int topStyle;
    private int listStyle;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Any failure here, such as null extras, is only printed. Fields not yet set keep their
        // defaults, so column stays null and both styles stay 0.
        try {
            column = (Column) extras.getSerializable("column");
            if(extras.containsKey("topStyle")){
                topStyle=extras.getInt("topStyle");
            }else{
                topStyle=1;
            }

            // Without a listStyle extra, the app-wide news list style from the loaded config is
            // used; a missing topStyle instead becomes 1.
            if(extras.containsKey("listStyle")){
                listStyle=extras.getInt("listStyle");
            }else{
                listStyle= ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.news_column_list_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected void initView() {
        if (DeviceUtils.supportsTranslucentBars()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new NewsColumnListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topStyle", topStyle);
        bundle.putInt("listStyle", listStyle);
        bundle.putSerializable("column", column);
        fragment.setArguments(bundle);
        ft.replace(R.id.fl_newColumnList_container, fragment);
        // The commit is skipped once the activity is finishing or destroyed, so the container then
        // stays empty.
        if (!NewsColumnListActivity.this.isDestroyed() && !isFinishing()) {
            ft.commit();
        }
    }

    @Override
    protected void initData() {


    }
    @OnClick({R.id.img_left_navagation_back, })
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.img_left_navagation_back) {
            onBackPressed();
        }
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

    private boolean fullScreenFlag=false;
    /**
     * Sets the flag that onKeyDown checks to decide whether back leaves full screen or leaves the
     * page.
     */
    public void changeFullFlag(boolean fullScreenFlag){
        this.fullScreenFlag=fullScreenFlag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the system bars and sets the window full screen. Portrait shows them
            // again, recolors the status bar with the inherited dialogColor and clears the flag.
            StatusBarUtils.hideSystemBars(getWindow().getDecorView());
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            StatusBarUtils.showSystemBars(getWindow().getDecorView());
            StatusBarUtils.setStatusBarColor(NewsColumnListActivity.this, dialogColor, 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate so the page starts in that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

    }

    /**
     * A true flag shows the back toolbar; false sets it GONE so it takes no space.
     */
    public void hideShowFullScreenViews(boolean flag){
        toorbar_back_lay.setVisibility(flag?View.VISIBLE:View.GONE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is taken from the event, not the keyCode argument. Back is always consumed:
        // in full screen it requests portrait and clears the flag, leaving the page open, and
        // otherwise it runs onBackPressed.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if(fullScreenFlag){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullScreenFlag=false;
                }else {
                    onBackPressed();
                }
                return true;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
