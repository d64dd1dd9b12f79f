/*
 * Shows a swipeable gallery over picture beans passed as a serializable list, with one
 * ImageGalleryFragment per page loading that bean's pic URL. currentPic follows the selected page.
 * It decides whether the link button is visible, which address the link opens and which picture
 * the download saves. A download first goes through the application's privacy and media-permission
 * check, and the image is saved only if the user accepts. getBundleExtras must fill imageList and
 * position before initData builds the pager.
 */
package com.galvovex.wuzhou.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.newsdetail.bean.LivingPicDetailsBean;
import com.galvovex.wuzhou.newsdetail.fragments.ImageGalleryFragment;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ImageGalleryActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownloadNews;
    @BindView(R.id.link_button)
    ImageButton link_button;
    @BindView(R.id.see_image_gallery_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_page_header)
    TextView tvPageHeader;

    @Override
    protected int setNormalModeTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.ImageViewTheme;
    }

    /**
     * Filled from the "urls" extra. The cast to a generic list cannot check the element type at
     * runtime.
     */
    private ArrayList<LivingPicDetailsBean> imageList;
    private int position;
    /**
     * The bean of the selected page. onPageSelected replaces it, and the click handlers read it.
     */
    private LivingPicDetailsBean currentPic;
    @Override
    protected void getBundleExtras(Bundle extras) {
        imageList = (ArrayList<LivingPicDetailsBean>) extras.getSerializable("urls");
        position = extras.getInt("position", 0);
        // The position must be a valid index into the list, or this throws.
        currentPic = imageList.get(position);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.see_image_gallery_new;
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
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return "Image Gallery New";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new LivingPicPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // The parentheses add before concatenating, so position 1 of 4 shows "2/4".
        tvPageHeader.setText((position + 1) + "/" + imageList.size());
        currentPic=imageList.get(position);
        // Link visibility for the starting page. A blank picLinkUrl hides the button with
        // INVISIBLE, which keeps its layout space.
        if (StringUtils.isBlank(currentPic.picLinkUrl)) {
            link_button.setVisibility(View.INVISIBLE);
        }else {
            link_button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void leftMoveEvent() {
    }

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

    private class LivingPicPagerAdapter extends FragmentStatePagerAdapter {
        public LivingPicPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return imageList.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // Added fragments report POSITION_NONE, so notifyDataSetChanged rebuilds them. Other
            // fragments use the default result.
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
            // Each page loads its own bean's pic field, while the index passed on the next line is
            // the same starting index for every page.
            args.putString("imgGalleryUrl", imageList.get(position).pic);
            args.putInt("mImgGalleryPosition", ImageGalleryActivityNew.this.position);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        tvPageHeader.setText((position + 1) + "/" + imageList.size());
        currentPic=imageList.get(position);
        // Repeats the visibility rule from initData for the newly selected picture.
        if (StringUtils.isBlank(currentPic.picLinkUrl)) {
            link_button.setVisibility(View.INVISIBLE);
        }else {
            link_button.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.img_btn_detail_photo_download_news, R.id.link_button})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_detail_photo_download_news:
                downloadCurrentPic();
                break;
            case R.id.link_button:
                if (currentPic != null) {
                    // A blank link is passed on as an empty string. The web page is opened with an
                    // empty column name and with isShowShare set to false.
                    String url = StringUtils.isBlank(currentPic.picLinkUrl) ? "" : currentPic.picLinkUrl;
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    b.putString("columnName", "");
                    b.putBoolean("isShowShare", false);
                    ActivityLauncher.openWebPage(mContext,b);
                }

                break;
        }
        // Records the analytics click for both buttons after the action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void downloadCurrentPic() {
        // Depends on currentPic, which getBundleExtras has already set. A null or empty pic URL
        // stops here before any permission request.
        String picUrl=currentPic.pic;
        if (picUrl==null || picUrl.equals("")) return;
        String permissionMsg = String.format(mContext.getResources().getString(R.string.permission_media_hint),
                "示例新闻");
        // The save runs only in the callback, and only when accepted is true. A refusal does
        // nothing more, and the captured picUrl stays the one current at the time of the click.
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permissionMsg, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean accepted) {
                if (accepted) {
                    ToastUtils.show(getResources().getString(R.string.setting_down));
                    RequestManager2.getInstance().saveImage(mContext, true, picUrl, null);
                }
            }
        }, FileUtils2.getMediaPermissions());

    }
}
