/*
 * Lays out three equal image views in a horizontal row, sized from the cached screen width and a
 * configured width-to-height ratio, then loads three URLs into them with Glide. Every constructor
 * stores the context and runs initViews, which builds the row once. loadImages must come after
 * construction and can be called again to swap images, since it only loads into the existing
 * views.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.view.SelfadaptionImageView;

public class ThreeImageLinearLayout extends LinearLayout {

    private SelfadaptionImageView image1, image2, image3;
    private float ratio = 1f; // 图片宽高比 w/h
    /**
     * Kept so loadImages can pass it to Glide.with.
     */
    private Context context;

    private int displayWidth;
    private int itemWidth;
    private int itemHeight;

    private float listRatio;
    private int sidePaddingDp = 35;//父容器两边总共给的宽度

    public ThreeImageLinearLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context, null);
    }

    /**
     * Runs from every constructor. The cached "phoneDisplayWith" value must
     * be a decimal integer string and the ratio a float string; otherwise valueOf throws and
     * inflation fails.
     */
    private void initViews(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.HORIZONTAL);//子元素水平排列

//        从缓存读取屏幕宽度【"phoneDisplayWith"】
        displayWidth = Integer.valueOf(ReaderApplication.getInstace().mCache.getAsString("phoneDisplayWith"));

//        读取三图列表的图片宽高比
        listRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);

        // Cell width is the screen width minus the side allowance, split three ways with integer
        // division; if dp2px(35) returns 105 on a 1080 px screen, (1080 - 105) / 3 = 325.
        itemWidth = (displayWidth-DensityUtils.dp2px(context, sidePaddingDp))/3;
        // Height follows the configured ratio and is truncated, so with ratio 1.5 the 325 px cell
        // gets (int) 216.67 = 216 px; a ratio of 0 makes the float division infinite and the cast
        // gives Integer.MAX_VALUE.
        itemHeight = (int) (itemWidth / listRatio);

        Logger.e("ThreeImageLinearLayout","ThreeImageLinearLayout"+"-"+"displayWith-" + itemWidth + "，"+"listThreeImageHeightPx：" + itemHeight);
        Logger.e("ThreeImageLinearLayout","listThreeArticalImageShowNormalRatio-" + listRatio);

//        使用可按比例显示的图片控件
        image1 = new SelfadaptionImageView(context, attrs,listRatio);
        image2 = new SelfadaptionImageView(context, attrs,listRatio);
        image3 = new SelfadaptionImageView(context, attrs,listRatio);

        image1.setRatio(listRatio);
        image2.setRatio(listRatio);
        image3.setRatio(listRatio);

//        parent.addView()，指定 width，height。
        LayoutParams spacedParams = new LayoutParams(itemWidth, itemHeight);
        // The first two cells share this one params object, so both get the 6 dp right gap; the
        // third has its own params with no margin, so the row ends without a trailing gap.
        spacedParams.rightMargin = DensityUtils.dp2px(context, 6f);//右边距
        LayoutParams lastParams = new LayoutParams(itemWidth, itemHeight);

        this.addView(image1, 0, spacedParams);
        this.addView(image2, 1, spacedParams);
        this.addView(image3, 2, lastParams);
    }

    public void loadImages(String path1, String path2, String path3) {
        // Each path gets a query asking the server to fill-resize to 240 by 180; non-GIF paths
        // also get a WebP format step, while GIF paths (either case of the extension) do not. A
        // null path is concatenated as the text null. RESOURCE caching keeps the transformed image
        // on disk, and the 4:3 placeholder shows until loading ends.
        Glide.with(context).load(path1 +
                (path1 != null && (path1.endsWith(".gif") || path1.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1"
                        : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp"))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)  //缓存"参考 4:3" 的图片
                .placeholder(R.drawable.holder_big_43)
                .into(image1);
        Glide.with(context).load(path2 +
                (path2 != null && (path2.endsWith(".gif") || path2.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1"
                        : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp"))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.holder_big_43)
                .into(image2);
        Glide.with(context).load(path3 +
                (path3 != null && (path3.endsWith(".gif") || path3.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1"
                        : "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp"))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.holder_big_43)
                .into(image3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public ThreeImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context, attrs);
    }

    public ThreeImageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context, attrs);
    }

}
