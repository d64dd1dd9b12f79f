/*
 * Assembles the reporter screen around a BaoLiaoReporterBean that must arrive in the launch
 * extras. initView picks header colours from the configured toolbar background, dark mode and the
 * gray theme, then fills the title and description from the bean. It then embeds a
 * BaoliaoListFragment keyed by the reporter's id. The generated binding wires the back arrow to
 * onClick.
 */
package com.galvovex.wuzhou.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.DeviceUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity;
import com.galvovex.wuzhou.baoliao.ui.BaoliaoListFragment;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Shows one reporter's name and description from the bean passed in the launch extras, the
 * tip-offs the reporter took, and input_to_me, which opens the tip-off form addressed to the
 * reporter.
 */
public class ReporterDataDetailActivity extends BaseActivity {
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.right_share)
    ImageView right_share;
    @BindView(R.id.reporter_img)
    ImageView reporter_img;
    @BindView(R.id.reporter_name)
    TextView reporter_name;
    @BindView(R.id.reporter_publish)
    TextView reporter_publish;
    @BindView(R.id.reporter_fans)
    TextView reporter_fans;
    @BindView(R.id.reporter_des)
    TextView reporter_des;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.reporter_status)
    TextView reporter_status;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    public TextView input_to_me;
    /**
     * Set only when the extras carry currentReporterBean. initView reads it without a null check,
     * so launches must supply it.
     */
    private BaoLiaoReporterBean reporterBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.reporter_data_detail_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null){
            if (extras.containsKey("currentReporterBean")){
                reporterBean = (BaoLiaoReporterBean) extras.getSerializable("currentReporterBean");
            }
        }
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected void initView() {
        // Applies these window flags only on devices that DeviceUtils.needsStatusBarFix reports,
        // then setStatusBar runs in every case.
        if (DeviceUtils.needsStatusBarFix()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();
        int backgroundColor, textColor, titleColor;
        // When the toolbar uses the theme colour, the header takes dialogColor with white text, or
        // white_dark text in dark mode. Otherwise it takes the toolbar colour with dialogColor
        // text and a separate title colour.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            backgroundColor = dialogColor;
            if (readApp.isDarkMode) {
                textColor = this.getResources().getColor(R.color.white_dark);
            } else {
                textColor = Color.WHITE;
            }

            titleColor = textColor;
        } else {
            backgroundColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            textColor = dialogColor;
            // Dark mode replaces the parsed toolbar background with white_dark and uses the dark
            // title colour; light mode uses black titles.
            if (readApp.isDarkMode) {
                backgroundColor = this.getResources().getColor(R.color.white_dark);
                titleColor = this.getResources().getColor(R.color.title_text_color_dark);
            } else {
                titleColor = Color.BLACK;
            }

            // With themeGray equal to 1, the background falls back to dialogColor, overriding both
            // earlier choices.
            if (themeData.themeGray == 1) {
                backgroundColor = dialogColor;
            }
        }
        // textColor tints the back and share icons, while titleColor goes to the name, count and
        // title text views.
        left_back.setColorFilter(textColor);
        right_share.setColorFilter(textColor);
        reporter_name.setTextColor(titleColor);
        reporter_publish.setTextColor(titleColor);
        reporter_fans.setTextColor(titleColor);
        title.setTextColor(titleColor);
        parent_layout.setBackgroundColor(backgroundColor);

        // The screen title shows the reporter's name, and reporter_des shows the bean's
        // description.
        title.setText(reporterBean.getReportName());
        reporter_des.setText(reporterBean.getDes());

        // Looked up directly rather than through the binding. Its click passes isHomeLeft and the
        // same bean to BaoLiaoActivity.
        input_to_me = (TextView) findViewById(R.id.input_to_me);
        input_to_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BaoLiaoActivity.class);
                intent.putExtra("isHomeLeft", true);
                intent.putExtra("currentReporterBean", reporterBean);
                startActivity(intent);
            }
        });
        BaoliaoListFragment fragment = new BaoliaoListFragment();
        Bundle bundle = new Bundle();
        try {
            // Passes the id through its string form to get an int: "12" gives 12, while a
            // non-numeric or out-of-range id gives 0 via the catch.
            bundle.putInt("reporterID", Integer.parseInt(String.valueOf(reporterBean.getReportId())));
        } catch (NumberFormatException e) {
            bundle.putInt("reporterID", 0);
        }
        fragment.setArguments(bundle);
        // Replaces whatever is in reporter_tip_offs. commitAllowingStateLoss commits even after
        // state has been saved, without throwing, at the risk of the change being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.reporter_tip_offs, fragment)
                .commitAllowingStateLoss();

    }

    @Override
    protected void initData() {

    }

    /**
     * Reached through the binding's listener on left_back. It calls onBackPressed and then records
     * the click for analytics.
     */
    @OnClick({R.id.left_back})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
