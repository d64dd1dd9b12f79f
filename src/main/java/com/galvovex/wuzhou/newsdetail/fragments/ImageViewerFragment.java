/*
 * Shows one image from a serialized entity. It uses a plain ImageView for URLs ending in GIF and a
 * zoomable PhotoView for other images. restoreArguments stores the entity, and onResume loads its
 * URL with Glide: the placeholder is shown when not on Wi-Fi, a grayscale filter is applied in
 * gray theme mode, and Glide callbacks hide the progress bar and percentage text. Taps on either
 * view ask the hosting ImageViewActivity to hide its button bar. A ProgressListener turns download
 * byte counts into percentage text and is removed from ProgressListeners in onDestroy.
 */
package com.galvovex.wuzhou.newsdetail.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import androidx.annotation.NonNull;
import cn.talrolor.city.ProgressListener;
import cn.talrolor.city.ProgressListeners;
import androidx.annotation.Nullable;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StringUtils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.newsdetail.ImageViewActivity;
import com.galvovex.wuzhou.newsdetail.bean.ImageViewDetailResponse;
import com.github.chrisbanes.photoview.PhotoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 查看图片
 */

public class ImageViewerFragment extends BaseFragment {

    private static final String TAG = ImageViewerFragment.class.getName();
    /**
     * Bundle key under which restoreArguments expects the serialized ImagesEntity.
     */
    private static final String KEY_IMG_ENTITY = "imgEntity";
    private static final String KEY_IMG_TITLE = "imgTitle";


