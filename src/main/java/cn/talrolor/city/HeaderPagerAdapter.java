/*
 * Shows a list of ready-made views as pager pages; each page's object is the view itself. The
 * pager adds a view to its container in instantiateItem, removes it in destroyItem, and matches a
 * view to its page by identity.
 */
package cn.talrolor.city;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of ready-made views, such as the member centre header's pages of tab grids.
 */
public class HeaderPagerAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();

    /** Shows these views as the pages, in order. */
    public void setViews(List<? extends View> pages) {
        // The adapter copies the given list, so later changes to the caller's list don't reach the
        // pager.
        views.clear();
        views.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // After setViews, a view that is still shown reports its new index, and one that was
        // dropped reports POSITION_NONE, so notifyDataSetChanged makes the pager remove it.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity, not equals, because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
