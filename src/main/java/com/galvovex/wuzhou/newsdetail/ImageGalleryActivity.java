/*
 * Shows a full-screen, swipeable pager over a list of image URLs passed in the launch extras, with
 * one ImageGalleryFragment per page. getBundleExtras must run before initData, because it fills
 * imageUrls and position, which the adapter and header texts read. onPageSelected keeps the page
 * counter and currentUrl in step with the visible page, so the download button saves the image
 * being shown. setButtonBarInvisible swaps between the header with back button and the download
 * bar, and controlsVisible records which of the two is showing.
 */
package com.galvovex.wuzhou.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.Logger;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.newsdetail.fragments.ImageGalleryFragment;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.see_image_gallery_back)
    ImageView seeImageGalleryBack;
    @BindView(R.id.tv_page_header)
    TextView tvPageHeader;
    @BindView(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;
    @BindView(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @BindView(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;
    @BindView(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownloadNews;
    @BindView(R.id.see_image_gallery_viewpager)
    ViewPager viewPager;

    private ArrayList<String> imageUrls;
    /**
     * Always the URL of the selected page. downloadImage reads it.
     */
    private String currentUrl;
    /**
     * True while the header and back button show and the download bar is hidden, which matches the
     * layout set in initData.
     */
    private boolean controlsVisible = true;
    /**
     * The starting page index from the extras. Every fragment also receives it.
     */
    private int position;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The extras must carry a non-empty "urls" list. A missing list leads to a
        // NullPointerException on the next line.
        imageUrls = extras.getStringArrayList("urls");
        position = extras.getInt("position", 0);
        // The position must lie within the list. With 3 URLs, position 3 throws
        // IndexOutOfBoundsException.
        currentUrl = imageUrls.get(position);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.see_image_gallery;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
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
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return "Image Gallery";
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new ImageGalleryPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);

        // The header texts are filled here for the starting page, and onPageSelected rewrites them
        // later. The + operators run left to right, so the int sum comes first: position 2 of 5
        // gives 2 + 1 = 3, then "3/5".
        tvPageHeader.setText(position + 1 + "/" + imageUrls.size());
        tvPageHeaderSum.setText("/" + imageUrls.size());
        // Appending "" turns the page number into text, so position 2 gives "3".
        tvPageHeaderSingle.setText(position + 1 + "");
        // Starts hidden to match controlsVisible = true.
        layoutDetailDownloadImage.setVisibility(View.GONE);
    }

    /**
     * FragmentStatePagerAdapter builds pages on demand through getItem and destroys pages that
     * leave the screen, keeping their saved state.
     */
    private class ImageGalleryPagerAdapter extends FragmentStatePagerAdapter {
        public ImageGalleryPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // An added fragment reports POSITION_NONE, so notifyDataSetChanged makes the pager
            // drop and rebuild it. Any other fragment falls back to the default result,
            // POSITION_UNCHANGED.
            if (((Fragment) object).isAdded()) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ImageGalleryFragment();
            Bundle args = new Bundle();
            args.putString("imgGalleryUrl", imageUrls.get(position));
            // The parameter hides the field, so the outer instance is named here. Every page
            // receives the activity's starting index, not its own index.
            args.putInt("mImgGalleryPosition", ImageGalleryActivity.this.position);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * The generated binding calls this for the back and download views, and the switch chooses
     * what to do by view id.
     */
    @OnClick({R.id.img_btn_detail_photo_download_news, R.id.see_image_gallery_back})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.see_image_gallery_back:
                this.finish();
                break;
            case R.id.img_btn_detail_photo_download_news:
                downloadImage();
                break;
        }
        // Runs after the switch, so the analytics click is recorded for both views, back included.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void downloadImage() {
        Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-downloadImage-imageUrl:" + currentUrl);
        // A null or empty URL does nothing and shows no toast.
        if (currentUrl == null || currentUrl.equals("")) return;
        // The toast appears when the save is requested, before any result of saveImage is known.
        ToastUtils.show(getResources().getString(R.string.setting_down));
        RequestManager2.getInstance().saveImage(mContext, true, currentUrl, null);
    }

    /**
     * Called each time this runs, it swaps the two control groups, whatever the name suggests.
     * Each TranslateAnimation moves in fractions of the view's own size over 300 ms. For example,
     * inFromTop starts one full height above (-1) and ends in place (0).
     */
    public void setButtonBarInvisible() {
        Animation inFromTopAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0
        );
        inFromTopAnimation.setDuration(300);

        Animation outToTopAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1
        );
        outToTopAnimation.setDuration(300);

        Animation inFromBottomAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0
        );
        inFromBottomAnimation.setDuration(300);

        Animation outToBottomAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1
        );
        outToBottomAnimation.setDuration(300);

        // Going from visible to hidden: the header and back button are hidden, the download bar is
        // shown, and the flag flips so the next call reverses this.
        if (controlsVisible) {
            tvPageHeader.setVisibility(View.GONE);
            seeImageGalleryBack.setVisibility(View.GONE);
            layoutDetailDownloadImage.setVisibility(View.VISIBLE);
            controlsVisible = false;

            seeImageGalleryBack.setAnimation(outToBottomAnimation);
            layoutDetailDownloadImage.setAnimation(inFromBottomAnimation);
            tvPageHeader.setAnimation(outToTopAnimation);
        } else {

            tvPageHeader.setVisibility(View.VISIBLE);
            seeImageGalleryBack.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);
            controlsVisible = true;

            seeImageGalleryBack.setAnimation(inFromBottomAnimation);
            layoutDetailDownloadImage.setAnimation(outToBottomAnimation);
            tvPageHeader.setAnimation(inFromTopAnimation);

        }
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * A right move closes the gallery, and a left move does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sets the counter text and currentUrl for the selected index, so a later download saves this
     * page's image.
     */
    @Override
    public void onPageSelected(int i) {
        tvPageHeader.setText(i + 1 + "/" + imageUrls.size());
        tvPageHeaderSingle.setText(i + 1 + "");
        currentUrl = imageUrls.get(i);
    }
}
