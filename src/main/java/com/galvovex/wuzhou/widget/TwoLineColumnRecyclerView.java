/*
 * Horizontal column bar for a news pager fragment. bindColumns builds or refreshes a
 * TwoLineColumnAdapter over the given columns and routes clicks either to the column editor or to
 * the fragment's page switch. ensureCustomColumnAtEnd prepares a column list so that the editor
 * entry appears once and last. Clicks flow from the adapter's listener to scrollToColumn, which
 * scrolls the bar and marks the selection, and then on to the fragment.
 */
package com.galvovex.wuzhou.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;

import java.util.ArrayList;

public class TwoLineColumnRecyclerView extends RecyclerView {
    public float textSize; //文字大小
    public float selectedTextSize; //选中后的文字大小
    public TwoLineColumnAdapter adapter;

    private NewsViewPagerFragment hostFragment;    //控制此view的Fragment
    private CenterLayoutManager layoutManager;    //控制此view的内部布局的LayoutManager
    private String tag = "TwoLineColumnHorScrollView";
    private ArrayList<NewColumn> columns = new ArrayList<>();
    private TwoLineColumnRecyclerView otherRecyclerView;//另外一个RecyclerView
    private int selectedPosition = 0;
    public int lastPosition = 0;
    public int previousPosition = 0;
    public int scrollOffset = 0;
    /**
     * Marks the editor entry by name only; any column whose columnName matches is treated as that
     * entry wherever it appears.
     */
    public static String customColumnName = "栏目编辑_wzrbs";//自定义栏目名称，需要放置在栏目的最后一位

    private int screenWidth = ReaderApplication.getInstace().screenWidth; //屏幕宽度
    public static int sharedIndex;

    public TwoLineColumnRecyclerView(@NonNull Context context) {
        super(context);
        initTextSizes();
    }

    public TwoLineColumnRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTextSizes();
    }

    public TwoLineColumnRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextSizes();
    }

    /**
     * 确保customColumnName列名在最后一位
     */
    public static ArrayList<NewColumn> ensureCustomColumnAtEnd(ArrayList<NewColumn> columns) {
        // Null and empty lists come back unchanged, so an empty list gets no editor entry.
        if (null == columns || columns.size() <= 0) return columns;
        for (int i = 0; i < columns.size(); i++) {
            NewColumn column = columns.get(i);
            if (customColumnName.equals(column.columnName)) {
                // Removal shifts later items left, so i is stepped back to recheck the same index;
                // the list is changed in place.
                columns.remove(i);
                i--;
            }
        }
        NewColumn lastColumn = columns.isEmpty() ? null : columns.get(columns.size() - 1);
        // Every match was removed above, so for a non-empty input this check always passes and
        // exactly one entry is appended: [A, editor, B, editor] becomes [A, B] and then [A, B,
        // editor].
        if (lastColumn == null || !customColumnName.equals(lastColumn.columnName)) {
            NewColumn customColumn = new NewColumn();
            customColumn.columnName = customColumnName;
            columns.add(customColumn);
        }
        return columns;
    }

    private void initTextSizes() {
        // Both branches assign 17, so olderVersion changes neither size here.
        if (ReaderApplication.getInstace().olderVersion) {
//            一行或者两行的字体大小
            textSize = 17f;
        } else {
            textSize = 17f;
        }

        //选中的的字体大小
        if (ReaderApplication.getInstace().olderVersion) {
            selectedTextSize = 17f;
        } else {
            selectedTextSize = 17f;
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToColumn(View clickedView, int position, NewColumn clickedColumn) {
        if (null != layoutManager) {
            // Before bindColumns has created the layout manager this scroll is skipped, and the
            // adapter update below is skipped too, because both are created together.
            layoutManager.smoothScrollToPosition(this, new RecyclerView.State(), position);
        }
        if (adapter != null) {
            adapter.setSelectedColumn(position, clickedColumn);
            // notifyDataSetChanged rebinds every item, so both the old and the new selection
            // redraw.
            refreshAdapter();
        }
    }

    public void bindColumns(ArrayList<NewColumn> columns, final TwoLineColumnRecyclerView otherRecyclerView, final NewsViewPagerFragment fragment) {
        this.columns = columns;
        this.otherRecyclerView = otherRecyclerView;
        this.hostFragment = fragment;
        // With null or empty columns the references are still replaced, but the adapter, listeners
        // and layout are left as they were.
        if (columns != null && columns.size() > 0) {

            // The adapter and layout manager are created only on the first non-empty call; later
            // calls give the adapter the new columns.
            if (adapter == null) {
                adapter = new TwoLineColumnAdapter(
                        this.columns,
                        this.getContext(),
//                        传入当前RecyclerView
                        this,
                        fragment != null ? fragment.selectedColumn : new NewColumn()
                );
                layoutManager = new CenterLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
                this.setLayoutManager(layoutManager);
                this.setAdapter(adapter);
            } else {
                adapter.setColumns(this.columns);
            }

            // Each non-empty call adds another of these listeners; they only log.
            this.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
//                    newState：
//                    0   稳定状态
//                    1   正在拖动中
//                    2   滚动过程中

                    Logger.debug(tag, "onScrollStateChanged  newState:" + newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Logger.debug(tag, "onScrolled dx:" + dx + "  dy:" + dy);
                }

            });
            // The click listener is replaced on every non-empty call and captures this call's
            // fragment argument, not the hostFragment field.
            adapter.setOnColumnClickListener(new TwoLineColumnAdapter.OnColumnClickListener() {
                @Override
                public void onColumnClick(final View v, final int position, final NewColumn column) {
                    if (null != v) {
                        // Work is posted to the clicked view's message queue, so it runs after the
                        // current click dispatch finishes.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != fragment) {
                                    // The editor entry opens column editing only when the
                                    // fragment's activity is a HomeActivityNew; with any other
                                    // activity the click does nothing.
                                    if (column.columnName.equals(customColumnName))
                                    {
                                        Activity activity = fragment.activity;
                                        if (activity instanceof HomeActivityNew) {
                                            ((HomeActivityNew) activity).columnCustom();//跳转栏目编辑
                                        }
                                    } else {
                                        // The bar is scrolled and re-marked before the fragment is
                                        // told to change page.
                                        TwoLineColumnRecyclerView.this.scrollToColumn(v, position, column);
                                        fragment.setCurrentPosition(position);//换栏目，刷新列表
                                    }

                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
