package com.galvovex.wuzhou.home.ui.newsFragments;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import butterknife.OnClick;
import cn.talrolor.city.FollowColumnHelper;
import cn.talrolor.city.MoreColumnAdapter;
import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.LogUtils2;
import cn.talrolor.city.NewsColumnView;
import cn.talrolor.city.NewsPageCallback;
import cn.talrolor.city.MyColumnAdapter;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ColumnChangeListener;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class NewsViewPagerFragment extends BaseFragment implements NewsColumnView, ViewPager.i, MyColumnAdapter.OnColumnClickListener, ColumnChangeListener, NewsPageCallback {
    public int defaultShowIndex;
    public int moreCategoryId;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    public boolean columnChanged = false;
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;
    private HashMap<Integer, ArrayList<NewColumn>> columnsByType;
    private NewsColumnPresenter presenter;
    ColumenAdvBean.ListBean advBean;
    int floatingAdvValue = 0;
    public int advColumnId = 0;
    private NewColumn currentColumn;
    private String currentTitle;
    private String parentColumnName = "";
    private String columnId = "";
    private int currentPosition = 0;
    private AudioService.AudioBinder audioBinder;
    private ArrayList<NewColumn> moreColumns = new ArrayList<>();
    int tabPosition;

    public void setupColumnViews() {
        NewColumn column;
        // Nothing is built until a current column and at least one column exist.
        if (currentColumn == null || columns.size() == 0) {
            return;
        }
            tabPosition = getCurrentPosition();
            // Everything below writes into HomeActivityNew fields, so any other host activity gets
            // no column editor.
            if (!(this.mActivity instanceof HomeActivityNew)) {
                return;
            }
            ((HomeActivityNew) this.mActivity).aboveAdapter = new MyColumnAdapter(this.mContext, this, this.advColumnId, this, this.readApp.isDarkMode, defaultShowIndex);
            if (channelBeans != null && channelBeans.size() > 0) {
                // A type 1 channel names the "my" section and supplies defaultShowIndex. A type 0
                // channel names the "more" section and supplies moreCategoryId. If several
                // channels share a type, the last one wins.
                for (ColumnsResponse.ChannelBean channel:channelBeans) {
                    int type = channel.type;
                    if (mActivity instanceof HomeActivityNew) {
                        if (type == 1) {
                            ((HomeActivityNew) this.mActivity).my_category_text.setText(channel.name);
                            defaultShowIndex = channel.id;
                        } else if (type == 0) {
                            ((HomeActivityNew) this.mActivity).more_category_text.setText(channel.name);
                            moreCategoryId = channel.id;
                        }
                    }
                }
            }
            // Channels at indices 2, 3 and 4 feed custom sections 1 to 3, and anything past index
            // 4 is ignored. A section is shown only when columnsByType has a list for that
            // channel's id; otherwise it is hidden.
            if (columnsByType != null && columnsByType.size() > 0 && channelBeans != null && channelBeans.size() > 2) {
                if (channelBeans.size() >= 3) {
                    ColumnsResponse.ChannelBean channel = channelBeans.get(2);
                    ArrayList<NewColumn> custom1Columns = columnsByType.get(channel.id);
                    if (custom1Columns != null) {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout1.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) this.mActivity).custom_channel_text1.setText(channel.name);
                            ((HomeActivityNew) this.mActivity).customColumnAdapter1 = new MoreColumnAdapter(this.mContext, readApp.isDarkMode, ((HomeActivityNew) this.mActivity).moreNodata1, channel.id);
                            setupColumnGrid(((HomeActivityNew) this.mActivity).custom_gridview1, ((HomeActivityNew) this.mActivity).customColumnAdapter1, custom1Columns, ((HomeActivityNew) this.mActivity).moreNodata1);
                            ((HomeActivityNew) this.mActivity).aboveAdapter.setCustomColumns1(channel.id, custom1Columns, ((HomeActivityNew) this.mActivity).custom_gridview1, ((HomeActivityNew) this.mActivity).customColumnAdapter1);
                        }
                    } else {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout1.setVisibility(View.GONE);
                    }
                }
                // 自定义栏目 第二个
                if (channelBeans.size() >= 4) {
                    ColumnsResponse.ChannelBean channel = channelBeans.get(3);
                    ArrayList<NewColumn> custom1Columns = columnsByType.get(channel.id);
                    if (custom1Columns != null) {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) this.mActivity).custom_channel_text2.setText(channel.name);
                            ((HomeActivityNew) this.mActivity).customColumnAdapter2 = new MoreColumnAdapter(this.mContext, readApp.isDarkMode, ((HomeActivityNew) this.mActivity).moreNodata2, channel.id);
                            setupColumnGrid(((HomeActivityNew) this.mActivity).custom_gridview2, ((HomeActivityNew) this.mActivity).customColumnAdapter2, custom1Columns, ((HomeActivityNew) this.mActivity).moreNodata2);
                            ((HomeActivityNew) this.mActivity).aboveAdapter.setCustomColumns2(channel.id, custom1Columns, ((HomeActivityNew) this.mActivity).custom_gridview2, ((HomeActivityNew) this.mActivity).customColumnAdapter2);
                        }
                    } else {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.GONE);
                    }
                }
                // 自定义栏目 第三个
                if (channelBeans.size() >= 5) {
                    ColumnsResponse.ChannelBean channel = channelBeans.get(4);
                    ArrayList<NewColumn> custom1Columns = columnsByType.get(channel.id);
                    if (custom1Columns != null) {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) this.mActivity).custom_channel_text3.setText(channel.name);
                            ((HomeActivityNew) this.mActivity).customColumnAdapter3 = new MoreColumnAdapter(this.mContext, readApp.isDarkMode, ((HomeActivityNew) this.mActivity).moreNodata3, channel.id);
                            setupColumnGrid(((HomeActivityNew) this.mActivity).custom_gridview3, ((HomeActivityNew) this.mActivity).customColumnAdapter3, custom1Columns, ((HomeActivityNew) this.mActivity).moreNodata3);
                            ((HomeActivityNew) this.mActivity).aboveAdapter.setCustomColumns3(channel.id, custom1Columns, ((HomeActivityNew) this.mActivity).custom_gridview3, ((HomeActivityNew) this.mActivity).customColumnAdapter3);
                        }
                    } else {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                if (channelBeans.size() == 3) {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.GONE);
                        ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                if (channelBeans.size() == 4) {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) this.mActivity).custom_layout1.setVisibility(View.GONE);
                    ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                }
            }

            ArrayList<NewColumn.myTagsBean> list = FollowColumnHelper.getInstance().getMyTags();
            // Follow columns are shown only when a follow column exists. Cached tags are used
            // directly; otherwise they are loaded asynchronously.
            if (FollowColumnHelper.getInstance().followColumn != null) {
                if (list != null && list.size() > 0) {
                    showFollowColumns(list);
                } else {
                    FollowColumnHelper.getInstance().loadMyTags(new ResultCallback<ArrayList<ClassTagBean>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ArrayList<ClassTagBean> result) {
                            // An empty or null result hides the follow section. A failure leaves
                            // the section as it is.
                            if (result != null && result.size() > 0) {
                                ArrayList<NewColumn.myTagsBean> myTags = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    ClassTagBean classTagBean = result.get(i);
                                    NewColumn.myTagsBean tag = FollowColumnHelper.toMyTagsBean(classTagBean);
                                    myTags.add(tag);
                                }
                                showFollowColumns(myTags);
                            } else {
                                ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).custom_follow_column_layout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFail(ArrayList<ClassTagBean> result) {

                        }
                    });
                }
            } else {
                ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).custom_follow_column_layout.setVisibility(View.GONE);
            }

            ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).underColumnAdapter = new MoreColumnAdapter(NewsViewPagerFragment.this.mContext, readApp.isDarkMode, ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).moreNodata,moreCategoryId);
            ((HomeActivityNew) this.mActivity).aboveAdapter.setData(columns, moreColumns, currentColumn);
            ((HomeActivityNew) this.mActivity).customGridviewAbove.setAdapters(((HomeActivityNew) this.mActivity).aboveAdapter, ((HomeActivityNew) this.mActivity).underColumnAdapter,columns);
            ((HomeActivityNew) this.mActivity).aboveAdapter.setMoreAdapter(((HomeActivityNew) this.mActivity).underColumnAdapter);
            ((HomeActivityNew) this.mActivity).aboveAdapter.setMoreGridView(((HomeActivityNew) this.mActivity).customGridviewUnder);
            ((HomeActivityNew) this.mActivity).customGridviewAbove.setAdapter(((HomeActivityNew) this.mActivity).aboveAdapter);
            // tabPosition comes from getCurrentPosition() and must be a valid index into columns,
            // or this get throws.
            column = columns.get(tabPosition);
            ((HomeActivityNew) this.mActivity).aboveAdapter.setSelected(tabPosition, column.columnID, column.labelID > 0);
            ((HomeActivityNew) this.mActivity).customGridviewAbove.setIsLongClick(false);
            // 顶部栏目 gridview 监听可拖动栏目放置位置交换
            ((HomeActivityNew) this.mActivity).customGridviewAbove.setOnChangeListener(new DragGridView.OnChangeListener() {
                @Override
                public void onChange(final int fromPosition, final int toPosition) {
                    LogUtils2.debug("column", "onChange   form:" + fromPosition + "---- to:" + toPosition);
                    // Set before the bounds check, so even a rejected drag marks the columns as
                    // changed.
                    columnChanged = true;
                    if (fromPosition < 0) {
                        return;
                    }
                    ArrayList<NewColumn> list = ((HomeActivityNew) mActivity).aboveAdapter.columns;
                    NewColumn editClickColumn = list.get(fromPosition);
                    // 向后拖动
                    if (fromPosition < toPosition) {
                        // Dragging toward the end. mToPosition counts the columns strictly between
                        // the two slots; for from 1 to 4 that is indices 2 and 3, so mToPosition
                        // is 2.
                        int mToPosition = toPosition - (fromPosition + 1);
                        if ((fromPosition + 1) == toPosition) {
                            Collections.swap(list, fromPosition, toPosition);
                        } else {
                            int fixedCount = 0;
                            for (int i = toPosition - 1; i > fromPosition; i--) {
                                if (list.get(i).fixedPosition == 1) {
                                    fixedCount++;
                                }
                            }
                            // If every column in between is pinned (fixedPosition == 1), only the
                            // two end slots trade places and the pinned ones never move.
                            if (fixedCount == mToPosition) {
                                Collections.swap(list, fromPosition, toPosition);
                            } else if (fixedCount == 0) {
                                // With nothing pinned in between, the column is inserted after the
                                // target and the original is removed, so each column in between
                                // shifts left by one. For [A,B,C,D,E] dragging 1 to 3:
                                // [A,B,C,D,B,E], then [A,C,D,B,E].
                                list.add(toPosition + 1, list.get(fromPosition));
                                list.remove(fromPosition);
                            } else {
                                // Mixed case: shift as above, then walk back from toPosition and
                                // move the nearest unpinned column forward over each pinned one.
                                // Pinned columns end at their old indices. For [A,B,F,D,E], F
                                // pinned, dragging 0 to 3 gives [B,F,D,A,E] after the shift and
                                // [B,D,F,A,E] after the walk.
                                list.add(toPosition + 1, list.get(fromPosition));
                                list.remove(fromPosition);
                                int startIndex = toPosition;
                                int endIndex = -1;
                                for (int i = 0; i < fixedCount; i++) {
                                    for (int j = startIndex; j >= fromPosition; j--) {
                                        NewColumn column = list.get(j);
                                        if (column.fixedPosition == 0) {
                                            endIndex = j;
                                        } else {
                                            if (endIndex != -1) {
                                                list.add(j, list.get(endIndex));
                                                list.remove(++endIndex);
                                                startIndex = j;
                                                endIndex = startIndex;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (fromPosition > toPosition) {
                        // 向前拖动
                        int mToPosition = (fromPosition - 1) - toPosition;
                        if (fromPosition - 1 == toPosition) {
                            Collections.swap(list, fromPosition, toPosition);
                        } else {
                            int fixedCount = 0;
                            for (int i = 1; i < mToPosition + 1; i++) {
                                if (list.get(toPosition + i).fixedPosition == 1) {
                                    fixedCount++;
                                }
                            }
                            if (fixedCount == mToPosition) {
                                Collections.swap(list, fromPosition, toPosition);
                            } else if (fixedCount == 0) {
                                // With nothing pinned, inserting at toPosition and removing the
                                // old copy at fromPosition+1 shifts each column in between right
                                // by one.
                                list.add(toPosition, list.get(fromPosition));
                                list.remove(fromPosition + 1);
                            } else {
                                // Mixed case: after the shift, walk down from fromPosition. The
                                // first pinned column marks a slot, and the next unpinned column
                                // below it is moved into that slot. For [A,F,C,D], F pinned,
                                // dragging 3 to 0 gives [D,A,F,C] and then [D,F,A,C], so F is back
                                // at 1.
                                list.add(toPosition, list.get(fromPosition));
                                list.remove(fromPosition + 1);
                                int startIndex = fromPosition, endIndex = -1;
                                for (int i = 0; i < fixedCount; i++) {
                                    for (int j = startIndex; j > toPosition; j--) {
                                        NewColumn column = list.get(j);
                                        if (column.fixedPosition == 0) {
                                            if (endIndex >= 0) {
                                                list.remove(column);
                                                list.add(endIndex, column);
                                                startIndex = j - 1;
                                                endIndex = -1;
                                                break;
                                            }
                                        } else {
                                            if (endIndex == -1) {
                                                endIndex = j;
                                            }
                                        }
                                    }
                                }
                                LogUtils2.debug("column", list.toString());
                            }
                        }
                    }
                    // Whatever branch ran, the dragged column is written into the target slot.
                    // This overwrites the entry there. If fromPosition equals toPosition, no
                    // branch runs and only this write happens.
                    list.set(toPosition, editClickColumn);
                    ((HomeActivityNew) mActivity).aboveAdapter.setColumns(list,true);
                    ((HomeActivityNew) mActivity).aboveAdapter.setMovedPosition(toPosition);

                    ArrayList<NewColumn> newList = (ArrayList<NewColumn>) FollowColumnHelper.copyColumns(list);
                    // An unfolded 关注 column with tags is replaced in newList by one column per
                    // tag, starting at toPosition. With 3 tags the list grows by 2. The expansion
                    // is applied to newList only.
                    if(("关注".equals(editClickColumn.columnStyle) && editClickColumn.getMyTags().size() > 0) && editClickColumn.isColumnUnfoldStyle()){
                        newList.remove(toPosition);
                        int  j = 0 ;
                        for(j  = 0 ;j <editClickColumn.getMyTags().size() ;j++){
                            NewColumn c = FollowColumnHelper.toNewColumn((NewColumn.myTagsBean) editClickColumn.getMyTags().get(j),defaultShowIndex);
                            newList.add(toPosition + j, c);
                        }
                    }
                    // When the current column's style is 新闻icon, columns keeps its earlier
                    // contents, and those are what get cached below.
                    if (!"新闻icon".equals(currentColumn.columnStyle)) {
                        columns = TwoLineColumnRecyclerView.ensureCustomColumnAtEnd(newList);
                    }

                    // The column order is persisted after every drag, including the return path
                    // below.
                    mCache.put(getMyColumnsCacheKey(), columns);

                    // With no current column in the adapter, only the index of the selected column
                    // id is recorded.
                    if (((HomeActivityNew) mActivity).aboveAdapter.currentColumn == null) {
                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).columnID == MyColumnAdapter.selectedColumnId) {
                                currentPosition = i;
                                break;
                            }
                        }
                        return;
                    }
                    for (int i = 0; i < columns.size(); i++) {
                        NewColumn column = columns.get(i);
                        if (column.columnID == MyColumnAdapter.selectedColumnId) {
                            // The dragged column was the unfolded 关注 column. Its tags take several
                            // slots in columns but one slot in the adapter, so the indices differ
                            // by tag count minus one. With 3 tags and a match at i = 7,
                            // currentPosition can be 9 and selectedPosition becomes 5.
                            if (("关注".equals(editClickColumn.columnStyle) && editClickColumn.getMyTags().size() > 0) && editClickColumn.isColumnUnfoldStyle()) {
                                if (((HomeActivityNew) mActivity).aboveAdapter.tagsExpanded) {
                                    if (fromPosition > toPosition) {
                                        currentPosition = i;
                                    } else {
                                        currentPosition = i + editClickColumn.getMyTags().size() - 1;
                                    }
                                } else {
                                    if (fromPosition > toPosition) {
                                        currentPosition = i;
                                    } else if (toPosition < MyColumnAdapter.selectedPosition) {
                                        //说明挪动的是当前选中栏目前面的栏目，不用改当前下标
                                        LogUtils2.debug(TAG, "挪动的是当前选中栏目前面的栏目，不用改当前下标");
                                    } else {
                                        currentPosition = i + editClickColumn.getMyTags().size() - 1;
                                    }
                                }
                                MyColumnAdapter.selectedPosition = i - editClickColumn.getMyTags().size() + 1;
                            } else {

                                // This starts from the followed column's tag offset, and
                                // tagsExpanded may then change it. Indices below headColumnCount
                                // are never offset, so i is used there.
                                currentPosition =i + FollowColumnHelper.getInstance().followColumn.getMyTags().size() - 1;
                                if (((HomeActivityNew) mActivity).aboveAdapter.tagsExpanded) {
                                    if (fromPosition > toPosition) {
                                        currentPosition = i;
                                    } else {
                                        currentPosition = i + FollowColumnHelper.getInstance().followColumn.getMyTags().size() - 1;
                                    }
                                }
                                if (i < ((HomeActivityNew) mActivity).aboveAdapter.headColumnCount) {
                                    currentPosition = i;
                                }
                                MyColumnAdapter.selectedPosition = i;
                            }
                            break;
                        }
                    }

                }

                @Override
                public void onLongClick(boolean isLongClick) {
                    LogUtils2.info(TAG, TAG + "-column-onLongClick-" + isLongClick);
                    // Only the start of a long press switches the button to 完成 and enables pattern
                    // touch. A false value changes nothing here.
                    if (isLongClick) {
                        ((HomeActivityNew) mActivity).tvColumnComplete.setTextColor(themeColor);
                        ((HomeActivityNew) mActivity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) mActivity).customGridviewAbove.setPatternTouchListener(true);
                    }
                }
            });
            // 更多 栏目 gridview
            setupColumnGrid(((HomeActivityNew) this.mActivity).customGridviewUnder, ((HomeActivityNew) this.mActivity).underColumnAdapter, moreColumns, ((HomeActivityNew) this.mActivity).moreNodata);
            // 批量编辑
            ((HomeActivityNew) this.mActivity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The static MyColumnAdapter.isEditing decides the branch. It is shared by
                    // every MyColumnAdapter, so the button state follows whichever adapter last
                    // changed it.
                    if (!MyColumnAdapter.isEditing) {
                        ((HomeActivityNew) mActivity).customGridviewAbove.changeMode(2);
                        ((HomeActivityNew) mActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) mActivity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).tvColumnComplete.setTextColor(themeColor);
                        ((HomeActivityNew) mActivity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) mActivity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivityNew) mActivity).customGridviewAbove.editing = false;
                        // Leaving edit mode resets the drag state too, so a later long press
                        // starts fresh.
                        MyColumnAdapter.isEditing = false;
                        ((HomeActivityNew) mActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) mActivity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) mActivity).tvColumnComplete.setText("编辑");
                        ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivityNew) mActivity).customGridviewAbove.setIsLongClick(false);
                        ((HomeActivityNew) mActivity).customGridviewAbove.setPatternTouchListener(false);
                    }

                    // Reports the click to Sensors analytics after the handler has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
    }

    @OnClick({R.id.btn_check_home_location, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause, R.id.icon_iv_voice, R.id.voice_tv_acticletitle})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each audio action is ignored while audioBinder is null. Both the voice icon and the
        // play/pause control toggle playback.
        switch (view.getId()) {
            case R.id.btn_check_home_location:
                showLocationDialog();
                break;

            case R.id.icon_iv_voice:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;

            case R.id.voice_layout_controller:
                if (audioBinder != null) {
                    // Clicking the controller bar stops the audio through killAudio(true).
                    audioBinder.getService().killAudio(true);
                }
                break;

            case R.id.voice_layout_controller_play_pause:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;

            case R.id.voice_tv_acticletitle:
                if (audioBinder != null) {
                    // Opens the article that belongs to the current audio, using the service's map
                    // data.
                    handleArticleJump(audioBinder.getService().getAudioMapData());
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