    @BindView(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @BindView(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.tv_detail_progress)
    TextView tvDetailProgress;
    /**
     * Set only by restoreArguments; onResume dereferences it without a check, so the arguments
     * must carry an entity under KEY_IMG_ENTITY.
     */
    private ImageViewDetailResponse.ImagesEntity imageEntity;
    /**
     * The application context cast to ThemeData; its themeGray, themeColor and isWiFi values
     * decide tinting, desaturation and whether images are downloaded at all.
     */
    private ThemeData themeData= (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected void restoreArguments(Bundle bundle) {
        if (bundle != null) {
            // When the key is missing, getSerializable returns null and imageEntity stays null.
            imageEntity = (ImageViewDetailResponse.ImagesEntity) bundle.getSerializable(KEY_IMG_ENTITY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initAdapter() {

    }



    @Override
    protected void setupListeners() {
        // Only the PhotoView gets a photo-tap listener here; the GIF view is a plain ImageView and
        // gets a click listener in onResume instead.
        imgDetailImageview.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                ((ImageViewActivity)activity).setButtonBarInvisible();
            }
        });
    }

    @Override
    public void showLoading() {
        // themeGray == 1 selects a fixed grey tint; otherwise themeColor is parsed by
        // Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
        if(themeData.themeGray==1){ //灰色模式
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        }else{
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
        }

        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the shared ProgressListeners registry holds no reference to
        // this fragment after it is destroyed.
        ProgressListeners.removeListener(progressListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the views are reconfigured and a new load request is issued
        // each time the fragment comes back to the foreground.
        String url = imageEntity.getImageUrl();
        Logger.e(logTag, logTag + "-0-url-" + url);
        // When StringUtils reports the URL empty, nothing is loaded and neither view changes
        // visibility.
        if (!StringUtils.isEmpty(url)) {
            //gif类型
            if (url.endsWith(".gif") || url.endsWith("GIF")) {
                Logger.e(logTag, logTag + "-1-url-" + url);
                imgDetailImageviewGif.setVisibility(View.VISIBLE);
                imgDetailImageview.setVisibility(View.GONE);
                if(themeData.themeGray==1){
                    // A saturation of 0 maps each pixel to its luminance, so the image is drawn in
                    // grayscale.
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                    imgDetailImageviewGif.setColorFilter(colorFilter);
                }
                if(!themeData.isWiFi) {
                    imgDetailImageviewGif.setImageResource(R.drawable.list_image_default_header_viewpage_image);
                }else{
                    Glide.with(this)
                            .load(url)
                            .placeholder(R.drawable.list_image_default_header_viewpage_image)
                            .listener(new RequestListener<Drawable>() {
                                // Both callbacks return false, so Glide still applies its own
                                // handling after the progress UI is hidden: it sets the loaded
                                // drawable, or the error or placeholder drawable on failure.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    contentInitProgressbar.setVisibility(View.GONE);
                                    tvDetailProgress.setVisibility(View.GONE);
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    contentInitProgressbar.setVisibility(View.GONE);
                                    tvDetailProgress.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(imgDetailImageviewGif);
                }
                // Clicking the GIF hides the button bar, just as a photo tap does;
                // trackViewOnClick reports the click to analytics.
                imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ((ImageViewActivity)activity).setButtonBarInvisible();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else { //普通图片
                // Unless the config asks for original artwork, a URL on the image host that has no
                // processing query yet and is not SVG gets a query. It asks the server to fit the
                // image within 720 px width, auto-orient it and return WebP.
                if (!application.configBean.DetailsSetting.imageview_show_artwork &&
                        !url.contains("?x-oss-process=image") && url.contains("newaircloud.com") && !url.contains(".SVG") && !url.contains(".svg")) {
                    url += "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp";
                }
                Logger.e(logTag, logTag + "-1-url-" + url);
                imgDetailImageviewGif.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                if (!themeData.isWiFi) {
                    imgDetailImageview.setImageResource(R.drawable.list_image_default_header_viewpage_image);
                } else {
                    // In this branch the gray filter is set only on Wi-Fi, whereas the GIF branch
                    // sets it before checking Wi-Fi.
                    if(themeData.themeGray==1){
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                        imgDetailImageview.setColorFilter(colorFilter);
                    }
                    if (url.contains(".svg") || url.contains(".SVG")) { //矢量图，非gif
                        Glide.with(this).as(PictureDrawable.class)
                                .placeholder(R.drawable.list_image_default_header_viewpage_image)
                                .listener(new RequestListener<PictureDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
                                // into(ImageView) wraps the view in an ImageViewTarget, so this
                                // cast recovers the PhotoView; on failure, hardware layering is
                                // restored and a background drawable is shown.
                                ImageView view = ((ImageViewTarget<?>) target).getView();
                                view.setLayerType(View.LAYER_TYPE_NONE, null);
                                imgDetailImageview.setBackground(context.getResources().getDrawable(R.drawable.background_imageview_fragment));
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                ImageView view = ((ImageViewTarget<?>) target).getView();
                                // The Picture is drawn on a software layer because
                                // hardware-accelerated canvases on older Android versions cannot
                                // play back a Picture; the black background frames the vector
                                // image.
                                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                imgDetailImageview.setBackgroundColor(context.getResources().getColor(R.color.black));
                                return false;
                            }
                        }).load(url).into(imgDetailImageview);
                    }else{
                        Glide.with(this)
                                .load(url)
                                .placeholder(R.drawable.list_image_default_header_viewpage_image)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .override(application.screenWidth, application.screenHeight)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        imgDetailImageview.setImageDrawable(resource);
                                        contentInitProgressbar.setVisibility(View.GONE);
                                        tvDetailProgress.setVisibility(View.GONE);
                                    }
                                });
                    }
                }
            }
        }
    }


    /**
     * Converts the byte counts of a download into whole-percent text in tvDetailProgress.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            NumberFormat percentInstance = NumberFormat.getPercentInstance();
            percentInstance.setMinimumFractionDigits(0);
            // For example, 512 of 2048 bytes gives 0.25, which is formatted as "25%". Because the
            // division is done in double, a contentLength of 0 gives Infinity or NaN instead of
            // throwing.
            String progressText = "" + percentInstance.format((double) bytesRead / contentLength);
            if (tvDetailProgress != null) {
                // post moves the text update onto the view's UI thread. The second null check is
                // needed because unbind may clear the field before the runnable runs.
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDetailProgress != null) {
                            tvDetailProgress.setText(progressText);
                        }
                    }
                });
            }
        }
    };

}
