package cn.talrolor.city;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseFragment;

/**
 * Base of the e-paper fragments: which home tab and page they sit on, whether their column has
 * loaded, and the loading and error states of their layout (the av_loading and layout_error
 * views, where the layout has them).
 */
public abstract class BaseEpaperFragment extends BaseFragment {
    public int tabIndex = -1;
    public int fragmentIndex;
    public boolean isColumnLoaded;

    private View view(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    private void setShown(int id, boolean shown) {
        View v = view(id);
        if (v != null) {
            v.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoadingView() {
        setShown(R.id.layout_error, false);
        setShown(R.id.av_loading, true);
    }

    public void hideLoadingView() {
        setShown(R.id.av_loading, false);
    }

    public void showErrorState() {
        setShown(R.id.av_loading, false);
        setShown(R.id.layout_error, true);
    }

    /**
     * Ends a refresh: the loading view goes.
     */
    public void finishRefresh() {
        hideLoadingView();
    }

    /**
     * Keeps every page of the e-paper pager (viewpager_epaper_content) alive once its adapter is
     * set, so that the content and list pages both exist when the first issue arrives.
     */
    public void setupPager() {
        View v = view(R.id.viewpager_epaper_content);
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            ViewPager pager = (ViewPager) v;
            pager.setOffscreenPageLimit(Math.max(1, pager.getAdapter().getCount() - 1));
        }
    }

    /**
     * Loads the column again; without force only when it has not loaded yet.
     */
    public void refresh(boolean force) {
        if (force || !isColumnLoaded) {
            isColumnLoaded = false;
            showLoadingView();
            loadData();
        }
    }
}
