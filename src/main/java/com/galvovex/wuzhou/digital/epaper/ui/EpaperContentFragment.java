package com.galvovex.wuzhou.digital.epaper.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.bean.NewColumn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pages of one e-paper issue, one picture each, side by side: the issue is "paperId:date" in
 * currentSelectData (or layoutIdAndDate); the epaper screen is told which page is on screen, and
 * the issue's date and the dates of the paper's issues when it comes.
 */
public class EpaperContentFragment extends BaseLazyFragment {

    /**
     * Told the index of the page that comes on screen.
     */
    public interface PageSelectListener {
        void onItemSelected(int position);
    }

    public ViewPager viewPager;
    public String layoutIdAndDate;
    public String currentSelectData;
    public int currentPosition;
    public int pageIndex;
    public int viewType;
    public boolean isHomeLeft;
    public String columnLvPosition;
    public ArrayList<NewColumn.showPaperBean> showPaperList;

    private PageSelectListener pageSelectListener;
    private final ArrayList<HashMap<String, String>> layouts = new ArrayList<>();

    /**
     * Asks the server for the pages ("layouts") of the issue "paperId:date"; each page comes with
     * its picture and its articles.
     */
    public static void loadLayouts(String paperAndDate, ResultCallback<String> callback) {
        String[] parts = paperAndDate == null ? new String[0] : paperAndDate.split(":");
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.LAYOUTS_PATH + "?sid=" + common.get("sid")
                + "&cid=" + (parts.length > 0 ? parts[0] : "") + "&date=" + (parts.length > 1 ? parts[1] : "");
        RequestManager2.getInstance().getRequest(url, callback);
    }

    /**
     * The dates of the paper's issues in a layouts reply, newest first.
     */
    public static ArrayList<String> parseDates(String json) {
        ArrayList<String> dates = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("dates");
            for (int i = 0; i < array.length(); i++) {
                dates.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * The pages of a layouts reply, each as its fields.
     */
    public static ArrayList<HashMap<String, String>> parseLayouts(String json) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        JsonUtils.addMaps(list, json, "layouts");
        return list;
    }

    @Override
    protected void parseArguments(Bundle args) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                pageIndex = position;
                if (getParentFragment() instanceof EpaperFragment) {
                    ((EpaperFragment) getParentFragment()).updateBottomHint(position, layouts.size());
                }
                if (pageSelectListener != null) {
                    pageSelectListener.onItemSelected(position);
                }
            }
        });
        ((FrameLayout) rootView.findViewById(R.id.fl_fragment_container)).addView(viewPager);
    }

    @Override
    protected void loadData() {
        refreshData();
    }

    /**
     * Loads the issue again and shows its first page.
     */
    public void refreshData() {
        String issue = !StringUtils.isEmpty(currentSelectData) ? currentSelectData : layoutIdAndDate;
        currentSelectData = issue;
        loadLayouts(issue, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (viewPager == null) {
                    return;
                }
                layouts.clear();
                layouts.addAll(parseLayouts(json));
                // The latest issue, asked for without a date, is the issue that came.
                if ((StringUtils.isEmpty(currentSelectData) || currentSelectData.endsWith(":")) && !layouts.isEmpty()) {
                    currentSelectData = layouts.get(0).get("cid") + ":" + layouts.get(0).get("date");
                }
                // The e-paper screen's title shows the date of the issue that came, as its date picker writes it.
                if (!layouts.isEmpty() && getParentFragment() instanceof EpaperFragment) {
                    ((EpaperFragment) getParentFragment()).setDate(layouts.get(0).get("date").replace('-', '.'), false);
                    // Its date picker offers the days of the paper's issues.
                    ArrayList<String> dates = parseDates(json);
                    HashMap<String, String> days = new HashMap<>();
                    for (String date : dates) {
                        days.put(date, date);
                    }
                    if (!dates.isEmpty()) {
                        ((EpaperFragment) getParentFragment()).setCalendarData(days, new HashMap<String, String>(), dates.get(dates.size() - 1), dates.get(0));
                    }
                }
                viewPager.setAdapter(new LayoutPagerAdapter());
                setCurrentPage(Math.min(pageIndex, Math.max(layouts.size() - 1, 0)), false);
            }
        });
    }

    /**
     * The issue in currentSelectData has changed.
     */
    public void notifyDataChanged() {
        pageIndex = 0;
        refreshData();
    }

    public int getPageCount() {
        return layouts.size();
    }

    public void setCurrentPage(int position, boolean smooth) {
        if (viewPager != null && position >= 0 && position < layouts.size()) {
            currentPosition = position;
            pageIndex = position;
            viewPager.setCurrentItem(position, smooth);
        }
    }

    /**
     * Moves by one page: -1 goes on to the next page, any other value back to the previous one.
     */
    public void scrollToPage(int direction) {
        setCurrentPage(direction == -1 ? currentPosition + 1 : currentPosition - 1, true);
    }

    public void setOnPageSelectedListener(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    private class LayoutPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return layouts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(EpaperContentFragment.this).load(layouts.get(position).get("picUrl")).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
