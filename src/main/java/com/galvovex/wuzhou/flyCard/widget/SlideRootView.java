package com.galvovex.wuzhou.flyCard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.flyCard.adapter.SlideAdapter;

import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.FlyCardUtils;
import cn.talrolor.city.SlideTouchHelper;

/**
 * The card stack of one fly-card page: a list whose cards lie on top of each other, the last one
 * on top, with room below for the cards under it; a drag upwards swipes the top card away.
 */
public class SlideRootView extends FrameLayout {
    private final RecyclerView slideRecyclerview;
    public final SlideTouchHelper touchHelper;

    public SlideRootView(Context context) {
        this(context, null);
    }

    public SlideRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideRecyclerview = new RecyclerView(context);
        // The cards stay in place: a drag moves or swipes them, it doesn't scroll the list.
        slideRecyclerview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Every card after the first moves up by a card's height, so all of them lie in one place.
        slideRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, parent.getChildLayoutPosition(view) > 0 ? -FlyCardUtils.cardHeight : 0, 0, 0);
            }
        });
        int side = DensityUtils.dp2px(context, 15f);
        int below = DensityUtils.dp2px(context, FlyCardUtils.translationYDp) * FlyCardUtils.maxCount;
        // The list is taller than a card: the cards under the top one show in the room below it.
        slideRecyclerview.setPadding(side, 0, side, 0);
        addView(slideRecyclerview, new LayoutParams(LayoutParams.MATCH_PARENT, FlyCardUtils.cardHeight + below));
        touchHelper = new SlideTouchHelper(slideRecyclerview);
    }

    public RecyclerView getSlideRecyclerview() {
        return slideRecyclerview;
    }

    public void setAdapter(SlideAdapter adapter) {
        adapter.attach(slideRecyclerview);
        if (slideRecyclerview.getAdapter() != adapter) {
            slideRecyclerview.setAdapter(adapter);
        }
    }

    /** The stack's own handling goes first; the swipe is judged once the finger is up. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        return touchHelper.onTouchEvent(ev) || handled;
    }
}
