/*
 * Shows a picture article as a swipeable pager of ImageViewerFragment pages with an "n/total"
 * counter. initData registers with EventBus first, so a pending sticky ImageBrowseEvent can
 * replace the intent's ids, title and starting index before ArticlePresenter is built with those
 * ids and asked for the article. The presenter answers through getArticle, which gathers the
 * pictures into images, sets a fresh adapter over them and jumps to the starting picture. The
 * adapter reads images, so the list should change only just before a new adapter is set.
 */
package com.galvovex.wuzhou.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.ArticlePresenter;
import cn.talrolor.city.ImageBrowseEvent;
import cn.talrolor.city.NewsDetailView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.wuzhou.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A picture article: loads the article named by "news_id" and "column_id" and pages through its
 * pictures, one ImageViewerFragment each; a tap on a picture hides or shows the title bar. A
 * picture tapped in an article's page names the article and the picture to open on by the sticky
 * ImageBrowseEvent.
 */
public class ImageViewActivity extends BaseActivity implements NewsDetailView, ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    LinearLayout buttonBar;
    TextView titleText;
    TextView countText;

    private int newsId;
    private int columnId;
    private String newsTitle;
    private String columnUrl;
    private String articleVersion;
    /**
     * Index of the picture to open on; it stays 0 unless an ImageBrowseEvent sets it.
     */
    private int startIndex;
    private ArticlePresenter articlePresenter;
    private final ArrayList<ImageViewDetailResponse.ImagesEntity> images = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt gives 0 for a missing id; an ImageBrowseEvent can still replace the ids during
        // initData.
        newsId = extras.getInt("news_id");
        columnId = extras.getInt("column_id");
        newsTitle = extras.getString("news_title");
        columnUrl = extras.getString("column_url");
        articleVersion = extras.getString("article_version");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_view;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected String ActivityTitle() {
        return newsTitle;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.image_view_pager);
        buttonBar = (LinearLayout) findViewById(R.id.image_view_button_bar);
        titleText = (TextView) findViewById(R.id.image_view_title);
        countText = (TextView) findViewById(R.id.image_view_count);
        // Shows the intent's title until the loaded article supplies its own.
        titleText.setText(newsTitle);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // Registration must come before the presenter is made: a sticky MAIN-mode event is
        // delivered during registration on the main thread, which updates the newsId and columnId
        // that the next line passes on.
        EventBus.getDefault().register(this);
        articlePresenter = new ArticlePresenter(columnId, newsId, columnUrl, articleVersion);
        articlePresenter.attachView(this);
        articlePresenter.start();
        articlePresenter.loadArticle(String.valueOf(newsId), "0");
    }

    /**
     * A picture tapped in an article's page: its article, and its index among the article's
     * pictures.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageBrowse(ImageBrowseEvent event) {
        // Removed so that the same tap does not reopen a later picture page when it registers.
        EventBus.getDefault().removeStickyEvent(event);
        newsId = event.newsId;
        columnId = event.columnId;
        newsTitle = event.title;
        startIndex = event.index;
    }

    /**
     * The article's pictures: those that stand in its content, in their order there, then those
     * of "images", which holds groups whose "imagearray" lists the pictures, or the
     * pictures themselves.
     */
    @Override
    public void getArticle(HashMap article) {
        // Also ignores an answer that arrives while the activity is closing.
        if (article == null || isFinishing()) {
            return;
        }
        // Cleared before rebuilding, so a second answer replaces the pictures rather than
        // appending to them.
        images.clear();
        try {
            // Captures the src value of each img tag in document order; for example, <img
            // class="a" src="p1.jpg"> yields p1.jpg. These pictures carry only an imageUrl.
            Matcher picture = Pattern.compile("<img[^>]*?\\ssrc=[\"']([^\"']+)").matcher(String.valueOf(article.get("content")));
            while (picture.find()) {
                addImage(new JSONObject().put("imageUrl", picture.group(1)));
            }
            Object value = article.get("images");
            // "images" may arrive as JSON text or as already-parsed objects; the objects are
            // turned back into JSON text so a single parser handles both.
            JSONArray groups = new JSONArray(value instanceof String ? (String) value : new Gson().toJson(value));
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray pictures = group.optJSONArray("imagearray");
                // A group without imagearray is treated as a single picture.
                if (pictures == null) {
                    addImage(group);
                }
                for (int j = 0; pictures != null && j < pictures.length(); j++) {
                    addImage(pictures.getJSONObject(j));
                }
            }
        } catch (Exception e) {
            // A parse failure stops the gathering but keeps the pictures added so far, and the
            // pager is still built from them.
            e.printStackTrace();
        }
        if (article.get("title") != null) {
            titleText.setText(String.valueOf(article.get("title")));
        }
        // A new adapter is set after every gather so the pager reads the rebuilt list from the
        // start.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(startIndex);
        // Called by hand because setCurrentItem reports no selection when the item does not
        // change, for example when starting at 0. Reading getCurrentItem uses the index the pager
        // actually settled on; for example, starting at 2 of 5 shows 3/5.
        onPageSelected(viewPager.getCurrentItem());
    }

    private void addImage(JSONObject picture) {
        // Converts the object to JSON text so Gson can map its fields into ImagesEntity.
        images.add(new Gson().fromJson(picture.toString(), ImageViewDetailResponse.ImagesEntity.class));
    }

    /**
     * Each call shows the title bar if it was hidden, and hides it otherwise.
     */
    public void setButtonBarInvisible() {
        // Uses GONE rather than INVISIBLE, so the bar gives up its space while hidden.
        buttonBar.setVisibility(buttonBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        // Left blank when there are no pictures, rather than showing "1/0".
        countText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration and attachView calls in initData.
        EventBus.getDefault().unregister(this);
        if (articlePresenter != null) {
            articlePresenter.detachView();
        }
        super.onDestroy();
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ImageViewerFragment();
            Bundle args = new Bundle();
            // Each page gets its picture as a Serializable, plus newsTitle, which is the event's
            // or the intent's title and not the title loaded later.
            args.putSerializable("imgEntity", images.get(position));
            args.putString("imgTitle", newsTitle);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
