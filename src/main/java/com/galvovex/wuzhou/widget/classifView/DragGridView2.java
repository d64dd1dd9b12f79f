package com.galvovex.wuzhou.widget.classifView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talrolor.city.SelectedTagAdapter;

import com.galvovex.wuzhou.widget.MyNestedScrollView;

/**
 * The grid of picked tags on the tag chooser, shown at full height inside the page's scrolling
 * frame. A long press picks a tag up and moving the finger over another tag puts it there; while
 * a tag is moved the frame does not scroll, and the finger counts only above dragLimitHeight.
 */
public class DragGridView2 extends GridView {
    /**
     * The lowest point on screen (in pixels from the top) where a dragged tag may go; 0 for none.
     */
    public int dragLimitHeight;

    private MyNestedScrollView nestedScrollView;
    private int dragPosition = INVALID_POSITION;

    public DragGridView2(Context context) {
        this(context, null);
    }

    public DragGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                if (nestedScrollView != null) {
                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }

    public void setNestedScrollView(MyNestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragLimitHeight > 0 && event.getRawY() > dragLimitHeight) {
                    return true;
                }
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != dragPosition && getAdapter() instanceof SelectedTagAdapter) {
                    ((SelectedTagAdapter) getAdapter()).moveItem(dragPosition, position);
                    dragPosition = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                if (nestedScrollView != null) {
                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }
}
