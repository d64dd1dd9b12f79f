package com.galvovex.wuzhou.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.ArticlePresenter;
import cn.talrolor.city.NewsDetailView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.wuzhou.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A picture article: loads the article named by "news_id" and "column_id" and pages through its
 * pictures, one ImageViewerFragment each; a tap on a picture hides or shows the title bar.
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
    private ArticlePresenter articlePresenter;
    private final ArrayList<ImageViewDetailResponse.ImagesEntity> images = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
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
        titleText.setText(newsTitle);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        articlePresenter = new ArticlePresenter(columnId, newsId, columnUrl, articleVersion);
        articlePresenter.attachView(this);
        articlePresenter.start();
        articlePresenter.loadArticle(String.valueOf(newsId), "0");
    }

    /**
     * The article's pictures: "images" holds groups whose "imagearray" lists the pictures, or the
     * pictures themselves.
     */
    @Override
    public void getArticle(HashMap article) {
        if (article == null || isFinishing()) {
            return;
        }
        images.clear();
        try {
            Object value = article.get("images");
            JSONArray groups = new JSONArray(value instanceof String ? (String) value : new Gson().toJson(value));
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray pictures = group.optJSONArray("imagearray");
                if (pictures == null) {
                    addImage(group);
                }
                for (int j = 0; pictures != null && j < pictures.length(); j++) {
                    addImage(pictures.getJSONObject(j));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (article.get("title") != null) {
            titleText.setText(String.valueOf(article.get("title")));
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        onPageSelected(0);
    }

    private void addImage(JSONObject picture) {
        images.add(new Gson().fromJson(picture.toString(), ImageViewDetailResponse.ImagesEntity.class));
    }

    /**
     * Each call shows the title bar if it was hidden, and hides it otherwise.
     */
    public void setButtonBarInvisible() {
        buttonBar.setVisibility(buttonBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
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
            args.putSerializable("imgEntity", images.get(position));
            args.putString("imgTitle", newsTitle);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
