/*
 * Shows one column's tags in a five-column grid, lets the user pick some, and submits the picked
 * ids. Taps go through the grid adapter's click listener, which mirrors each pick into
 * selectedTags. The draggable selected-tags view made in setSelectedList is backed by that same
 * list, so each change is followed by updateData and notifyDataSetChanged. The next button joins
 * the ids, sends them through ClassTagManager and, on success, stores the list as JSON and closes.
 * pageType 0 shows skip and next and marks the page as shown; pageType 1 shows cancel and save,
 * may submit an empty set and posts a refresh event.
 */
package com.galvovex.wuzhou.classTag.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ClassTagAdapter;
import cn.talrolor.city.ClassTagManager;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.SelectedTagAdapter;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.MyNestedScrollView;
import com.galvovex.wuzhou.widget.classifView.DragGridView2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 栏目标签选择页面
 */
public class ClassTagSelectActivity extends BaseActivity {


    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    @BindView(R.id.top_center_title)
    TextView top_center_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.next_tv)
    TextView next_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    /**
     * 页面类型，由启动参数 pageType 传入（0 或 1）
     */
    private int pageType;
    /**
     * Stays null until a non-empty load succeeds, and the click handlers test it for exactly that.
     */
    private ClassTagAdapter tagAdapter;
    /**
     * Tags saved earlier for this column and user key; passed to the grid adapter, and used as the
     * preselection when there are no my-tags.
     */
    private ArrayList<ClassTagBean> cachedTags;

    private int columnID;
    private String title;

    @BindView(R.id.mClassifyView)
    DragGridView2 mClassifyView;
    @BindView(R.id.selected_tv)
    TextView selected_tv;
    @BindView(R.id.nestedScrollView)
    MyNestedScrollView nestedScrollView;

    public SelectedTagAdapter selectedAdapter;
    /**
     * Shared by reference with SelectedTagAdapter, so it is changed in place rather than replaced.
     */
    private ArrayList<ClassTagBean> selectedTags = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras, title stays null, so ActivityTitle uses its default text, and pageType
        // and columnID stay 0.
        if (extras != null) {
            title = extras.getString("title");
            pageType = extras.getInt("pageType", 0);
            columnID = extras.getInt("columnID", 0);
        }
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
    protected int getContentViewLayoutID() {
        return R.layout.class_tag_select_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return StringUtils.isEmpty(title) ? "设置感兴趣的内容" : title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        setSwipeBackEnable(false);
        if (ReaderApplication.getInstace().olderVersion) {
            tv_title.setTextSize(22);
            baoliao_save.setTextSize(18);
        }
        baoliao_save.setVisibility(View.VISIBLE);
        // pageType 0 gets skip and next labels; any other value gets cancel and save.
        if (pageType == 0) {
            baoliao_save.setText("跳过");
            next_tv.setText("下一步");
        } else {
            baoliao_save.setText("取消");
            next_tv.setText("保存");
        }

        Drawable background = mToolbar.getBackground();
        // On a plain white toolbar the right button copies the title's text color, or uses black
        // when there is no title view, so it stays readable.
        if(background instanceof ColorDrawable &&((ColorDrawable)background).getColor() == Color.WHITE){
            if(tv_title!=null){
                baoliao_save.setTextColor(tv_title.getCurrentTextColor());
            }else {
                baoliao_save.setTextColor(Color.BLACK);
            }
        }
        // Turns off nested scrolling on the grid so it does not take scroll gestures itself.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        ClassTagManager.getInstance().requestTags(columnID, new ResultCallback<ArrayList<ClassTagBean>>() {
            @Override
            public void onFail(ArrayList<ClassTagBean> result) {
                // On failure the page closes only when the home screen is not already present.
                if (!readApp.isExistsHome){
                    finish();
                }
            }

            @Override
            public void onSuccess(ArrayList<ClassTagBean> result) {
                // An empty or null result shows the error layout and leaves tagAdapter null, so
                // next simply closes the page.
                if (result == null || result.size() == 0) {
                    layout_error.setVisibility(View.VISIBLE);
                } else {
                    cachedTags = ClassTagManager.getInstance().getCachedTags(columnID, AppFlags.tagsPerUser);
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
                    recyclerView.setLayoutManager(layoutManager);
                    tagAdapter = new ClassTagAdapter(result, cachedTags, mContext);
                    recyclerView.setAdapter(tagAdapter);
                    tagAdapter.setOnItemClickListener(new ClassTagAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, ClassTagBean classTag, boolean isCancel) {
                            refreshNextState();
                            // The selected list is created here on the first tap if loading did
                            // not already create it.
                            if (selectedAdapter == null) {
                                setSelectedList();
                            }
                            if (!isCancel) {//取消选中
                                // Removes only the first entry whose labelID or id equals the
                                // tapped tag's id; a tag with id 0 removes nothing. Example:
                                // unchecking tag 12 drops the first entry with labelID 12 or id
                                // 12.
                                for (int i = 0; i < selectedTags.size(); i++) {
                                    if (selectedTags.get(i).labelID == classTag.id || selectedTags.get(i).id == classTag.id) {
                                        if (classTag.id != 0) {
                                            selectedTags.remove(i);
                                            break;
                                        }
                                    }
                                }
                                selectedAdapter.updateData(selectedTags);
                            } else {//选中
                                selectedTags.add(classTag);
                                selectedAdapter.updateData(selectedTags);
                            }
                            selectedAdapter.notifyDataSetChanged();
                            updateSelectedVisibility();
                        }
                    });
                    // Unfold-style columns start with the user's my-tags selected, falling back to
                    // the cached tags; other columns start with an empty selection.
                    if(ClassTagManager.getInstance().currentColumn != null && ClassTagManager.getInstance().currentColumn.isColumnUnfoldStyle()){
                        ArrayList<NewColumn.myTagsBean> myTags = ClassTagManager.getInstance().getMyTags();
                        if(myTags != null && myTags.size() > 0){
                            for(int i=0;i<myTags.size();i++){
                                selectedTags.add(ClassTagManager.convertToClassTag(myTags.get(i)));
                            }
                        }else{
                            if(cachedTags!=null && cachedTags.size() > 0) {
                                for(int i=0;i<cachedTags.size();i++){
                                    selectedTags.add(cachedTags.get(i));
                                }
                            }
                        }
                        setSelectedList();
                    }
                    // Sets the next button style from the adapter's initial checked states.
                    refreshNextState();
                }
            }

            @Override
            public void onStart() {

            }
        }, false);
    }

    /**
     * Returns the live selection list, not a copy, recreating it only if it is null.
     */
    public ArrayList<ClassTagBean> getColumnCacheTagListSelected() {
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        return selectedTags;
    }

    /**
     * 如果选中了标签，则"下一步"或"保存"  显示不同颜色
     */
    private void refreshNextState() {
        // Reads the checked map by keys 0 to size-1, so it expects grid positions as keys; any
        // true entry gives the enabled style, otherwise the faded one.
        if (tagAdapter != null) {
            HashMap<Integer, Boolean> checkedState = tagAdapter.getCheckedState();
            boolean isSelect = false;
            for (int i = 0; i < checkedState.size(); i++) {
                if (checkedState.get(i)) {
                    isSelect = true;
                    updateNextButtonStyle(true);
                    break;
                }
            }
            if (!isSelect) {
                updateNextButtonStyle(false);
            }
        }
    }

    /**
     * Handles skip or cancel, clear, and next; every click is reported to the analytics helper at
     * the end.
     */
    @OnClick({R.id.baoliao_save, R.id.delete_tv, R.id.next_tv})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baoliao_save://跳过、取消
                // Skipping the pageType 0 page still records it as shown for this user key.
                if (pageType == 0) {
                    ClassTagManager.getInstance().markShown(AppFlags.tagsPerUser);
                }
                finish();
                break;
            case R.id.delete_tv: //清空
                // Clearing unchecks every grid tag and empties the selection list in place, so the
                // selected adapter holding that list shows nothing.
                if (tagAdapter != null) {
                    tagAdapter.clearSelection(true);
                }
                // selectedAdapter exists only once setSelectedList has created it.
                selectedTags.clear();
                if (selectedAdapter != null) {
                    selectedAdapter.updateData(selectedTags);
                    selectedAdapter.notifyDataSetChanged();
                }
                updateSelectedVisibility();
                updateNextButtonStyle(false);
                break;
            case R.id.next_tv:
                if (pageType == 0) {
                    ClassTagManager.getInstance().markShown(AppFlags.tagsPerUser);
                }
                // Checked grid items are flagged isFollow on the adapter's own items; selectedTags
                // is not touched here.
                if (tagAdapter != null) {
                    HashMap<Integer, Boolean> checkedState = tagAdapter.getCheckedState();
                    for (int i=0;i<checkedState.size();i++){
                        if(checkedState.get(i)){
                            tagAdapter.items.get(i).isFollow=true;
                        }
                    }
                    // Each entry adds its id when positive, else its labelID when positive, else
                    // nothing. Example: {id 5}, {id 0, labelID 9}, {id 0, labelID 0} give ",5,9",
                    // trimmed below to "5,9".
                    String tagSerial = "";
                    for (int i = 0; i < selectedTags.size(); i++) {
                        if(selectedTags.get(i).id>0){
                            tagSerial += "," + selectedTags.get(i).id;
                        }else if(selectedTags.get(i).labelID>0){
                            tagSerial += "," + selectedTags.get(i).labelID;
                        }
                    }
                    // With pageType 0 and nothing selected, nothing is sent and the page stays
                    // open; pageType 1 may send an empty string.
                    if (selectedTags.size() > 0 || pageType == 1) {
                        if (!StringUtils.isEmpty(tagSerial) && tagSerial.startsWith(",")) {
                            tagSerial = tagSerial.substring(1, tagSerial.length());
                        }
                        ClassTagManager.getInstance().submitTags(columnID,tagSerial, new ResultCallback<String>() {
                            @Override
                            public void onFail(String msg) {

                                // On failure the message is shown and the page stays open with the selection kept.
                                ToastUtils.show("" + msg);
                            }

                            @Override
                            public void onSuccess(String msg) {
                                saveSelectionAndFinish(msg, selectedTags);
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                    }
                } else {
                    // 标签数据未加载
                    finish();
                }
                break;
        }
        // Runs for every click, including those that called finish above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * Saves the selection as JSON for this column and user key, then closes. For pageType 1,
     * unfold-style columns get the new tags pushed into ClassTagManager plus a "refresh_1" event;
     * other columns get "refresh_0".
     */
    private void saveSelectionAndFinish(String msg, List<ClassTagBean> selected) {
        String selectedJson = JSON.toJSONString(selected);
        ClassTagManager.getInstance().saveTags(columnID, AppFlags.tagsPerUser, selectedJson);

        ToastUtils.show("" + msg);

        if (pageType == 1) {
            if (ClassTagManager.getInstance().currentColumn != null && ClassTagManager.getInstance().currentColumn.isColumnUnfoldStyle()) {
                // The cast holds because the only caller passes selectedTags, an ArrayList.
                ClassTagManager.getInstance().setColumnTags((ArrayList<ClassTagBean>) selected);
                ClassTagManager.getInstance().notifyTagsChanged();
                EventBus.getDefault().post(new EventMessages.RefreshEvent("refresh_1"));
            }else{
                EventBus.getDefault().post(new EventMessages.RefreshEvent("refresh_0"));
            }
        }

        finish();
    }

    /**
     * Disabled style puts alpha 60 before the theme color, e.g. "#1E88E5" becomes "#601E88E5", or
     * uses "#60999999" in gray mode; enabled style uses the theme color, or dialogColor in gray
     * mode. pageType 1 always ends with dialogColor.
     */
    private void updateNextButtonStyle(boolean isEnabled) {
        String themeColor = themeData.themeColor;
        if (!isEnabled) {
            themeColor = themeColor.replace("#", "#60");
            if(readApp.isOneKeyGray){
                themeColor = "#60999999";
            }
        }

        GradientDrawable nextDrawable = ShapeDrawableUtil.createShape(DensityUtils.dp2px(mContext, 6.0F), isEnabled ? (readApp.isOneKeyGray ? dialogColor : Color.parseColor(themeColor)) : Color.parseColor(themeColor), true, 0);
        if (pageType == 1) {
            nextDrawable = ShapeDrawableUtil.createShape(DensityUtils.dp2px(mContext, 6.0F), dialogColor, true, 0);
        }
        next_tv.setBackground(nextDrawable);
    }

    private void updateSelectedVisibility() {
        // The header and the draggable list are hidden together whenever the selection is empty.
        if (selectedTags.size() == 0) {
            selected_tv.setVisibility(View.GONE);
            mClassifyView.setVisibility(View.GONE);
        } else {
            selected_tv.setVisibility(View.VISIBLE);
            mClassifyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * 显示已选标签列表
     */
    public void setSelectedList() {
        // The first call creates the adapter over selectedTags and links the drag view to the
        // scroll view; later calls only refresh the adapter. Both paths end by syncing visibility.
        if (selectedAdapter == null) {
            selectedAdapter = new SelectedTagAdapter(selectedTags);
            mClassifyView.setNestedScrollView(nestedScrollView);
            mClassifyView.setAdapter(selectedAdapter);
            mClassifyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the measurement runs only once, on the first layout pass.
                    mClassifyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int dragHeight = mClassifyView.getMeasuredHeight();//查看被托管的view的高度
                    // A zero height keeps the old limit. The limit adds 46dp (65dp in
                    // older-version mode) and the status bar height; e.g. 300px measured at
                    // density 2 with a 50px status bar gives 300 + 92 + 50 = 442px.
                    if (dragHeight > 0) {
                        int extraHeightDp = ReaderApplication.getInstace().olderVersion ? 65 : 46;
                        mClassifyView.dragLimitHeight = dragHeight + DensityUtils.dp2px(mContext, extraHeightDp) + ReaderApplication.getInstace().staBarHeight;
                    }
                }
            });
        } else {
            selectedAdapter.updateData(selectedTags);
            selectedAdapter.notifyDataSetChanged();
        }
        updateSelectedVisibility();
    }
}
