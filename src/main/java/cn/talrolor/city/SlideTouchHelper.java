package cn.talrolor.city;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipes the top card of a card stack: a drag upwards by more than a quarter of the stack's height
 * takes the top card away. While the swiped card leaves, sliding is off, and the listener hears
 * when it is off and on again.
 */
public class SlideTouchHelper {

    /** Told when sliding is paused for a swipe and when it may go on. */
    public interface OnSlideStateListener {
        void onSlideDisabled();

        void onSlideEnabled();
    }

    /** How long a swiped card takes to leave, in milliseconds. */
    private static final long SWIPE_DURATION = 200;

    private final RecyclerView recyclerView;
    private OnSlideStateListener onSlideStateListener;
    private float downY;
    private boolean sliding;

    public SlideTouchHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnSlideStateListener(Context context, OnSlideStateListener onSlideStateListener) {
        this.onSlideStateListener = onSlideStateListener;
    }

    /**
     * Follows a touch on the stack; answers whether it swiped the top card.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                if (sliding || downY - event.getY() <= recyclerView.getHeight() / 4f) {
                    return false;
                }
                if (!(recyclerView.getAdapter() instanceof BaseSlideAdapter)) {
                    return false;
                }
                sliding = true;
                if (onSlideStateListener != null) {
                    onSlideStateListener.onSlideDisabled();
                }
                boolean swiped = ((BaseSlideAdapter<?, ?>) recyclerView.getAdapter()).swipeTop();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sliding = false;
                        if (onSlideStateListener != null) {
                            onSlideStateListener.onSlideEnabled();
                        }
                    }
                }, SWIPE_DURATION);
                return swiped;
            default:
                return false;
        }
    }
}
