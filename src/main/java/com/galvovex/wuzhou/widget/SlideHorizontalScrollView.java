/*
 * A HorizontalScrollView whose scrolling can be switched off, and which can leave mostly
 * horizontal drags to its children. With setSlide(false) it never intercepts and consumes its own
 * touches without scrolling. With setInterceptSlide(true) it compares each move against the down
 * point before falling back to the normal interception.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SlideHorizontalScrollView extends HorizontalScrollView {
    public SlideHorizontalScrollView(Context context) {
        super(context);
    }

    public SlideHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean slideEnabled = true; // 默认可滑动
    private float downX, downY;
    private boolean interceptSlide = false;
    
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            if(interceptSlide){
                float currX = event.getX(), currY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = currX;
                        downY = currY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // More horizontal than vertical travel returns false, so a child keeps the
                        // drag. Example: a down at (0,0) then a move to (30,10) is not
                        // intercepted, while a move to (10,30) goes to super. DOWN still reaches
                        // super, so its gesture state is set up.
                        if (Math.abs(currX - downX) > Math.abs(currY - downY))
                            return false;
                        break;
                }
            }
            return super.onInterceptTouchEvent(event);
        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // While scrolling is disabled, returning true swallows the gesture, so nothing behind
            // this view receives it.
            return true;
        }
    }

    public void setInterceptSlide(boolean interceptSlide) {
        this.interceptSlide = interceptSlide;
    }

    public void setSlide(boolean slide) {
        this.slideEnabled = slide;
    }
}
