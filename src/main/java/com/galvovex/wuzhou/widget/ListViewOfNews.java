/*
 * Adds a pull-to-refresh header and end-of-list detection to a ListView. initHeader inflates the
 * header and hides it behind a negative top padding equal to its measured height. onTouchEvent
 * then moves a small state machine (done, pull, release, refreshing) using one third of the finger
 * travel, and updateHeaderByState redraws the header for each state. Releasing past the threshold
 * calls startRefresh, which notifies the refresh listener and schedules finishRefresh as a
 * five-second fallback; finishRefresh stores the refresh time per column in SharedPreferences and
 * collapses the header. onScroll forwards to an external scroll listener, reports scroll
 * direction, and fires the bottom listener once per arrival at the end.
 */
package com.galvovex.wuzhou.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.DateUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.galvovex.common.widget.NfProgressBar;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "ListViewOfNews";

    private static final int STATE_RELEASE_TO_REFRESH = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    private static final int STATE_NONE = 4;
    private static final int STATE_DEFAULT = STATE_DONE;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    /**
     * Selects the header look: 2 shows the progress bar, 0 shows the arrow content layout, and 1
     * shows the Lottie view. The initializer runs before the constructor body, so initHeader
     * already sees 2.
     */
    private int state, refreshStyle = 2;

    private GestureDetector gestureDetector;

    private OnRefreshListener refreshListener;
    private OnGetBottomListener bottomListener;
    private OnDetectScrollListener detectScrollListener;
    private AbsListView.OnScrollListener scrollListener;

    private Activity activity;
    private Context context;
    private SharedPreferences prefs;

    /**
     * Measured header height, used both as the hidden padding (-refreshHeight) and as the pull
     * distance that switches to release.
     */
    private int refreshHeight;
    private int refreshWidth;
    /**
     * Finger y at which the current pull was anchored; all pull distances are measured from here.
     */
    private int startYPosition;
    /**
     * Last firstVisibleItem reported to onScroll; a pull can only be anchored while this is 0.
     */
    private int firstVisibleIndex;

    private boolean isRefreshable;
    /**
     * True once a baseline has been recorded for the current gesture; cleared on ACTION_UP and
     * ACTION_CANCEL.
     */
    private boolean refreshStart;
    /**
     * Guard so the bottom listener fires once per arrival at the end; cleared when the end leaves
     * view or by resetBottomFlag.
     */
    private boolean fetchingBottom;
    /**
     * Allows updateLastUpdated to rewrite the label. It is switched off during a touch and
     * switched back on by finishRefresh and showRefreshing.
     */
    private boolean updateTimeEnabled;
    private boolean reachBackRefreshDistance;
    /**
     * When true, the next idle scroll state fires the bottom listener once and then clears it.
     */
    private boolean pullLoading;
    private boolean enabled;
    private boolean scrolling;

    private LayoutInflater inflater;
    private LinearLayout headerView;
    private LinearLayout headerParentLayout;
    private RelativeLayout contentLayout;
    private ImageView arrowImageView;
    private ImageView progressImageView;
    private LottieAnimationView lottieView;
    private NfProgressBar progressBar;
    private TextView tipsView;
    private TextView lastUpdatedView;

    /**
     * SharedPreferences key under which the last refresh time is written and read; set by
     * setDateByColumnId.
     */
    private String currentColumnId = "";
    private int currentColumnIndex;
    private ArrayList<Column> mColumns = new ArrayList();

    /**
     * Top of the first child and first visible position from the previous onScroll, kept for
     * direction detection.
     */
    private int previousTop;
    private int previousFirstVisibleItem;

    private AnimationDrawable loadingAnimation;
    private float scaleFactor;
    private Timer refreshTimer;

    public int getFirstItemIndex() {
        return this.firstVisibleIndex;
    }

    public interface OnGetBottomListener {
        void onGetBottom();
    }

    public interface OnDetectScrollListener {
        void onUpOrDown();

        void onScrollUpBy(int top);

        void onScrollDownBy(int top);

        void onScrollToBottom();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Both constructors reset the flags and store the context before initHeader, because header
     * text lookups go through this.context.
     */
    public ListViewOfNews(Context context) {
        super(context);
        this.scrollListener = null;
        this.currentColumnId = "";
        this.updateTimeEnabled = true;
        this.reachBackRefreshDistance = false;
        this.pullLoading = false;
        this.enabled = true;
        this.refreshStart = false;
        this.scrolling = false;
        this.mColumns = new ArrayList();
        this.context = context;
        initHeader(context);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollListener = null;
        this.currentColumnId = "";
        this.updateTimeEnabled = true;
        this.reachBackRefreshDistance = false;
        this.pullLoading = false;
        this.enabled = true;
        this.refreshStart = false;
        this.scrolling = false;
        this.mColumns = new ArrayList();
        this.context = context;
        initHeader(context);
    }

    private void initHeader(Context context) {
        // OVER_SCROLL_NEVER, so the platform's edge glow does not compete with the pull header.
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.inflater = LayoutInflater.from(context);
        this.headerView = (LinearLayout) this.inflater.inflate(R.layout.listview_refresh_header, null);
        // Default preferences file for refresh times; setContextAndPrefs can replace it.
        this.prefs = context.getSharedPreferences("columnId", Context.MODE_PRIVATE);
        this.arrowImageView = (ImageView) this.headerView.findViewById(R.id.head_arrowImageView);


        this.headerParentLayout = (LinearLayout) this.headerView.findViewById(R.id.header_parent_layout);
        this.progressImageView = (ImageView) this.headerView.findViewById(R.id.head_progressBar);
        this.contentLayout = (RelativeLayout) this.headerView.findViewById(R.id.head_contentLayout);
        this.lottieView = (LottieAnimationView) this.headerView.findViewById(R.id.head_lav);
        this.progressBar = (NfProgressBar) this.headerView.findViewById(R.id.head_style_2_progress);

        if (refreshStyle == 2) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.arrowImageView.setVisibility(View.GONE);
            this.progressImageView.setVisibility(View.GONE);
            this.lottieView.setVisibility(View.GONE);
        } else {
            this.contentLayout.setVisibility(refreshStyle == 0 ? View.VISIBLE : View.GONE);
            this.lottieView.setVisibility(refreshStyle == 1 ? View.VISIBLE : View.GONE);
            // Styles 0 and 1 cast the progress image's background to AnimationDrawable, so the
            // layout must give that view a frame-animation background or the cast throws.
            this.loadingAnimation = (AnimationDrawable) this.progressImageView.getBackground();
            this.loadingAnimation.start();
        }
        this.tipsView = (TextView) this.headerView.findViewById(R.id.head_tipsTextView);
        this.lastUpdatedView = (TextView) this.headerView.findViewById(R.id.head_lastUpdatedTextView);

        // The header is measured before it is attached, so its height is known for the hidden
        // padding. For example, a height of 60 gives a top padding of -60.
        measureHeader(this.headerView);

        this.refreshHeight = this.headerView.getMeasuredHeight();
        this.refreshWidth = this.headerView.getMeasuredWidth();
        this.headerView.setPadding(0, this.refreshHeight * -1, 0, 0);
        this.headerView.invalidate();
        // Added as a non-selectable header, so it takes list position 0 and keeps it out of item
        // clicks.
        addHeaderView(this.headerView, null, false);
        // Registers through super because the overridden setOnScrollListener only stores an
        // external listener, which onScroll forwards to.
        super.setOnScrollListener(this);
        // Arrow flip animations, 0 to -180 degrees over 250 ms and back over 200 ms. fillAfter
        // keeps the end angle after the animation finishes.
        this.flipUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipUpAnimation.setInterpolator(new LinearInterpolator());
        this.flipUpAnimation.setDuration(250);
        this.flipUpAnimation.setFillAfter(true);
        this.flipDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipDownAnimation.setInterpolator(new LinearInterpolator());
        this.flipDownAnimation.setDuration(200);
        this.flipDownAnimation.setFillAfter(true);
        this.state = STATE_DONE;
        // Pull handling stays off until setOnRefreshListener turns it on.
        setRefreshable(false);
        this.gestureDetector = new GestureDetector(new VerticalScrollGestureListener());
    }

    /**
     * Width is measured unconstrained. A positive layout height is used exactly; otherwise the
     * height is unspecified, so wrap-content yields the natural height.
     */
    private void measureHeader(View header) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // A view inflated with a null root has no layout params, so match-parent width and
        // wrap-content height are assumed.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidth = getChildMeasureSpec(0, 0, params.width);
        int childHeight = params.height;
        header.measure(childWidth, childHeight > 0 ? View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Compares the first child's top and the first visible position with the previous call. At the
     * same position, a larger top means onScrollDownBy, a smaller top means onScrollUpBy, and an
     * equal top reports nothing. For example, item 3 moving from top -40 to -10 reports
     * onScrollDownBy(-10). A different position reports down if it is smaller and up if it is
     * larger. Callers must ensure detectScrollListener is set.
     */
    private void notifyScrollDirection(AbsListView view, int firstVisibleItem) {
        int top = 0;
        View v = view.getChildAt(0);
        if (v != null) {
            top = v.getTop();
        }


        if (firstVisibleItem == this.previousFirstVisibleItem) {
            if (top > this.previousTop) {
                this.detectScrollListener.onScrollDownBy(top);
            } else if (top < this.previousTop) {
                this.detectScrollListener.onScrollUpBy(top);
            }
        } else if (firstVisibleItem < this.previousFirstVisibleItem) {
            this.detectScrollListener.onScrollDownBy(top);
        } else {
            this.detectScrollListener.onScrollUpBy(top);
        }
        this.previousTop = top;
        this.previousFirstVisibleItem = firstVisibleItem;
    }

    private void notifyGetBottom() {
        if (this.bottomListener != null) {
            this.bottomListener.onGetBottom();
        }
    }

    public void showPullState() {
        this.state = STATE_PULL_TO_REFRESH;
        updateHeaderByState();
    }

    @SuppressLint({"NewApi"})
    private void updateHeaderByState() {
        switch (this.state) {
            case STATE_RELEASE_TO_REFRESH:
                Logger.e(TAG, "ListViewOfNews===changeHeaderViewByState===0");
                if (this.refreshStyle != 2) {
                    this.arrowImageView.setVisibility(View.VISIBLE);
                    this.progressImageView.setVisibility(View.GONE);
                }
                this.lastUpdatedView.setVisibility(View.VISIBLE);
                this.tipsView.setText(this.context.getString(R.string.pull_to_refresh_release_label));
                return;
            case STATE_PULL_TO_REFRESH:
                Logger.e(TAG, "ListViewOfNews===changeHeaderViewByState===1");
                if (this.refreshStyle != 2) {
                    this.arrowImageView.setVisibility(View.VISIBLE);
                    this.progressImageView.setVisibility(View.GONE);
                } else {
                    if (this.progressBar != null && !this.progressBar.isRunning()) {
                        this.progressBar.setVisibility(View.VISIBLE);
                    }
                }

                this.lastUpdatedView.setVisibility(View.VISIBLE);
                // Both branches show the same text; this one also clears the flag set when the
                // pull crossed the release threshold.
                if (this.reachBackRefreshDistance) {
                    this.reachBackRefreshDistance = false;

                    this.tipsView.setText(this.context.getString(R.string.pull_to_refresh_pull_label));

                } else {
                    this.tipsView.setText(this.context.getString(R.string.pull_to_refresh_pull_label));
                }
                return;
            case STATE_REFRESHING:
                Logger.e(TAG, "ListViewOfNews===changeHeaderViewByState===2:");
                if (this.refreshStyle != 2) {
                    this.arrowImageView.setVisibility(View.GONE);
                    this.progressImageView.setVisibility(View.VISIBLE);
                    this.loadingAnimation.start();
                }

                // Refreshing replaces the negative padding with 6 dp, so the whole header shows
                // with a small gap until STATE_DONE hides it again.
                this.headerView.setPadding(0, DensityUtils.dip2px(this.context, 6.0f), 0, 0);
                this.tipsView.setText(this.context.getString(R.string.pull_to_refresh_refreshing_label));
                this.lastUpdatedView.setVisibility(View.VISIBLE);
                return;
            case STATE_DONE:
                Logger.e(TAG, "ListViewOfNews===changeHeaderViewByState===3");
                if (this.headerView != null) {
                    this.headerView.setPadding(0, this.refreshHeight * -1, 0, 0);
                    if (this.refreshStyle != 2 && this.progressImageView != null) {
                        this.progressImageView.setVisibility(View.GONE);
                    }
                    this.tipsView.setText(this.context.getString(R.string.pull_to_refresh_pull_label));
                    this.lastUpdatedView.setVisibility(View.VISIBLE);
                    if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
                        this.progressBar.setVisibility(View.INVISIBLE);
                    }
                }

                return;
            default:
        }
    }

    public LinearLayout getHeaderView() {
        return this.headerView;
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return this.scrollListener;
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public void setContextAndPrefs(SharedPreferences prefs, Context context) {
        this.prefs = prefs;
        this.context = context;
        this.activity = (Activity) context;
    }

    public boolean isRefreshable() {
        return this.isRefreshable;
    }

    public void resetBottomFlag() {
        this.fetchingBottom = false;
    }

    /**
     * Cancels any earlier timer so that only one fallback finish is pending. The timer runs
     * finishRefresh on its own thread after 5000 ms, whether or not the listener finished earlier.
     * The listener is then called synchronously.
     */
    public void startRefresh() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        final Timer timer = new Timer();
        this.refreshTimer = timer;
        timer.schedule(new TimerTask() {
            public void run() {
                ListViewOfNews.this.finishRefresh();
                timer.cancel();
            }
        }, 5000);
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (this.detectScrollListener != null) {
            // Reports a return to the very top: position 0 now after a non-zero position before,
            // with the first child's top exactly at 0.
            if (firstVisibleItem == 0 && this.firstVisibleIndex != 0) {
                View v = getChildAt(0);
                if (v != null && v.getTop() == 0) {
                    this.detectScrollListener.onUpOrDown();
                }
            }
            notifyScrollDirection(view, firstVisibleItem);
        }
        // Updated only after the check above, because that check needs the previous value.
        this.firstVisibleIndex = firstVisibleItem;
        // True when the last visible position reaches the last item. For example, total 20, first
        // 12 and 8 visible gives 20 > 19. The firstVisibleItem > 0 test skips lists that fit on
        // one screen, and in that case the guard is not cleared.
        if (visibleItemCount + firstVisibleItem > totalItemCount - 1) {
            if (firstVisibleItem > 0) {
                if (this.detectScrollListener != null) {
                    this.detectScrollListener.onScrollToBottom();
                }
                if (!this.fetchingBottom) {
                    notifyGetBottom();
                    this.fetchingBottom = true;
                    return;
                }
                return;
            }
            return;
        }
        this.fetchingBottom = false;
    }

    /**
     * Pauses Glide image requests during a fling and resumes them when idle; touch scrolling
     * leaves them unchanged. Any exception from Glide is printed and ignored.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                try {
                    if (getContext() != null) {
                        Glide.with(getContext()).pauseRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                try {
                    if (getContext() != null) {
                        Glide.with(getContext()).resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (this.pullLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            notifyGetBottom();
            this.pullLoading = false;
        }
        // Tracks whether the list is moving in any scroll state other than idle.
        this.scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    /**
     * Runs only when refreshable. Every event refreshes the time label and then freezes it for the
     * rest of the gesture. The event always reaches super afterwards, so normal scrolling keeps
     * working.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshable()) {
            updateLastUpdated();
            this.updateTimeEnabled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The pull baseline is taken only when the list is at its top and no baseline
                    // exists yet.
                    if (this.firstVisibleIndex == 0 && !this.refreshStart) {
                        this.refreshStart = true;
                        this.startYPosition = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Release from the pull state snaps the header back, while release from the
                    // release state starts a refresh. Events during refreshing or STATE_NONE are
                    // ignored.
                    if (!(this.state == STATE_REFRESHING || this.state == STATE_NONE)) {
                        if (this.state == STATE_PULL_TO_REFRESH) {
                            this.state = STATE_DONE;
                            updateHeaderByState();
                        }
                        if (this.state == STATE_RELEASE_TO_REFRESH) {
                            this.state = STATE_REFRESHING;
                            updateHeaderByState();
                            startRefresh();
                        }
                    }
                    this.refreshStart = false;
                    this.reachBackRefreshDistance = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.refreshStart = false;
                    this.reachBackRefreshDistance = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int curY = (int) event.getY();
                    // If ACTION_DOWN happened away from the top, the baseline is taken on the
                    // first move that finds the list at the top.
                    if (!this.refreshStart && this.firstVisibleIndex == 0) {
                        this.refreshStart = true;
                        this.startYPosition = curY;
                    }
                    try {
                        // 25-pixel dead zone; smaller moves neither change state nor block parent
                        // interception.
                        if (Math.abs(curY - this.startYPosition) > 25) {
                            if (this.refreshStart && this.state != STATE_REFRESHING && this.state != STATE_NONE) {
                                // The blocks run in this order so that a state set by one block is
                                // re-examined by the later ones in the same event. For example,
                                // done becomes pull at the third block, and the fourth block
                                // positions the header right away.
                                if (this.state == STATE_RELEASE_TO_REFRESH) {
                                    setSelection(0);
                                    // The header follows one third of the finger travel. With
                                    // refreshHeight 60, a 150 px drag gives 50, which stays in
                                    // pull. A drag at or above the start leaves the pull for done.
                                    if ((curY - this.startYPosition) / 3 < this.refreshHeight && curY - this.startYPosition > 0) {
                                        this.state = STATE_PULL_TO_REFRESH;
                                        updateHeaderByState();
                                    } else if (curY - this.startYPosition <= 0) {
                                        this.state = STATE_DONE;
                                        updateHeaderByState();
                                    }
                                }
                                if (this.state == STATE_PULL_TO_REFRESH) {
                                    setSelection(0);
                                    // With refreshHeight 60, a 200 px drag gives 66 ≥ 60, so the
                                    // state switches to release.
                                    if ((curY - this.startYPosition) / 3 >= this.refreshHeight) {
                                        this.state = STATE_RELEASE_TO_REFRESH;
                                        this.reachBackRefreshDistance = true;
                                        updateHeaderByState();
                                    } else if (curY - this.startYPosition <= 0) {
                                        this.state = STATE_DONE;
                                        updateHeaderByState();
                                    }
                                }
                                if (this.state == STATE_DONE && curY - this.startYPosition > 0) {
                                    this.state = STATE_PULL_TO_REFRESH;
                                    updateHeaderByState();
                                }
                                if (this.state == STATE_PULL_TO_REFRESH) {
                                    // Pull padding -refreshHeight + travel/3. For example, 150 px
                                    // travel gives -60 + 50 = -10, so the header is partly shown.
                                    this.headerView.setPadding(0, (this.refreshHeight * -1) + ((curY - this.startYPosition) / 3), 0, 0);
                                }
                                if (this.state == STATE_RELEASE_TO_REFRESH) {
                                    // Release padding travel/3 - refreshHeight. For example, 200
                                    // px travel gives 66 - 60 = 6, so the header is fully shown
                                    // and pushes the content down.
                                    this.headerView.setPadding(0, ((curY - this.startYPosition) / 3) - this.refreshHeight, 0, 0);
                                }
                            }
                            // Once past the dead zone, stops the parent from taking over the
                            // gesture. A null parent throws here, and the catch below swallows it.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Can be called from the timer thread; postDelayed moves the work to the UI thread after 800
     * ms. The delayed step marks done, stores now under currentColumnId, collapses the header and
     * re-enables label updates.
     */
    public void finishRefresh() {
        postDelayed(new Runnable() {
            public void run() {
                ListViewOfNews.this.state = STATE_DONE;
                ListViewOfNews.this.prefs.edit().putLong(ListViewOfNews.this.currentColumnId, new Date().getTime()).apply();
                ListViewOfNews.this.updateHeaderByState();
                ListViewOfNews.this.updateTimeEnabled = true;
            }
        }, 800);
    }

    /**
     * Shows the refreshing header without calling the listener or starting the fallback timer, so
     * only finishRefresh hides it.
     */
    public void showRefreshing() {
        this.state = STATE_REFRESHING;
        updateHeaderByState();
        this.updateTimeEnabled = true;
    }

    public void updateLastUpdated() {
        if (this.updateTimeEnabled) {
            // A column with no stored time reads as 0 and is formatted relative to now.
            this.lastUpdatedView.setText("最后更新：" + DateUtils.formatTimeAgo(Long.valueOf(new Date().getTime()), Long.valueOf(this.prefs.getLong(this.currentColumnId, 0))));
        }
    }

    public void resetToTop() {
        stopFling();
        setSelection(0);
    }

    /**
     * This overload takes BaseAdapter, so calls typed as a plain ListAdapter go straight to
     * ListView and skip it. It stores the current time for the column with a synchronous commit.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.prefs.edit().putLong(this.currentColumnId, new Date().getTime()).commit();
        super.setAdapter(adapter);
    }

    public void setColumnIndex(int columnIndex) {
        this.currentColumnIndex = columnIndex;
    }

    public void setColumns(ArrayList<Column> mColumns) {
        this.mColumns = mColumns;
    }

    public void setDateByColumnId(int columnId) {
        this.currentColumnId = String.valueOf(columnId);
        Logger.e(TAG, "ListViewOfNews===currentColumnId===" + this.currentColumnId);
    }

    public void setHeaderBgColor(int color) {
        if (this.headerParentLayout != null) {
            this.headerParentLayout.setBackgroundColor(color);
        }
    }

    public void setLoadingColor(int color) {
        // A color of 0 is ignored. Style 2 tints the progress bar. The other styles rebuild a
        // four-frame animation, 200 ms per frame (an 800 ms cycle), in the tint, and the arrow
        // shows the first frame.
        if (this.refreshStyle == 2 && color != 0) {
            this.progressBar.setColorFilter(color);
        } else if (this.progressImageView != null
                && color != 0) {
            AnimationDrawable d = new AnimationDrawable();
            Drawable frame1 = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_new_data_refresh_animation_1), ColorStateList.valueOf(color));
            Drawable frame2 = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_new_data_refresh_animation_2), ColorStateList.valueOf(color));
            Drawable frame3 = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_new_data_refresh_animation_3), ColorStateList.valueOf(color));
            Drawable frame4 = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_new_data_refresh_animation_4), ColorStateList.valueOf(color));
            d.addFrame(frame1, 200);
            d.addFrame(frame2, 200);
            d.addFrame(frame3, 200);
            d.addFrame(frame4, 200);
            this.progressImageView.setBackgroundDrawable(d);
            this.arrowImageView.setBackgroundDrawable(frame1);
            d.start();
        }
    }

    public void setOnDetectScrollListener(OnDetectScrollListener detectScrollListener) {
        this.detectScrollListener = detectScrollListener;
    }

    public void setOnGetBottomListener(OnGetBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        setRefreshable(true);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setRefreshable(boolean isRefreshable) {
        this.isRefreshable = isRefreshable;
    }

    // Stops an ongoing fling via reflection, or by dispatching a cancel event.
    public void stopFling() {
        try {
            // The reflective path calls endFling on AbsListView's internal fling runnable.
            // Otherwise a cancel event is dispatched, which also clears refreshStart when the list
            // is refreshable. Any exception is swallowed.
            if (DeviceUtils.isFlingReflectionSupported()) {
                Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
                field.setAccessible(true);
                Method method = field.getType().getDeclaredMethod("endFling");
                method.setAccessible(true);
                method.invoke(field.get(this));
                return;
            }
            MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            dispatchTouchEvent(cancelEvent);
        } catch (Exception e) {
        }
    }

    /**
     * Treats a scroll as vertical when the vertical distance is at least the horizontal one. For
     * example, dx 3 and dy 5 gives true, and equal distances also count as vertical.
     */
    class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        VerticalScrollGestureListener() {
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }
}
