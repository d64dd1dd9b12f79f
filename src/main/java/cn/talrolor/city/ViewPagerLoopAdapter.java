package cn.talrolor.city;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.wuzhou.flyCard.adapterniubility.SimpleIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that loops its items: with more than one item the pager gets many rounds of
 * them and starts in the middle, so it can be swiped either way without end. Each page is inflated
 * from the layout that the subclass names and bound by it; the indicator follows the item shown,
 * and with auto loop on the pager moves to the next page every few seconds.
 */
public abstract class ViewPagerLoopAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /** Rounds of the items that the pager holds when looping. */
    private static final int LOOP_ROUNDS = 200;
    private static final long AUTO_LOOP_DELAY = 3000;

    protected final ViewPager pager;
    private final SimpleIndicatorView indicator;
    private final List<T> data = new ArrayList<>();
    private final SparseArray<LoopViewHolder> holders = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoLoop = true;
    private float lastOffset = -1;
    private final Runnable autoLoopTask = new Runnable() {
        @Override
        public void run() {
            if (autoLoop && getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                handler.postDelayed(this, AUTO_LOOP_DELAY);
            }
        }
    };

    public ViewPagerLoopAdapter(ViewPager pager, SimpleIndicatorView indicator) {
        this.pager = pager;
        this.indicator = indicator;
        pager.addOnPageChangeListener(this);
    }

    /** The layout of a page showing data. */
    public abstract int getLayoutId(int viewType, T data);

    public abstract void onBindPage(LoopViewHolder holder, int position, T data);

    /** Called when a page leaves the pager. */
    public void onRecyclePage(LoopViewHolder holder, int position, T data) {
    }

    /** Called when the page of the item at position is selected; the holder is null before the page is made. */
    public void onPageSelected(LoopViewHolder holder, int position, T data) {
        if (indicator != null) {
            indicator.setCurrentIndex(position);
        }
    }

    /** Called while the pager scrolls; toRight is true while the content moves on to the next page. */
    public void onPageScrolling(int position, float positionOffset, int positionOffsetPixels, boolean toRight) {
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        handler.removeCallbacks(autoLoopTask);
        if (autoLoop) {
            handler.postDelayed(autoLoopTask, AUTO_LOOP_DELAY);
        }
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    /** Shows the data again, starting from its first item in the middle of the rounds. */
    public void refresh() {
        notifyDataSetChanged();
        if (indicator != null) {
            indicator.setCount(data.size());
        }
        if (!data.isEmpty()) {
            pager.setCurrentItem(isLooping() ? data.size() * (LOOP_ROUNDS / 2) : 0);
        }
        setAutoLoop(autoLoop);
    }

    private boolean isLooping() {
        return data.size() > 1;
    }

    /** The index in the data of a pager position. */
    public int getDataIndex(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    @Override
    public int getCount() {
        return isLooping() ? data.size() * LOOP_ROUNDS : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof LoopViewHolder && ((LoopViewHolder) object).rootView == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = getDataIndex(position);
        T item = data.get(index);
        View view = LayoutInflater.from(container.getContext()).inflate(getLayoutId(0, item), container, false);
        LoopViewHolder holder = new LoopViewHolder(view);
        holder.position = position;
        container.addView(view);
        holders.put(position, holder);
        onBindPage(holder, index, item);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LoopViewHolder holder = (LoopViewHolder) object;
        container.removeView(holder.rootView);
        holders.remove(position);
        if (!data.isEmpty()) {
            int index = getDataIndex(position);
            onRecyclePage(holder, index, data.get(index));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean toRight = positionOffset >= lastOffset;
        lastOffset = positionOffset;
        onPageScrolling(getDataIndex(position), positionOffset, positionOffsetPixels, toRight);
    }

    @Override
    public void onPageSelected(int position) {
        if (data.isEmpty()) {
            return;
        }
        int index = getDataIndex(position);
        onPageSelected(holders.get(position), index, data.get(index));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            lastOffset = -1;
        }
    }
}
