package cn.talrolor.city;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stack of cards shown in a RecyclerView. The data holds the cards still on the stack, the last
 * entry being the card on top; a swipe moves the top card to the swiped list, from which the last
 * one can be put back. The view shows only the top cards of the stack, the top one as last child.
 */
public abstract class BaseSlideAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Told when cards run low, when the top card is swiped, tapped, and when a swipe starts and ends. */
    public interface OnSlideListener {
        void load(Object swiped);

        void onSwiped(int index, Object data);

        void onItemClick(Object card);

        void onSlideStart();

        void onSlideEnd();
    }

    /** When no more cards than this remain on the stack, the listener is asked to load more. */
    private static final int LOAD_MORE_COUNT = 2;

    protected final List<T> sourceData = new ArrayList<>();
    protected final List<T> data = new ArrayList<>();
    protected final List<T> swipedData = new ArrayList<>();
    protected OnSlideListener onSlideListener;

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /** Every card given to this adapter, in the order given. */
    public List<T> getSourceData() {
        return sourceData;
    }

    /** The cards on the stack, the top card last. */
    public List<T> getData() {
        return data;
    }

    public List<T> getSwipedData() {
        return swipedData;
    }

    /**
     * Puts a new list on the stack, its first card on top. With reset, the swiped cards are
     * forgotten too.
     */
    public void setData(List<T> list, boolean reset) {
        sourceData.clear();
        data.clear();
        if (reset) {
            swipedData.clear();
        }
        if (list != null) {
            sourceData.addAll(list);
            List<T> stack = new ArrayList<>(list);
            Collections.reverse(stack);
            data.addAll(stack);
        }
    }

    /**
     * Adds cards to the stack: on top in the given order when onTop, else under the others, the
     * first one given nearest the top.
     */
    public void addData(List<T> list, boolean onTop) {
        if (list == null) {
            return;
        }
        sourceData.addAll(list);
        if (onTop) {
            data.addAll(list);
        } else {
            List<T> stack = new ArrayList<>(list);
            Collections.reverse(stack);
            data.addAll(0, stack);
        }
    }

    public void removeSwipedData(int index) {
        if (index >= 0 && index < swipedData.size()) {
            swipedData.remove(index);
        }
    }

    /** The card on top, or null when the stack is empty. */
    public T getCurrentItem() {
        return data.isEmpty() ? null : data.get(data.size() - 1);
    }

    /** The card that comes back when a swipe is undone: the last one swiped, or null. */
    public T getNextItem() {
        return swipedData.isEmpty() ? null : swipedData.get(swipedData.size() - 1);
    }

    /**
     * Swipes the top card away. The last card stays. The listener hears the new top card and, when
     * few remain, is asked to load more.
     */
    public boolean swipeTop() {
        if (data.size() <= 1) {
            return false;
        }
        if (onSlideListener != null) {
            onSlideListener.onSlideStart();
        }
        T top = data.remove(data.size() - 1);
        swipedData.add(top);
        notifyDataSetChanged();
        if (onSlideListener != null) {
            onSlideListener.onSwiped(data.size() - 1, getCurrentItem());
            if (data.size() <= LOAD_MORE_COUNT) {
                onSlideListener.load(top);
            }
            onSlideListener.onSlideEnd();
        }
        return true;
    }

    /** How many of the top cards the view shows. */
    protected int getShowCount() {
        return Math.min(data.size(), FlyCardUtils.maxCount);
    }

    /** The index in the data of the card at an adapter position: the last position is the top card. */
    public int getDataIndex(int position) {
        return data.size() - getShowCount() + position;
    }

    @Override
    public int getItemCount() {
        return getShowCount();
    }
}
