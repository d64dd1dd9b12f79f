/*
 * Shows one issue of a paper in a two-page pager: page 0 is the page view (EpaperContentFragment)
 * and page 1 is its list (EpaperListFragment). Radio tabs switch between the pages, open a
 * page-number picker or open the history screen. loadEpaper builds the pager and the presenter on
 * its first call and asks the presenter for an issue, which comes back through onDataLoaded. The
 * issue on screen is a 'paperId:date' string shared by selectedEpaper,
 * pageFragment.currentSelectData and listFragment; the date picker and the history result rewrite
 * it and reload. Column access is checked on creation and again on EventBus login and score
 * events, and a restriction overlay shows when access is denied; sharing requests a poster image
 * that PosterCallback and PosterRunnable hand to the activity's poster dialog.
 */
package com.galvovex.wuzhou.digital.epaper.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaseEpaperFragment;
import cn.talrolor.city.CalendarChooseListener;
import cn.talrolor.city.CalendarDate;
import cn.talrolor.city.CalendarLineListener;
import cn.talrolor.city.CalendarPagerListener;
import cn.talrolor.city.CalendarUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.ColumnNumberAdapter;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EpaperListFragment;
import cn.talrolor.city.EpaperPresenter;
import cn.talrolor.city.EpaperPresenterImpl;
import cn.talrolor.city.EpaperView;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.Logger;
import cn.talrolor.city.PresenterCallback;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.YearCheckListener;
import androidx.annotation.Nullable;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.galvovex.wuzhou.search.ui.SearchNewsActivity;
import com.galvovex.wuzhou.widget.PosterAlertDialog;
import com.galvovex.wuzhou.widget.TriangleView;
import com.galvovex.wuzhou.widget.VerticalViewPager;
import com.galvovex.wuzhou.widget.ViewPagerSlideEpaper;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the view for EpaperPresenter, which is attached with this; onDataLoaded, setLoading,
 * showError and loadEpaper are the overrides it can call. It is also the click listener for the
 * header icons, and a VerticalViewPager.PageListener whose getPageOffset returns 0.
 */
public class EpaperFragment extends BaseEpaperFragment implements EpaperView, View.OnClickListener, VerticalViewPager.PageListener {

    private LinearLayout epaperLayout;

    /*返回*/
    private ImageView downIcon;

    public LinearLayout contentLayout;
    /**
     * Hint under the page view. updateBottomHint sets its text and icon, page selection and
     * disableControls hide it, and onClick treats a tap on it as a move to the next page.
     */
    public TextView bottomHintText;

    /**
     * After the first loadEpaper it holds two pages in a fixed order: 0 is pageFragment and 1 is
     * listFragment. selectEpaperTab, selectListTab, onResume and the edition dialog's dismiss
     * listener all rely on that order.
     */
    private ViewPagerSlideEpaper epaperViewPager;

    /**
     * Filled only on the first loadEpaper. Later calls assign a fresh empty list, while the
     * adapter keeps the list it was built with.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Created once, by loadEpaper or attachPresenter, and released in onDestroy.
     */
    private EpaperPresenter presenter;

    /*页索引*/
    private int currentPage;
    /**
     * Shows the chosen issue date as yyyy.MM.dd. showDatePicker reads it back and splits it on
     * dots, so anything written here must keep that form.
     */
    public TextView datePickerText;

    /**
     * Bound to the R.id.btn_refresh view; setRestrictVisible writes the restriction message into
     * it.
     */
    TextView hintText;
    LinearLayout restrictLayout;

    /*对应的期号*/
    private String selectedEpaper;

    /*列表选择浮层*/
    MaterialDialog editionDialog;
    /**
     * Built anew on every showDatePicker call; setCalendarData only drops the reference.
     */
    MaterialDialog datePickerDialog;
    private ImageView shareImage;
    private ImageView searchImage;
    private LinearLayout bottomLayout;
    private LinearLayout hintLayout;
    private LinearLayout sideLayout;
    private RadioGroup radioGroup;
    private LinearLayout tabLayout;
    private RadioButton baozhiRadio;

    /**
     * Null until the first loadEpaper and then kept for the fragment's lifetime, which is why most
     * methods null-check it. Its currentSelectData holds the selection as 'paperId:date'.
     */
    private EpaperContentFragment pageFragment;
    /**
     * Paper id from the arguments. Paired with an empty date as 'columnId:', it asks the presenter
     * for the newest issue.
     */
    private String columnId;
    public String columnLvPosition;
    /*栏目*/
    private NewColumn column;
    /*版面列表*/
    private ArrayList<NewColumn.showPaperBean> showPaperList;
    /**
     * Page 1 of the pager, kept in step with the issue on screen through setSelectData.
     */
    private EpaperListFragment listFragment;
    /*版面*/
    private RadioButton banmianRadio;
    /**
     * Half of banciRadio's measured width, used as the horizontal offset of the edition dialog's
     * arrow. 0 means not yet measured, so the first showEditionPicker measures it after layout and
     * later calls reuse it.
     */
    int arrowOffset = 0;

