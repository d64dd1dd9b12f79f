/*
 * Hosts a reporter list fragment in a mode chosen by the "ReporterPageType" extra. Type 0 is
 * selection mode for a tip-off, where the 完成 button, the toolbar back action and the hardware back
 * key all end by asking the fragment to send its result and close; other types only show the list.
 * The whole extras bundle is handed to the fragment unchanged.
 */
package com.galvovex.wuzhou.home.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.OnBackListener;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.socialHub.ReporterListFragment;
import com.galvovex.wuzhou.util.NetworkUtils;

public class BaoLiaoReporterSelectListActivity extends BaseActivity {

    @BindView(R.id.baoliao_save)
    TextView baoliao_save;


    private Bundle fragmentArgs;// 存储参数
    private int pageType = 0;//0:报料 其它情况都是查看记者
    private String title;
    private ReporterListFragment reporterFragment;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return title;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // 存储参数，传给记者列表
            fragmentArgs = extras;
            // A missing type defaults to 2. Type 0 gives 选择记者, type 2 gives 记者名片, and any other
            // value gives 全部记者. With null extras, title stays null and pageType stays 0.
            pageType = fragmentArgs.getInt("ReporterPageType", 2);
            if (pageType == 0) {
                title = "选择记者";
            } else if (pageType == 2) {
                title = "记者名片";
            } else {
                title = "全部记者";
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reporter_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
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
    protected void initView() {
        setStatusBar();
        //记者选择
        if (pageType == 0) {
            // In selection mode the save button and the back arrow both confirm the choice instead
            // of leaving directly.
            baoliao_save.setVisibility(View.VISIBLE);
            baoliao_save.setText("完成");
            setLeftBackListener(new OnBackListener() {
                @Override
                public void onBack() {
                    confirmSelection();
                }
            });
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        reporterFragment = new ReporterListFragment();
        reporterFragment.setArguments(fragmentArgs);
        transaction.replace(R.id.frame_layout, reporterFragment);
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // of that change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in selection mode is consumed and routed to confirmSelection; other modes keep the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && pageType == 0) {
            confirmSelection();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmSelection() {
        // Does nothing if the fragment has not been created yet.
        if (reporterFragment != null) {
            reporterFragment.sendResultAndClose();
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @OnClick({R.id.baoliao_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoliao_save:
                confirmSelection();
                break;
        }
    }
}
