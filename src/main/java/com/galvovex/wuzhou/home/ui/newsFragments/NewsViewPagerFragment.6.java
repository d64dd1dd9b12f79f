package com.galvovex.wuzhou.home.ui.newsFragments;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import cn.talrolor.city.ColumnConfigManager;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ColumnsView;
import cn.talrolor.city.ColumnsPresenter;
import cn.talrolor.city.NewsPageCallback;
import cn.talrolor.city.RequestCallback;
import cn.talrolor.city.BasePresenter;
import cn.talrolor.city.ColumnTabAdapter;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.AdvHelperFactory;
import cn.talrolor.city.Subscribe;
import cn.talrolor.city.AdvHelper;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.AdvRequest;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends BaseFragment implements ColumnsView, ViewPager.i, ColumnTabAdapter.Callback,ColumnChangeListener ,NewsPageCallback{

    public NewColumn currentColumn2;
    private NewColumn currentColumn;
    public NewColumn fixedColumn;
    private String columnKey;

    ColumenAdvBean.ListBean advBean;//悬浮图标
    public int advColumnId=0;  //广告匹配id
    private int currentPosition = 0;// 当前的fragment下标
    boolean dataLoaded = false;

    public ArrayList<NewColumn> columns = new ArrayList<>();
    private ArrayList<NewColumn> secondaryColumns = new ArrayList<>();
    boolean hasAudioColumn;

    private HomePresenter columnPresenter;
    private HashMap<Integer, ArrayList<NewColumn>> columnsByType;
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private BasePresenter columnPresenterHelper = null;

    @BindView(R.id.img_Floating_home_msg) ImageView imgFloatingHomeMsg;//悬浮
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    int tabPosition;
    private boolean customIconEnabled = false;


    public void loadCurrentColumnAdv() {
        // Also covers an empty list and a position left past the end by a shorter reload.
        if (columns == null||columns.size()<=currentPosition){
            return;
        }
        NewColumn currentColumn = columns.get(currentPosition);
        AdvHelper advHelper = AdvHelperFactory.create(context, activity);
        // Once an advert has been shown, this returns early, so the icon visibility and the
        // floating request are skipped too.
        if (advHelper.hasAdvShown()){
            return;
        }
        // Only a missing map entry lets the dialog show; any stored value, true or false, keeps it
        // from showing.
        Boolean isAdvColumn = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
        if (AdvRequest.isAdvColumnStyle(currentColumn.columnStyle) && (isAdvColumn == null)&&((BaseActivity) getActivity()).checkAdvDialogHasPermission(currentColumn,this.currentColumn)) { //广告类型的栏目
            advHelper.showAdv(String.valueOf(currentColumn.getColumnID()));
        }
        // For these styles the icon is only ever made visible, and only once an advert bean
        // exists; any other style hides it.
        if (currentColumn.columnStyle.equals("新闻") ||//设置顶部悬浮图标
                currentColumn.columnStyle.equals("新闻icon") ||
                currentColumn.columnStyle.equals("直播")  ||currentColumn.columnStyle.equals("地方") ||
                currentColumn.columnStyle.equals("视频")||currentColumn.columnStyle.equals("活动")){
            if (advBean !=null) {
                imgFloatingHomeMsg.setVisibility(View.VISIBLE);
            }
        }else{
            imgFloatingHomeMsg.setVisibility(View.GONE);
        }
        //获取悬浮请求
        new AdvRequest().loadFloatingAdv(advColumnId + "", new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s, String columnId) {
                if (s != null) {
                    ColumenAdvBean advBeanAll = ColumenAdvBean.objectFromData(s);
                    handleFloatingAdv(columnId, advBeanAll);
                }
            }

            @Override
            public void onFail(String s, String s1) {

            }
        });
    }

    //自定义栏目icon图标
    public void refreshCustomColumnIcon(){
        // The call reaches the host activity, so it is skipped while the fragment or activity is
        // going away.
        if (isDetached() || isRemoving() || activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        // The custom icon shows when there are more than three pages or a recommendation column
        // was reported; with no pages or no columns it is hidden.
        if (fragments.size() > 0 && columns.size() > 0){
            if (activity instanceof HomeActivityNew){
                ((HomeActivityNew)activity).setCustomColumnIcon(fragments.size() > 3 || customIconEnabled);
            }
        }else{
            if (activity instanceof HomeActivityNew){
                ((HomeActivityNew)activity).setCustomColumnIcon(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.ColumnSwitchEvent switchColumnEvent){
        // 处理切换栏目
        if (readerApp.configBean.FenceSetting.auto_select_index0_page){
            int current = switchColumnEvent.currentIndex;
            int target = switchColumnEvent.targetIndex;
            int selfPosition = tabPosition;
            // Only the fragment whose tab is the target of a real tab change jumps back to its
            // first page.
            if (current!=target&&selfPosition==target){
                setCurrentPosition(0);
            }
        }
    }

    public void saveColumnList(ArrayList<NewColumn> newColumns) {
        this.columns = newColumns;
        // The list is cached only when both the presenter helper and the column config exist;
        // otherwise it is kept in memory only.
        if (columnPresenterHelper != null&&ColumnConfigManager.getInstance().columnsConfig!=null) {
            String columnJsonStr = ((ColumnsPresenter) columnPresenterHelper).getColumnsCacheKey(ColumnConfigManager.getInstance().columnsConfig.defaultShow);
            CacheManager.getInstance().cacheStore.putColumns(columnJsonStr, newColumns);
        }
    }

    public void setSlideEnabled(boolean enable){
        vpNews.setSlide(enable);
    }

    @Override
    public void onColumnsLoaded(NewColumn currentColumn, ArrayList<NewColumn> columns,
                                           ArrayList<NewColumn> secondaryColumns, ArrayList<ColumnsResponse.ChannelBean> channels, HashMap<Integer, ArrayList<NewColumn>> columnsByTypeMap,
                                           int hasAudio, boolean hasRecColumn){
        try {
            customIconEnabled = hasRecColumn;
            this.currentColumn = currentColumn;
            this.columns = columns;
            this.channelBeans = channels;
            this.columnsByType = columnsByTypeMap;
            if (!"新闻icon".equals(currentColumn.columnStyle)) {
                this.columns = TwoLineColumnRecyclerView.sortColumns(this.columns);
            }
            String recSettingState = cache.getString("recSettingState");
            // The recommendation setting counts as on unless the cached value is exactly "0"; a
            // missing value also counts as on.
            boolean isRec = !"0".equals(recSettingState) || recSettingState == null;
            if(isRec){
                for (int i = 0; i < this.columns.size(); i++) {
                    if ("推荐".equalsIgnoreCase(this.columns.get(i).columnStyle)) {
                        // With no stored setting the recommendation column stays among the tabs;
                        // with a stored value it is taken out of the tabs, but the app flag is set
                        // either way.
                        if (recSettingState==null){
                            readerApp.hasRecColumn = true;
                        }else{
                            readerApp.hasRecColumn = true;
                            this.columns.remove(i);
                        }
                    }
                }
            }
            for (int i = 0; i < this.columns.size(); i++) {
                NewColumn column = this.columns.get(i);
                // The first column marked "1" wins; fixedColumn keeps its earlier value if none
                // matches.
                if ("1".equals(column.leftSlideFixed)) { // 查询固定栏目
                    fixedColumn = column;
                    break;
                }
            }

            if (this.columns != null && this.columns.size() > 0) {
                currentColumn2 = this.columns.get(0);
            }
            this.secondaryColumns = secondaryColumns;

            if (hasAudio > 0) {
                hasAudioColumn = true;
                dataLoaded = false;
                columnPresenter = new HomePresenter(this);
                columnPresenter.loadColumnData(hasAudio + "");
            }

            // With an audio column, dataLoaded has just been reset to false, so the page list is
            // not rebuilt here; without one it is rebuilt at once.
            if (!hasAudioColumn || dataLoaded){
                NewsViewPagerFragment.this.refreshFragmentList(false,false);
            }
            loadCurrentColumnAdv();
            updateNiceTabVisibility();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