    /**
     * Shows or hides the restriction overlay. The message is column_restrict_hint2 when the user
     * is logged in but not in an allowed group, and column_restrict_hint otherwise. The click
     * handler is set only when the overlay turns visible. A tap hides the overlay if the fragment
     * list is filled; it hides the overlay and loads the newest issue if an account is present;
     * otherwise it opens CreditLauncher with isdetail set.
     */
    private void setRestrictVisible(boolean visible) {
        if (visible) {//需要登录
            hintText.setText(getResources().getString(!hasColumnAccess && AppFlags.isLogin ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (restrictLayout.getVisibility() != View.VISIBLE) {
                restrictLayout.setVisibility(View.VISIBLE);
                restrictLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {//点击登录按钮
                        if (!hasColumnAccess && AppFlags.isLogin) {

                        } else if (AppFlags.isLogin && fragments != null && fragments.size() > 0) {
                            setRestrictVisible(false);
                        } else if (AppFlags.isLogin && readerApp.getAccountInfo() != null) {
                            setRestrictVisible(false);
                            loadEpaper("");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new CreditLauncher(getActivity(), getContext(), bundle);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            if (restrictLayout.getVisibility() != View.GONE) {
                restrictLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置底部图标
     */
    private void setRadioIcon(int drawbleId, RadioButton rb) {
        // Builds a state list for the radio's top icon: pressed or checked shows a copy tinted
        // white, while unchecked or unpressed shows the plain icon. A state list picks the first
        // entry that matches, so the pressed and checked entries must stay ahead of the negated
        // ones.
        StateListDrawable drawable = new StateListDrawable();
        Drawable normalDrawable = getResources().getDrawable(drawbleId);
        // mutate() gives this copy its own state, so the white filter does not also tint
        // normalDrawable, which comes from the same resource.
        Drawable pressedDrawable = getResources().getDrawable(drawbleId).mutate();
        pressedDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        drawable.addState(new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked},
                pressedDrawable);
        drawable.addState(new int[]{-android.R.attr.state_checked},
                normalDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed},
                normalDrawable);
        // setCompoundDrawables uses the drawable's current bounds, so without this the icon has
        // zero size and does not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        rb.setCompoundDrawables(null, drawable, null, null);
    }

    private int leftPageCount;
    private int rightPageCount;

    /*加载进度条*/
    private MaterialProgressBar loadingBar;

    /**
     * Read from the arguments. Together with FenceSetting.isScroll, it makes onCreateView pad the
     * layout below the status bar.
     */
    boolean isHomeScroll = false;
    private boolean isHomeLeft = false;
    private boolean isBackVisible = false;
    private boolean showDotStarted = false;
    private String leftOrTab = "0";
    private int fromState = 0;
    private RadioButton emunRadio;


    private int epaperType;
    /**
     * Both dialogs are this fraction of the screen width and horizontally centered, which the
     * edition dialog's arrow math assumes. With screenWidth 1080, a dialog is 864 px wide and
     * starts at x 108.
     */
    private float widthRatio = 0.8f;
    /**
     * Bounds of the selectable dates, set by setCalendarData; showDatePicker does nothing while
     * either is empty.
     */
    private String minDate;
    private String maxDate;
    /**
     * Set when the date picker switches to a different date.
     */
    public boolean isDateChanged = false;
    /**
     * Lets setUserVisibleHint skip its padding change the first time the fragment becomes visible.
     */
    private boolean isFirstShow = true;
    /**
     * Starts true, so a fragment without a column object is treated as accessible.
     */
    private boolean hasColumnAccess = true;


    /**
     * Set by disableControls and cleared by loadEpaper; shareEpaper does nothing while it is true.
     */
    private boolean isLoading = false;
    /**
     * Turns true on the first loadEpaper and is never cleared here, so the pager, listFragment and
     * presenter are set up once. refreshColumnAccess also reads it to decide whether to load.
     */
    private boolean isDataLoaded = false;

    /**
     * Passed to the calendar as its highlight and date maps; setCalendarData replaces both.
     */
    private HashMap<String, String> highlightMap = new HashMap<>();
    private HashMap<String, String> dateMap = new HashMap<>();
    /**
     * Held by the fragment rather than the dialog, so only the first line-change callback this
     * fragment ever receives skips setLayoutParams.
     */
    private boolean isFirstCalendarLayout = true;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment. The view
     * fields set by the other constructor stay null in that case.
     */
    public EpaperFragment() {
    }

    /**
     * 分享二维码
     */
    private void shareEpaper() {

        // Bails out when there is no host or while disableControls has put the screen in its
        // loading state.
        if (getActivity() == null) {
            return;
        }
        if (isLoading) {
            return;
        }
        final FragmentActivity hostActivity = getActivity();
        // Only a BaseActivity host can share, because the poster dialog is held on the activity.
        if (hostActivity != null && hostActivity instanceof BaseActivity) {
            // Until the privacy terms are agreed, only the privacy dialog is shown. Agreeing runs
            // initSDKMethod but does not resume the share, so the user taps share again.
            if (!ReaderApplication.getInstace().isAgreePrivacy) {
                BaseActivity baseActivity = (BaseActivity) hostActivity;
                baseActivity.showPrivacyDialog();
                baseActivity.setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                    @Override
                    public void onPrivacyClick(boolean isCheck) {
                        ((BaseActivity) hostActivity).materialPrivacyDialog = null;
                        if (isCheck)
                            ((BaseActivity) hostActivity).initSDKMethod();
                    }
                });
                return;
            }
            BaseActivity baseActivity = (BaseActivity) hostActivity;
            if (pageFragment == null) {
                return;
            }
            // The dialog is shown before the image request, so PosterRunnable finds it showing
            // when the result returns. If the dialog is closed first, the result is dropped.
            baseActivity.posterAlertDialog = new PosterAlertDialog(getContext(), getActivity(), 1, "-1", "3");
            if (!baseActivity.posterAlertDialog.isShowing()) {
                baseActivity.posterAlertDialog.show();
            }
            HashMap<String, String> map = ApiUrls.buildCommonParams();
            if (pageFragment != null) {
                String currentSelectData = pageFragment.currentSelectData;
                String epaperId = "";
                String epaperDate = "";
                // currentSelectData is 'paperId:date', so '7:yyyy-MM-dd' gives epaperId '7' and
                // epaperDate the date part. An empty or colon-less value leaves both empty.
                if (!TextUtils.isEmpty(currentSelectData)) {
                    String[] array = currentSelectData.split(":");
                    if (array != null && array.length >= 2) {
                        epaperId = array[0];
                        epaperDate = array[1];
                    }
                }
                // The poster URL carries the 'sid' common parameter, the column id, the current
                // page index and the issue. PosterCallback later receives the request's result
                // string and passes it to the dialog together with this URL.
                String url = ApiUrls.getSharePosterUrl(map.get("sid"), "", this.columnId, "0", "" + getCurrentIndex(), epaperId, epaperDate);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                Date date = new Date();
                String time = sdf.format(date);


                //  保存图片
                RequestManager2.getInstance().saveImageToFile(getContext(), url,
                        new PosterCallback(this, hostActivity, url));
            }
        }
    }

    /**
     * Opens a calendar dialog under the date text for choosing another issue date. Until
     * setCalendarData supplies the range, a tap is ignored.
     */
    public void showDatePicker() {
        if (StringUtils.isEmpty(minDate) || StringUtils.isEmpty(maxDate)) {
            return;
        }
        // Closes an open edition picker first, so the two pickers never overlap.
        if (editionDialog != null) {
            editionDialog.dismiss();
            editionDialog = null;
        }
        datePickerDialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.epaper_date_picker_layout, false)
                .cancelable(true)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();
        View dialogView = datePickerDialog.getCustomView();
        if (dialogView != null) {
            TriangleView arrowView = (TriangleView) dialogView.findViewById(R.id.view1);
            RelativeLayout topLayout = (RelativeLayout) dialogView.findViewById(R.id.top_layout);
            TextView tv_title = (TextView) dialogView.findViewById(R.id.title);
            ImageView last_month = (ImageView) dialogView.findViewById(R.id.last_month);
            ImageView next_month = (ImageView) dialogView.findViewById(R.id.next_month);
            ImageView last_year = (ImageView) dialogView.findViewById(R.id.last_year);
            ImageView next_year = (ImageView) dialogView.findViewById(R.id.next_year);
            CalendarView calendar = (CalendarView) dialogView.findViewById(R.id.calendar);
            // In dark mode the arrow and both backgrounds are recolored. The casts assume the
            // layout gives top_layout and the calendar GradientDrawable backgrounds.
            if (readerApp.isDarkMode) {
                arrowView.setColor(getResources().getColor(R.color.card_bg_color_dark));
                ((GradientDrawable) topLayout.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
                ((GradientDrawable) calendar.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            CalendarUtils.init();
            last_month.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    calendar.previousMonth();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            next_month.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    calendar.nextMonth();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            last_year.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    calendar.previousYear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            next_year.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    calendar.nextYear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Background for the selected day: the theme color with 20 dp rounded corners.
            GradientDrawable selectedDrawable = new GradientDrawable();
            selectedDrawable.setColor(themeColor);
            selectedDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 20));
            selectedDrawable.setStroke(10, 10);

            //初始化当前月份
            final String currentDate = datePickerText.getText().toString().trim();
            // currentDate comes from datePickerText in yyyy.MM.dd form and sets both the month
            // shown and the selected day. Only dates between minDate and maxDate are offered.
            calendar.setHighlightMap(highlightMap)
                    .setDateMap(dateMap)
                    .setDateRange(minDate, maxDate)
                    .setCurrentDate(currentDate)
                    .setSelectedDate(currentDate)
                    .setSelectedDrawable(selectedDrawable)
                    .setOnLineChangeListener(new CalendarLineListener() {
                        // Resizes the calendar to its row count: 5 rows give 240 dp and any other
                        // count gives 270 dp. The first callback only clears isFirstCalendarLayout
                        // and does not call setLayoutParams.
                        @Override
                        public void onLineChanged(int count, int line) {
                            new StringBuilder().append("count:").append(count).append("   line:").append(line);
                            ViewGroup.LayoutParams layoutParams = calendar.getLayoutParams();
                            if (line == 5) {
                                if (!isFirstCalendarLayout) {
                                    layoutParams.height = DensityUtils.dp2px(getContext(), 240);
                                }
                            } else {
                                layoutParams.height = DensityUtils.dp2px(getContext(), 270);
                            }
                            if (isFirstCalendarLayout) {
                                isFirstCalendarLayout = false;
                            } else {
                                calendar.setLayoutParams(layoutParams);
                            }

                        }
                    }).show();

            calendar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calendar.getCurrentMonthViewsData();
                }
            }, 500);

            // split takes a regex, so the dot is escaped. Month '05' becomes '5' for the title;
            // the removal runs only when the month starts with 0, and each of 01 to 09 holds a
            // single zero. The text must have at least two dot-separated parts.
            String[] date = currentDate.split("\\.");
            if (date[1].substring(0, 1).equals("0")) {
                date[1] = date[1].replace("0", "");
            }
            tv_title.setText(date[0] + "年" + date[1] + "月");
            // Arrow tints: dis marks a direction that cannot move and en marks one that can. The
            // two gray shades swap in dark mode.
            int dis = Color.parseColor(readerApp.isDarkMode ? "#333333" : "#CCCCCC");
            int en = Color.parseColor(readerApp.isDarkMode ? "#CCCCCC" : "#333333");
            // Sets the arrows for the month page just laid out. With one month, all four are
            // dimmed. On the first month the back arrows are dimmed and the forward ones enabled,
            // and on the last month the reverse. In between, only the month arrows are enabled,
            // and the year arrows keep whatever YearCheckListener set.
            calendar.setOnPageLayoutListener(new CalendarPagerListener() {
                @Override
                public void onPageSelected(int currentMonth, int CurMonthSize) {
                    if (CurMonthSize == 1) {
                        last_month.setColorFilter(dis);
                        next_month.setColorFilter(dis);
                        last_year.setColorFilter(dis);
                        next_year.setColorFilter(dis);
                    } else if (currentMonth == 0) {
                        last_month.setColorFilter(dis);
                        last_year.setColorFilter(dis);
                        next_month.setColorFilter(en);
                        next_year.setColorFilter(en);
                    } else if (currentMonth == CurMonthSize - 1) {
                        next_month.setColorFilter(dis);
                        next_year.setColorFilter(dis);
                        last_month.setColorFilter(en);
                        last_year.setColorFilter(en);
                    } else {
                        last_month.setColorFilter(en);
                        next_month.setColorFilter(en);
                    }
                }

                @Override
                public void onPageChanged(int[] yearMonth, int currentMonth, int CurMonthSize) {

                }
            });
            // Applies the same arrow rule on paging and sets the title from yearMonth. With
            // CurMonthSize 3, index 0 dims the back arrows and enables next_month, index 2 dims
            // the forward arrows and enables last_month, and index 1 enables both month arrows.
            // Year arrows are only ever dimmed here, never enabled.
            calendar.setOnPagerChangeListener(new CalendarPagerListener() {
                @Override
                public void onPageSelected(int currentMonth, int CurMonthSize) {

                }

                @Override
                public void onPageChanged(int[] yearMonth, int currentMonth, int CurMonthSize) {
                    boolean lastIsShow = false;
                    boolean nextIsShow = false;
                    tv_title.setText(yearMonth[0] + "年" + yearMonth[1] + "月");
                    if (currentMonth == 0) {
                        last_month.setColorFilter(dis);
                        last_year.setColorFilter(dis);
                        lastIsShow = true;
                    } else {
                        lastIsShow = false;
                    }

                    if (currentMonth == CurMonthSize - 1) {
                        next_month.setColorFilter(dis);
                        next_year.setColorFilter(dis);
                        if (CurMonthSize == 1) {
                            last_month.setColorFilter(dis);
                            last_year.setColorFilter(dis);
                            lastIsShow = true;
                        }
                        nextIsShow = true;
                    } else {
                        nextIsShow = false;
                    }
                    if (!lastIsShow) {
                        last_month.setColorFilter(en);
                    }
                    if (!nextIsShow) {
                        next_month.setColorFilter(en);
                    }
                }
            });
            // Handles a tap on a day. month and day are zero-padded ('5' becomes '05') to build
            // chosenDate as yyyy-MM-dd, the form compared with the date part of currentSelectData.
            // Only a date whose state is 1 is acted on.
            calendar.setOnSingleChooseListener(new CalendarChooseListener() {
                @Override
                public void onDateChosen(View view, CalendarDate date) {
                    String month = "" + date.getDate()[1];
                    if (date.getDate()[1] <= 9) {
                        month = "0" + month;
                    }

                    String day = "" + date.getDate()[2];
                    if (date.getDate()[2] <= 9) {
                        day = "0" + day;
                    }

                    tv_title.setText(date.getDate()[0] + "年" + date.getDate()[1] + "月");
                    // Picking the issue already shown only closes the dialog. A different date
                    // resets the page to 0, writes yyyy.MM.dd into datePickerText, posts a sticky
                    // EpaperRefreshEvent and loads the same paper id with the new date.
                    if (date.getState() == 1) {
                        date.clearSelection();
                        try {
                            String[] curLayoutIdAndDate = pageFragment.currentSelectData.split(":");
                            String chosenDate = date.getDate()[0] + "" + "-" + month + "-" + day;
                            // split drops trailing empty strings, so a selection such as '7:'
                            // gives one element and always counts as a new date.
                            if (curLayoutIdAndDate.length < 2 || !curLayoutIdAndDate[1].equals(chosenDate)) {
                                if (pageFragment != null) {
                                    pageFragment.viewPager.setCurrentItem(0);
                                }
                                int monthValue = date.getDate()[1];
                                int dayValue = date.getDate()[2];
                                String mStr = "" + monthValue;
                                String dStr = "" + dayValue;
                                if (monthValue < 10) {
                                    mStr = "0" + mStr;
                                }
                                if (dayValue < 10) {
                                    dStr = "0" + dStr;
                                }
                                datePickerText.setText(date.getDate()[0] + "." + mStr + "." + dStr);
                                isDateChanged = true;
                                EventBus.getDefault().postSticky(new EventMessages.EpaperRefreshEvent(true));
                                // The paper id is kept and only the date changes. The new
                                // selection goes to both loadEpaper and pageFragment, so they show
                                // the same issue.
                                selectedEpaper = curLayoutIdAndDate[0] + ":" + chosenDate;
                                Logger.e("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + selectedEpaper);
                                loadEpaper(selectedEpaper);
                                if (pageFragment != null) {
                                    pageFragment.currentSelectData = selectedEpaper;
                                    pageFragment.notifyDataChanged();
                                }
                            }
                            if (datePickerDialog != null && datePickerDialog.isShowing()) {
                                datePickerDialog.dismiss();
                            }


                        } catch (Exception e) {
                            // Any exception raised above, such as from a null pageFragment, is
                            // only logged and closes the dialog.
                            e.printStackTrace();
                            if (datePickerDialog != null && datePickerDialog.isShowing()) {
                                datePickerDialog.dismiss();
                            }
                        }
                    }
                }
            });
            // Sets only the year arrows, based on whether a year before or after the current one
            // exists.
            calendar.setCheckHasYearListener(new YearCheckListener() {
                @Override
                public void onYearAvailable(boolean hasLastYear, boolean hasNextYear) {
                    last_year.setColorFilter(hasLastYear ? en : dis);
                    next_year.setColorFilter(hasNextYear ? en : dis);
                }
            });
        }
        // The window is transparent, widthRatio of the screen wide and top-centered. y is set to
        // datePickerText's top on screen, so the dialog drops down from the date text.
        final Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            window.setLayout((int) (readerApp.screenWidth * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            int[] location = new int[2];
            datePickerText.getLocationOnScreen(location);
            wl.y = location[1];
            datePickerDialog.onWindowAttributesChanged(wl);
        }
        datePickerDialog.show();
    }

    /**
     * Page-number picker anchored to the banci radio. It lists 1 to getPageCount() in a grid,
     * highlights the current page and follows page swipes while open. Tapping a number jumps both
     * pageFragment and listFragment to that page.
     */
    public void showEditionPicker() {
        if (pageFragment == null) {
            return;
        }
        editionDialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.epaper_edition_picker_layout, false)
                .cancelable(true)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();
        View dialogView = editionDialog.getCustomView();
        if (dialogView != null) {
            GridView gridView = (GridView) dialogView.findViewById(R.id.gridview);
            if (readerApp.isDarkMode) {
                ((GradientDrawable) gridView.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            // Five columns, so 12 pages give rows of 5, 5 and 2.
            gridView.setNumColumns(5);
            gridView.setSelector(new ColorDrawable(0));   // 去掉点击时的背景
            // numbers holds '1' to 'n' in order, so numbers.get(position) - 1 equals position.
            final ArrayList<String> numbers = new ArrayList<String>();
            for (int i = 1; i <= pageFragment.getPageCount(); i++) {
                numbers.add("" + i);
            }
            final ColumnNumberAdapter adapter = new ColumnNumberAdapter(getContext(), numbers, getCurrentIndex());
            gridView.setAdapter(adapter);
            if (pageFragment != null) {
                // Replaces pageFragment's page listener, so swiping pages while the dialog is open
                // moves the grid highlight and the list.
                pageFragment.setOnPageSelectedListener(new EpaperContentFragment.PageSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (adapter != null) {
                            adapter.select(position);
                        }
                        if (listFragment != null) {
                            if (pageFragment != null) {

                                listFragment.setCurrentItemAndSmooth(position, true);
                            }
                        }
                    }
                });
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.select(position);
                    // Keeps updateBottomHint from showing the hint until the dialog's dismiss
                    // listener clears this flag.
                    isBanciSelected = true;
                    if (pageFragment != null) {
                        pageFragment.setCurrentPage(Integer.valueOf(numbers.get(position)) - 1, false);
                    }
                    if (editionDialog != null && editionDialog.isShowing()) {
                        editionDialog.dismiss();
                    }
                    if (listFragment != null) {
                        if (pageFragment != null) {
                            listFragment.setCurrentItemAndSmooth(position, true);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            // Checking banci unchecked the other radios, and a RadioGroup reports only changes. So
            // on dismiss, banmian or emun is re-checked to match the pager page, and banci can
            // fire again on the next tap.
            editionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (pageFragment != null) {
                        if (epaperViewPager.getCurrentItem() == 0) {
                            banmianRadio.setChecked(true);
                        } else {
                            emunRadio.setChecked(true);
                        }

                        isBanciSelected = false;
                    }
                }
            });
        }
        // The dialog is bottom-anchored, so wl.y is a distance from the screen bottom:
        // screenHeight minus banciRadio's top minus the icon height and 10 dp. With screenHeight
        // 2000, a top of 1850, an icon of 60 and 10 dp as 30 px, y is 60, so the dialog's bottom
        // edge lands at 1940.
        final Window window = editionDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            window.setLayout((int) (readerApp.screenWidth * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            int[] location = new int[2];
            banciRadio.getLocationOnScreen(location);

            Drawable drawable = getContext().getDrawable(R.drawable.epaper_banci_icon);
            int drawableHeight = drawable.getIntrinsicHeight();
            int bottomHeight = drawableHeight + DensityUtils.dp2px(getContext(), 10);
            wl.y = readerApp.screenHeight - location[1] - bottomHeight;
            editionDialog.onWindowAttributesChanged(wl);

            TriangleView arrow = (TriangleView) editionDialog.getView().findViewById(R.id.bottom_view);
            if (readerApp.isDarkMode) {
                arrow.setColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrow.getLayoutParams();
            // Centers the arrow tip over banciRadio: the radio's left minus the dialog's left
            // edge, plus half the radio width, minus half the arrow width. With screenWidth 1080
            // (dialog left 108), radio left 500, radio width 200 and arrow width 40, the margin is
            // 500 - 108 + 100 - 20 = 472.
            if (arrowOffset == 0) {
                // Before layout the radio may measure 0, so the first time its width is read in a
                // posted runnable. A width of 0 stays 0 and is measured again on the next open.
                banciRadio.post(new Runnable() {
                    @Override
                    public void run() {
                        arrowOffset = banciRadio.getMeasuredWidth();
                        if (arrowOffset > 0) {
                            arrowOffset = arrowOffset / 2;
                        }
                        int leftMargin = (int) (location[0] - readerApp.screenWidth * (1 - widthRatio) / 2) + arrowOffset;//箭头相对对话框的左边距
                        leftMargin = leftMargin - arrowParams.width / 2;
                        arrowParams.leftMargin = leftMargin;
                        arrow.setLayoutParams(arrowParams);
                        arrow.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                int leftMargin = (int) (location[0] - readerApp.screenWidth * (1 - widthRatio) / 2) + arrowOffset;//箭头相对对话框的左边距
                leftMargin = leftMargin - arrowParams.width / 2;
                arrowParams.leftMargin = leftMargin;
                arrow.setLayoutParams(arrowParams);
                arrow.setVisibility(View.VISIBLE);
            }
        }
        editionDialog.show();
    }

    /**
     * Puts the screen in a loading state: share is blocked, and the tabs and the date are
     * unusable. loadEpaper undoes all of it except the bottom hint, which updateBottomHint or page
     * selection shows again.
     */
    public void disableControls() {
        isLoading = true;
        bottomHintText.setVisibility(View.GONE);
        banmianRadio.setEnabled(false);
        banciRadio.setEnabled(false);
        emunRadio.setEnabled(false);
        datePickerText.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the soft keyboard for the view's window, then opens or closes the navigation drawer of
     * either home activity. Any other host is left alone.
     */
    public void toggleNavigationDrawer(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
                ((HomeActivity) getActivity()).mNavigationDrawerFragment.closeDrawer();
            } else {
                ((HomeActivity) getActivity()).mNavigationDrawerFragment.openDrawer();
            }
        } else if (getActivity() instanceof HomeActivityNew) {
            if (((HomeActivityNew) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
                ((HomeActivityNew) getActivity()).mNavigationDrawerFragment.closeDrawer();
            } else {
                ((HomeActivityNew) getActivity()).mNavigationDrawerFragment.openDrawer();
            }
        }
    }

    /**
     * Wired as the presenter callback in loadEpaper: 1 hides the baozhi radio and any other value
     * shows it.
     */
    public void setBaozhiVisible(int type) {
        baozhiRadio.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs only while the fragment is attached and its activity is alive. data must be a
     * JSONObject. The first entry of its 'layouts' array becomes selectedEpaper as 'cid:date' and
     * is pushed to listFragment, which loadEpaper creates before it first calls loadData.
     */
    @Override
    public void onDataLoaded(Object data, int flag) {
        Logger.e("EpaperFragment", "EpaperFragment-flg:" + flag);
        if (isAdded() && !isDetached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing()) {
            // flag only chooses attachPresenter's argument, which that method does not read; the
            // call just makes sure a presenter exists.
            if (flag == 1) {
                attachPresenter(true);
            } else {
                attachPresenter(false);
            }
            // The issue that came is the one shown: its paper and date, which the list follows.
            JSONArray layouts = ((JSONObject) data).optJSONArray("layouts");
            if (layouts != null && layouts.length() > 0) {
                selectedEpaper = layouts.optJSONObject(0).optString("cid") + ":" + layouts.optJSONObject(0).optString("date");
                listFragment.setSelectData(selectedEpaper);
            }
            // Calls commitColumnJiFenBehavior with the column's id and name, but only when a
            // column object was passed in.
            if (column != null) {
                readerApp.commitColumnJiFenBehavior("" + column.columnID, column.columnName);
            }
        }
    }

    /**
     * Drops the edition dialog reference only when isNeedInit is set and pageFragment is added and
     * visible. showEditionPicker builds a new dialog on every call either way.
     */
    public void resetEditionDialog(boolean isNeedInit) {
        //版面改变，重新获取版次，否则不改变
        if (isNeedInit) {
            if (pageFragment != null && pageFragment.isAdded() && pageFragment.isVisible() && editionDialog != null) {
                editionDialog = null;
            }
        }
    }

    /**
     * Sends a Umeng event under tag with a one-entry map. For example, the tabs send tag
     * epaper_use with epaper_use_click mapped to the tab's label.
     */
    public void trackEvent(String tag, String eventID, String eventValue) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(eventID, eventValue);
        Logger.e("eventID", "eventID=" + tag + ",hashMap=" + hashMap.toString());
        MobclickAgent.onEvent(getContext(), tag, hashMap);
    }

    /**
     * True when tabIndex matches the home activity's current tab. Without an activity, or in any
     * other host, it returns true, so loading is allowed.
     */
    public boolean isCurrentHomeTab() {
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivityNew) {
                return tabIndex == ((HomeActivityNew) getActivity()).currentIndex;
            } else if (getActivity() instanceof HomeActivity) {
                return tabIndex == ((HomeActivity) getActivity()).currentIndex;
            }
        }
        return true;
    }

    /**
     * Inside NewsViewPagerFragment, loading is allowed only once per column and only when this
     * fragment is the parent's current page, after which the home tab must also match. For
     * example, fragmentIndex 2 with the parent on page 1 gives false. Elsewhere only the tab check
     * applies.
     */
    public boolean canLoadData(Fragment parentFragment) {
        if (parentFragment != null) {
            if (parentFragment instanceof NewsViewPagerFragment) {
                int position = ((NewsViewPagerFragment) parentFragment).getCurrentPosition();
                if (isColumnLoaded || fragmentIndex != position) {
                    return false;
                }
                return isCurrentHomeTab();
            } else {
                return isCurrentHomeTab();
            }
        } else {
            return isCurrentHomeTab();
        }
    }

    /**
     * Delivered as a sticky event on the main thread. It re-checks column access after the score
     * update, then removes the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.UserScoreEvent userScoreEvent) {
        AccountBaseInfo.InteractionEntity interaction = userScoreEvent.interaction;
        if (interaction != null && interaction.getTipoffReply() != 1 && interaction.getUnRedMsgReply() < 1
                && interaction.getPoliticsReply() != 1) {
            interaction.getCommentReply();
        }
        refreshColumnAccess();
        // Removing the event keeps a later register() from delivering the same score event again.
        EventBus.getDefault().removeStickyEvent(userScoreEvent);
    }

    /**
     * This sticky event is not removed, so each new registration receives the last logout event
     * again and re-checks access.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent logoutEvent) {
        refreshColumnAccess();
    }

    /**
     * 刷新当前版面访问权限状态
     */
    private void refreshColumnAccess() {
        // A restricted column (accessType not 0) needs both an allowed user group and a login, or
        // the overlay stays. With both, the overlay hides and the issue loads once if canLoadData
        // agrees. An unrestricted column, or no column, just loads if the column has not loaded
        // yet.
        if (column != null && column.accessType != 0) {
            hasColumnAccess = ((BaseActivity) getActivity()).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasColumnAccess) {
                if (AppFlags.isLogin) {
                    setRestrictVisible(false);
                    if (!isDataLoaded && canLoadData(getParentFragment()))
                        loadEpaper("");
                } else {
                    setRestrictVisible(true);
                }
            } else {
                setRestrictVisible(true);
            }
        } else {
            if (!isColumnLoaded && canLoadData(getParentFragment()))
                loadEpaper("");
        }
    }

    /**
     * Creates and attaches an EpaperPresenterImpl if none exists; isAdd is not read. Unlike
     * loadEpaper, this path sets no PresenterCallback.
     */
    @Override
    public void attachPresenter(boolean isAdd) {
        if (presenter == null) {
            presenter = new EpaperPresenterImpl();
            presenter.attach(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2001 with data is handled. selectData replaces the current selection,
        // the page resets to 0, and the issue reloads with its pages.
        if (resultCode == 2001) {
            // requestCode is not checked; openHistory's request also uses 2001.
            if (data != null) {
                EpaperContentFragment fragment = pageFragment;
                try {
                    // A missing extra gives null. loadEpaper treats null as empty and asks for the
                    // newest issue with 'columnId:'.
                    selectedEpaper = data.getStringExtra("selectData");
                    //清空页码
                    if (fragment != null) {
                        fragment.viewPager.setCurrentItem(0);
                        fragment.currentSelectData = selectedEpaper;
                    }
                    // The sticky refresh event is posted before the load, as the date picker also
                    // does.
                    EventBus.getDefault().postSticky(new EventMessages.EpaperRefreshEvent(true));
                    Logger.e("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + selectedEpaper);
                    loadEpaper(selectedEpaper);
                    if (fragment != null) {
                        fragment.notifyDataChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both fast-click guards return early, so they record the click themselves before leaving.
        switch (v.getId()) {
            case R.id.bottom_hint_tv:
                if (pageFragment != null) {
                    // A tap on the bottom hint advances one page from
                    // pageFragment.currentPosition.
                    pageFragment.setCurrentPage(pageFragment.currentPosition + 1, true);
                }
                break;

            case R.id.down_icon:
                // downIcon is made visible only when the host is EpapaerActivity.
                getActivity().finish();
                break;
            case R.id.search_img:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Search starts with columnId '0' and fromEaperSearch set, and goes through the
                // context's startActivity, so no result comes back here.
                Intent intent = new Intent();
                intent.putExtra("columnId", "0");
                intent.putExtra("fromEaperSearch", true);
                intent.setClass(getContext(), SearchNewsActivity.class);
                getContext().startActivity(intent);
                break;

            case R.id.share_img:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                shareEpaper();
                break;

            case R.id.date_picker_tv:
                showDatePicker();
                break;
            // Reloads the newest issue; hintText is the view carrying this id.
            case R.id.btn_refresh:
                loadEpaper("");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Inflates the layout, reads the arguments and wires the header and tabs. It then loads at
     * once if access and canLoadData allow; otherwise a later setUserVisibleHint call or access
     * event triggers the load.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_epaper_new, container,
                false);
        // Registration is guarded because onCreateView can run again for an instance that is still
        // registered, and EventBus rejects a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册订阅者
        }
        Bundle bundle = getArguments();

        if (bundle != null) {
            isHomeScroll = bundle.getBoolean("isHomeScroll", false);

            epaperType = bundle.getInt("epaper");
            isHomeLeft = bundle.getBoolean("isHomeLeft");
            isBackVisible = bundle.getBoolean("isBackVisible");
            showDotStarted = bundle.getBoolean("showDotStarted");
            leftOrTab = bundle.getString("leftOrTab");
            columnId = bundle.getString("columnId");
            // The column's paper, until an issue of it has loaded.
            selectedEpaper = columnId + ":";
            columnLvPosition = bundle.getString("ColumnLvPosition", "");

            if (bundle.containsKey("from_state")) {
                fromState = bundle.getInt("from_state");
            }

            try {
                // The Serializable casts sit in a try, so a bad 'column' or 'showPaper' extra is
                // logged and the field is left null.
                if (bundle.containsKey("column")) {
                    column = (NewColumn) bundle.getSerializable("column");
                }
                if (bundle.containsKey("showPaper")) {
                    showPaperList = (ArrayList<NewColumn.showPaperBean>) bundle.getSerializable("showPaper");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // fragmentIndex is compared by canLoadData with the parent NewsViewPagerFragment's
            // current position.
            if (bundle.containsKey("fragmentIndex")) {
                fragmentIndex = bundle.getInt("fragmentIndex");
            }
        }
        restrictLayout = (LinearLayout) rootView.findViewById(R.id.restrict_layout);
        hintText = (TextView) rootView.findViewById(R.id.btn_refresh);
        epaperLayout = (LinearLayout) rootView.findViewById(R.id.epaper_layout);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_layout);
        baozhiRadio = (RadioButton) rootView.findViewById(R.id.baozhi_btn);
        banmianRadio = (RadioButton) rootView.findViewById(R.id.banmian_btn);
        banciRadio = (RadioButton) rootView.findViewById(R.id.banci_btn);
        emunRadio = (RadioButton) rootView.findViewById(R.id.emun_btn);

        datePickerText = (TextView) rootView.findViewById(R.id.date_picker_tv);
        shareImage = (ImageView) rootView.findViewById(R.id.share_img);
        searchImage = (ImageView) rootView.findViewById(R.id.search_img);
        bottomHintText = (TextView) rootView.findViewById(R.id.bottom_hint_tv);
        downIcon = (ImageView) rootView.findViewById(R.id.down_icon);
        epaperViewPager = (ViewPagerSlideEpaper) rootView.findViewById(R.id.viewpager_epaper_content);

        shareImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        datePickerText.setOnClickListener(this);
        bottomHintText.setOnClickListener(this);
        downIcon.setOnClickListener(this);

        // The close icon shows only inside EpapaerActivity, where tapping it finishes the
        // activity.
        if (getActivity() instanceof EpapaerActivity) {
            downIcon.setVisibility(View.VISIBLE);
        }

        // banmian and emun switch pager pages and log a Umeng event, and banci opens the
        // page-number picker. baozhi opens history, at most once per fast-click window.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.banmian_btn:
                        selectEpaperTab(group);
                        trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_layout));
                        break;
                    case R.id.banci_btn:
                        showEditionPicker();
                        break;

                    case R.id.emun_btn:
                        selectListTab(group);
                        trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
                        break;
                    case R.id.baozhi_btn:
                        //防止重复点击
                        if (ClickGuard.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                            return;
                        }
                        openHistory(group);
                        trackEvent("epaper_use", "epaper_use_click",
                                getString(R.string.forward_epaper));
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });


        // Inside NewsViewPagerFragment the header gets a 15 dp top margin; elsewhere it gets 10 dp
        // plus the status bar height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            params.topMargin = DensityUtils.dp2px(getContext(), 15);
            params.bottomMargin = DensityUtils.dp2px(getContext(), 20);
        } else {
            params.topMargin = (DensityUtils.dp2px(getContext(), 10)) + ((BaseActivity) getActivity()).readApp.staBarHeight;
            params.bottomMargin = DensityUtils.dp2px(getContext(), 20);
        }
        topLayout.setLayoutParams(params);
        setRadioIcon(R.drawable.epaper_baozhi_icon, baozhiRadio);
        setRadioIcon(R.drawable.epaper_banmian_icon, banmianRadio);
        setRadioIcon(R.drawable.epaper_banci_icon, banciRadio);
        setRadioIcon(R.drawable.epaper_emun_icon, emunRadio);

        loadingBar = (MaterialProgressBar) rootView.findViewById(R.id.loading);
        loadingBar.setVisibility(View.GONE);
        // The loading spinner takes the theme color.
        loadingBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
        if ((leftOrTab == null || !leftOrTab.equals("1")) && showDotStarted) {
            boolean isLoggedIn = AppFlags.isLogin;
        }
        // tabIndex is taken from the home host's current tab, or set to -1 for other hosts. This
        // overrides any value given to the toolbar constructor.
        if (getActivity() instanceof HomeActivity) {
            tabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivityNew) {
            tabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        } else {
            tabIndex = -1;
        }
        // Group membership decides whether to load now or show the overlay. Without a column,
        // hasColumnAccess stays true.
        if (column != null) {
            hasColumnAccess = ((BaseActivity) getActivity()).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (hasColumnAccess) {
            if (canLoadData(getParentFragment()))
                loadEpaper("");
        } else {
            setRestrictVisible(true);
        }

        // The status bar color is the theme color when isThemeColor accepts the configured value,
        // and the configured color otherwise. A white bar in HomeActivity on a pad gets the
        // light-status-bar flag, which draws dark status icons.
        if (readerApp.isThemeColor(readerApp.configBean.TopNewSetting.toolbar_status_color)) {
            statusBarColor = themeColor;
        } else {
            statusBarColor = Color.parseColor(readerApp.configBean.TopNewSetting.toolbar_status_color);
        }
        if (statusBarColor == getResources().getColor(R.color.white) && getActivity() instanceof HomeActivity && DeviceUtils.isPad()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // When the fence scrolls and this is a home scroll page, the layout is padded below the
        // status bar, plus 86 dp when a toolbar header shows on tab 0.
        if (readerApp.configBean.FenceSetting.isScroll && isHomeScroll) {
            if (toolbar != null && tabIndex == 0 && readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 86) + readerApp.staBarHeight, 0, 0);
            } else {
                epaperLayout.setPadding(0, readerApp.staBarHeight, 0, 0);
            }
        }
        return rootView;
    }


    /**
     * Releases the presenter and unregisters from EventBus, matching the register in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Re-checks the radio that matches the pager page, for example after history returns with
     * baozhi still checked. The check fires the group listener, which selects that same page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pageFragment != null) {
            if (epaperViewPager.getCurrentItem() == 0) {

                banmianRadio.setChecked(true);
            } else {
                emunRadio.setChecked(true);
            }
        }
    }


    /**
     * 内容viewpager的适配器
     */
    public class EpaperPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        /**
         * Keeps the list it is given; later reassignments of the fragment's own list do not reach
         * it.
         */
        public EpaperPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * No offset is applied for any scroll position or direction.
     */
    @Override
    public int getPageOffset(float positionOffset, boolean isUp) {
        return 0;
    }

    /**
     * Tracks the pager page. On page 0 the bottom hint shows; on page 1 it is hidden and
     * listFragment receives selectedEpaper, so the list marks the issue on screen.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int pageOffset = rightPageCount * 2 + leftPageCount;

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (position == 0) {
                bottomHintText.setVisibility(View.VISIBLE);

            } else {
                bottomHintText.setVisibility(View.GONE);
                if (listFragment != null) {
                    listFragment.selectData = selectedEpaper;
                    listFragment.setSelectData(selectedEpaper);
                }

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Returns pageFragment's current page, or 0 before pageFragment exists. Used for the share URL
     * and the edition grid's highlight.
     */
    public int getCurrentIndex() {
        int current = 0;
        if (pageFragment != null && pageFragment.currentPosition != 0) {
            current = pageFragment.currentPosition;
        }
        return current;
    }

    /**
     * Ignored once the fragment is detaching. loadingBar is looked up again if it is null and the
     * root view exists.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isAdded() && !isDetached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing()) {
            if (loadingBar == null) {
                if (rootView != null) {
                    loadingBar = (MaterialProgressBar) rootView.findViewById(R.id.loading);
                }
            }
            if (loadingBar != null) {
                loadingBar.setVisibility(isLoading == true ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Each time the fragment becomes visible, except the first, the layout is re-padded for the
     * toolbar header on tab 0: 46 dp when zoomed, 86 dp otherwise, plus the status bar. It then
     * loads the newest issue if access and canLoadData allow, so outside NewsViewPagerFragment
     * every show on its home tab reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFirstShow && toolbar != null && tabIndex == 0 && readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (ReaderApplication.getInstace().isZoom) {
                    epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 46) + readerApp.staBarHeight, 0, 0);
                } else {
                    epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 86) + readerApp.staBarHeight, 0, 0);
                }
            }
            isFirstShow = false;
            if (hasColumnAccess && canLoadData(getParentFragment())) {
                loadEpaper("");
            }
        }
    }

    /**
     * Delegates to the base class's error state.
     */
    @Override
    public void showError(Throwable throwable) {
        super.showErrorState();
    }

    /**
     * Loads the issue for date, where '' means the newest. Each call re-enables the tabs and the
     * date, checks banmian and resets the page to 0. The pager, listFragment and presenter are
     * built only on the first call.
     */
    @Override
    public void loadEpaper(String date) {
        if (isAdded() && !isDetached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing()) {
            isColumnLoaded = true;
            isLoading = false;
            datePickerText.setVisibility(View.VISIBLE);
            Logger.e("EpaperFragment", "EpaperFragment-refreshView:" + date);
            banmianRadio.setEnabled(true);
            banciRadio.setEnabled(true);
            emunRadio.setEnabled(true);
            if (epaperViewPager.getVisibility() != View.VISIBLE) {
                epaperViewPager.setVisibility(View.VISIBLE);
            }
            //默认勾上版面单选按钮
            if (!banmianRadio.isChecked()) {
                // Checking banmian fires the radio listener, which moves the pager to page 0 and
                // logs a tab event.
                banmianRadio.setChecked(true);
            }
            //清空页码
            if (pageFragment != null) {
                pageFragment.currentPosition = 0;
            }
            fragments = new ArrayList<Fragment>();
            if (pageFragment != null) {
                pageFragment.onDestroy();
            }
            if (pageFragment == null) {
                pageFragment = new EpaperContentFragment();
            }
            // First call only: pageFragment receives the host flags, the selection and a showPaper
            // list, with the column's list taking precedence over the argument list.
            if (!isDataLoaded) {
                isDataLoaded = true;
                pageFragment.isHomeLeft = isHomeLeft;
                pageFragment.columnLvPosition = columnLvPosition;
                pageFragment.currentSelectData = selectedEpaper;
                if (column != null) {
                    pageFragment.showPaperList = column.showPaper;
                } else if (showPaperList != null && showPaperList.size() > 0) {
                    pageFragment.showPaperList = showPaperList;
                }
                if (listFragment == null) {
                    listFragment = new EpaperListFragment();
                    listFragment.setBannerVisible(true);
                } else {
                    listFragment.selectData = pageFragment.currentSelectData;
                    listFragment.setBannerVisible(true);
                }
                // This order makes pageFragment page 0 and listFragment page 1.
                fragments.add(pageFragment);
                fragments.add(listFragment);

                epaperViewPager.setAdapter(new EpaperPagerAdapter(getChildFragmentManager(), fragments));
                epaperViewPager.setCurrentItem(0);
                epaperViewPager.setOnPageChangeListener(new PageChangeListener());
                setupPager();

                // The callback routes the presenter's visibility value to setBaozhiVisible.
                if (presenter == null) {
                    EpaperPresenterImpl presenterImpl = new EpaperPresenterImpl();
                    presenter = presenterImpl;
                    presenterImpl.setCallback(new PresenterCallback() {
                        @Override
                        public void onVisibilityChanged(int visibility) {
                            setBaozhiVisible(visibility);
                        }
                    });
                    presenter.attach(this);
                }
            }
            // Flag 1 comes back in onDataLoaded; "" asks for the newest issue of the column's paper.
            presenter.loadData(1, TextUtils.isEmpty(date) ? columnId + ":" : date);
        }

    }

    /**
     * Opens history with the selection on screen and a showPaper list: the column's list if it is
     * non-empty, else the argument list. The result returns to onActivityResult under 2001.
     */
    public void openHistory(View view) {
        Intent intent = new Intent(getActivity(), HistoryEpaperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("currentEpaper", pageFragment != null ? pageFragment.currentSelectData : selectedEpaper);
        if (column != null && column.showPaper != null && column.showPaper.size() > 0) {
            bundle.putSerializable("showPaper", column.showPaper);
        } else if (showPaperList != null && showPaperList.size() > 0) {
            bundle.putSerializable("showPaper", showPaperList);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);

    }

    /**
     * The hint is shown again only while the banci picker is not in use and the list tab is not
     * checked. On the last page (index 4 of 5) it gets the end text without an icon; on any other
     * page it gets the next-page text with a down arrow.
     */
    public void updateBottomHint(int currentIndex, int pageCount) {
        if (!isBanciSelected && !emunRadio.isChecked() && bottomHintText.getVisibility() != View.VISIBLE) {
            bottomHintText.setVisibility(View.VISIBLE);
        }
        if (currentIndex == pageCount - 1) {
            bottomHintText.setText("已到底部，可选择往期");
            bottomHintText.setCompoundDrawables(null, null, null, null);
        } else {
            bottomHintText.setText("滑动查看下一版");
            //给drawable对象设置大小，不然不显示图片
            Drawable drawable = getResources().getDrawable(R.drawable.down_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bottomHintText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Index 0 is the page view and index 1 is the list, as loadEpaper adds them.
     */
    public void selectEpaperTab(View view) {
        try {
            epaperViewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectListTab(View view) {
        try {
            epaperViewPager.setCurrentItem(1);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the calendar data and drops both dialog references, so the next open uses the new
     * data. The hint is reset as if on page 0: one page or fewer gives the end text, and more
     * gives the next-page text.
     */
    public void setCalendarData(HashMap<String, String> highlightMap, HashMap<String, String> dateMap, String minDate, String maxDate) {
        this.dateMap = dateMap;
        this.highlightMap = highlightMap;
        this.minDate = minDate;
        this.maxDate = maxDate;
        if (datePickerDialog != null) {
            datePickerDialog = null;
        }
        if (editionDialog != null) {
            editionDialog = null;
        }
        if (pageFragment != null) {
            if (pageFragment.getPageCount() <= 1) {
                updateBottomHint(0, 1);
            } else {
                updateBottomHint(0, 2);
            }
        }
    }

    /**
     * isSearchShow true hides share. A null or empty date becomes today as yyyy.MM.dd in the
     * default locale, the form showDatePicker parses.
     */
    public void setDate(String date, boolean isSearchShow) {
        shareImage.setVisibility(isSearchShow == true ? View.GONE : View.VISIBLE);
        if (StringUtils.isNullOrEmpty(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            date = sdf.format(new Date());
        }
        datePickerText.setText(date);

    }


    /*栏目头部*/
    LinearLayout headerLayout;
    /*toolbar*/
    Toolbar toolbar;
    /*栏目列表view*/
    View tabView;
    /*阴影*/
    View shadowView;
    /*返回*/
    LinearLayout backLayout;
    /*分割线*/
    View splitView;

    private int statusBarColor;

    /**
     * Keeps the host's header views and tab index only when toolbar is non-null. onCreateView
     * later replaces tabIndex from the host activity in every case. toolbar is read by the padding
     * code in onCreateView and setUserVisibleHint.
     */
    public EpaperFragment(Toolbar toolbar, LinearLayout backLayout, View tabView, LinearLayout header_layout, View shadowView, int tabIndex, View splitView) {
        if (toolbar != null) {
            this.backLayout = header_layout;
            this.headerLayout = backLayout;
            this.tabView = tabView;
            this.toolbar = toolbar;
            this.shadowView = shadowView;
            this.tabIndex = tabIndex;
            this.splitView = splitView;
        }
    }

    /**
     * Set by a tap in the edition grid and cleared when that dialog is dismissed.
     */
    private boolean isBanciSelected = false;

    private RelativeLayout topLayout;

    /**
     * The edition dialog and its arrow are positioned against this radio.
     */
    private RadioButton banciRadio;

}
