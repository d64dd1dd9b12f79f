package com.galvovex.wuzhou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import cn.talrolor.city.MoreColumnAdapter;
import cn.talrolor.city.MyColumnAdapter;

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * The grid of the reader's own columns in the column editor. A tap picks a column; a long press
 * starts editing and picks the column up, and moving the finger over another slot reports the
 * move, which the listener applies to the adapter's list. Pinned columns are not picked up.
 */
public class DragGridView extends CustomGridView {
    /**
     * Whether the editor is in editing mode.
     */
    public boolean isEditing;
    /**
     * Whether touching may move columns.
     */
    public boolean touchEnabled;

    private boolean isLongClick;
    private int dragPosition = INVALID_POSITION;
    private ArrayList<NewColumn> columns;
    private MyColumnAdapter columnAdapter;
    private MoreColumnAdapter moreAdapter;
    private DragGridListener dragGridListener;
    private OnChangeListener onChangeListener;

    /**
     * Told the position of the column tapped outside editing.
     */
    public interface DragGridListener {
        void OnDragGridViewItemClick(int position);
    }

    /**
     * Told that the column at one slot was moved to another, and when a long press starts.
     */
    public interface OnChangeListener {
        void onChange(int fromPosition, int toPosition);

        void onLongClick(boolean isLongClick);
    }

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isEditing && dragGridListener != null) {
                    dragGridListener.OnDragGridViewItemClick(position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPinned(position)) {
                    return false;
                }
                changeMode(2);
                isLongClick = true;
                touchEnabled = true;
                dragPosition = position;
                refresh();
                if (onChangeListener != null) {
                    onChangeListener.onLongClick(true);
                }
                return true;
            }
        });
    }

    public void setDragGridViewItemClickListener(DragGridListener listener) {
        this.dragGridListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /**
     * The adapters of the reader's columns and of the more columns, and the reader's columns.
     */
    public void setAdapters(MyColumnAdapter columnAdapter, MoreColumnAdapter moreAdapter, ArrayList<NewColumn> columns) {
        this.columnAdapter = columnAdapter;
        this.moreAdapter = moreAdapter;
        this.columns = columns;
    }

    public void setIsLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
        if (!isLongClick) {
            dragPosition = INVALID_POSITION;
        }
    }

    public void setPatternTouchListener(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Mode 2 is editing: both grids show their edit marks.
     */
    public void changeMode(int mode) {
        isEditing = mode == 2;
        MyColumnAdapter.isEditing = isEditing;
    }

    /**
     * Redraws the columns, and the more columns, in the current mode.
     */
    public void refresh() {
        ListAdapter adapter = columnAdapter != null ? columnAdapter : getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        if (moreAdapter != null) {
            moreAdapter.notifyDataSetChanged();
        }
    }

    private boolean isPinned(int position) {
        ArrayList<NewColumn> list = columnAdapter != null ? columnAdapter.columns : columns;
        return list == null || position < 0 || position >= list.size() || list.get(position).fixedPosition == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !isLongClick || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != dragPosition && !isPinned(position)) {
                    int from = dragPosition;
                    dragPosition = position;
                    if (onChangeListener != null) {
                        onChangeListener.onChange(from, position);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setIsLongClick(false);
                return true;
            default:
                return true;
        }
    }
}
