package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for XRecyclerView: a RecyclerView whose adapter is shown between a refresh header and
 * a load-more footer, with extra header views in between (so, as in the library, item positions
 * count the refresh header and the header views). A pull down at the top refreshes; reaching the
 * end (scrolling up to it, or a pull up there) loads more; both call the LoadingListener and stay
 * on until refreshComplete / loadMoreComplete. With no more data, load-more stops and the footer
 * says so.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = -5;
    private static final int TYPE_FOOTER = -3;
    private static final int TYPE_HEADER_FIRST = -1000;
    /** When each column (by id) was last refreshed. */
    private static final Map<String, Long> LAST_REFRESH = new HashMap<>();

    /** Told when the list should refresh or load its next page. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final ArrowRefreshHeader refreshHeader;
    private final List<View> headerViews = new ArrayList<>();
    private View footView;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private String currentColumnId;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new ArrowRefreshHeader(context);
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setVisibility(GONE);
        footView = footer;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footView.setVisibility(GONE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The library draws its progress in several styles; one is drawn here, so this changes nothing. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The library draws its progress in several styles; one is drawn here, so this changes nothing. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Colours the header and footer text in the theme colour (dark mode: the footer text grey). */
    public void setThemeColor(int themeColor, boolean darkMode) {
        refreshHeader.setTextColor(themeColor);
        if (footView instanceof TextView) {
            ((TextView) footView).setTextColor(darkMode ? Color.GRAY : themeColor);
        }
    }

    /** The column the list shows; the header tells when this column was last refreshed. */
    public void setCurrentColumnID(String columnId) {
        currentColumnId = columnId;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    /** Replaces the footer shown while loading more. */
    public void setFootView(View view) {
        view.setVisibility(GONE);
        footView = view;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows view in the footer's place and stops loading more: the list has no more data. */
    public void setNoDataView(View view) {
        setFootView(view);
        setNoMore(true);
    }

    /** Starts a refresh as if pulled down. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true;
            refreshHeader.setRefreshing(true, LAST_REFRESH.containsKey(currentColumnId) ? LAST_REFRESH.get(currentColumnId) : 0);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        LAST_REFRESH.put(currentColumnId, System.currentTimeMillis());
        refreshHeader.setRefreshing(false, LAST_REFRESH.get(currentColumnId));
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        if (!noMore) {
            footView.setVisibility(GONE);
        }
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        if (footView instanceof TextView) {
            ((TextView) footView).setText(noMore ? "没有更多了" : "正在加载...");
        }
        footView.setVisibility(noMore ? VISIBLE : GONE);
    }

    /** Ends any refresh and load-more and allows loading more again. */
    public void reset() {
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = ev.getY() - downY;
            float threshold = 60 * getResources().getDisplayMetrics().density;
            if (pulled > threshold && !canScrollVertically(-1)) {
                refresh();
            } else if (pulled < -threshold && !canScrollVertically(1)) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1)) {
            loadMore();
        }
    }

    private void loadMore() {
        if (loadingMoreEnabled && !noMore && !loadingData && !refreshing && loadingListener != null
                && wrapAdapter != null && wrapAdapter.inner.getItemCount() > 0) {
            loadingData = true;
            setNoMore(false);
            footView.setVisibility(VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    /** Shows the refresh header, the header views, the app's items and the footer as one list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + offset(), itemCount);
                }
            });
        }

        private int offset() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER_FIRST + position - 1;
            }
            if (position - offset() >= inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            int inside = position - offset();
            return inside >= 0 && inside < inner.getItemCount() ? inner.getItemId(inside) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                fixed = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                fixed = footView;
            } else if (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + headerViews.size()) {
                fixed = headerViews.get(viewType - TYPE_HEADER_FIRST);
            }
            if (fixed == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            ViewHolder holder = new ViewHolder(fixed) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inside = position - offset();
            if (inside >= 0 && inside < inner.getItemCount()) {
                inner.onBindViewHolder(holder, inside);
            }
        }
    }
}
