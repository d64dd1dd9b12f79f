package com.galvovex.wuzhou.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity;
import com.galvovex.wuzhou.baoliao.ui.BaoliaoListFragment;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * A reporter's page ("currentReporterBean"): who the reporter is, the tip-offs the reporter took,
 * and input_to_me, which opens the tip-off form addressed to this reporter.
 */
public class ReporterViewPagerDetailsActivity extends BaseActivity {

    public TextView input_to_me;

    private BaoLiaoReporterBean reporter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        reporter = (BaoLiaoReporterBean) extras.getSerializable("currentReporterBean");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reporter_view_pager_details;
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
        return reporter != null ? reporter.getReportName() : null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        input_to_me = (TextView) findViewById(R.id.input_to_me);
        if (reporter == null) {
            return;
        }
        ((TextView) findViewById(R.id.reporter_des)).setText(reporter.getDes());
        input_to_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BaoLiaoActivity.class);
                intent.putExtra("isHomeLeft", true);
                intent.putExtra("currentReporterBean", reporter);
                startActivity(intent);
            }
        });
        BaoliaoListFragment fragment = new BaoliaoListFragment();
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("reporterID", Integer.parseInt(String.valueOf(reporter.getReportId())));
        } catch (NumberFormatException e) {
            bundle.putInt("reporterID", 0);
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.reporter_tip_offs, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
