/*
 * Shows the cached column list in a grid and lets the user switch to another column. initData
 * reads both the list and the current column from the ColumnCache singleton. Tapping a different
 * column posts a ColumnSelectEvent on the default EventBus and closes the screen. Tapping the
 * current column only closes it. ClickGuard drops rapid repeat taps.
 */
package com.galvovex.wuzhou.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnLocationAdapter;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.EventMessages;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public class SwitchLocationActivity extends BaseActivity {
    /**
     * Filled in by SwitchLocationActivity_ViewBinding from R.id.LocationGridView before initData
     * reads it.
     */
    @BindView(R.id.LocationGridView)
    GridView locationGridview;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.switch_location_activity_layout;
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
        setStatusBar();
    }

    @Override
    protected void initData() {
        // The listener indexes this same list, so grid positions and list indexes stay aligned as
        // long as the adapter shows the items in list order.
        ArrayList<ColumnClassifyResponse.ColumnsBean> columns = ColumnCache.getInstance().getColumnList();

        NewColumn currentColumn = ColumnCache.getInstance().currentColumn;
        // With no current column the grid gets no adapter or listener, so the screen shows an
        // empty grid.
        if(currentColumn==null){
            return;
        }

        // The current column ID is handed to the adapter along with the full list.
        ColumnLocationAdapter locationAdapter = new ColumnLocationAdapter(mContext, columns,currentColumn.columnID);
        locationGridview.setAdapter(locationAdapter);
        locationGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fast repeat tap is still reported to analytics but selects nothing and does
                // not close the screen.
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                ColumnClassifyResponse.ColumnsBean column = columns.get(position);
                // A different column is converted to a NewColumn and broadcast. Re-selecting the
                // current column skips the event but still falls through to finish().
                if(column.getColumnID()!=currentColumn.columnID){
                    EventBus.getDefault().post(new EventMessages.ColumnSelectEvent(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(column)));
                }
                // The event is posted before finish(), so subscribers receive the choice even
                // though this screen is closing.
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    protected String ActivityTitle() {
        return "区县频道";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

}
