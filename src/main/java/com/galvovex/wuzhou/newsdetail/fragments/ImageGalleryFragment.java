package com.galvovex.wuzhou.newsdetail.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.newsdetail.ImageGalleryActivity;

/**
 * One page of the image gallery: the picture at "imgGalleryUrl"; a tap tells the gallery to swap
 * its header and download bar.
 */
public class ImageGalleryFragment extends BaseLazyFragment {

    private String imageUrl;
    private ImageView imageView;

    @Override
    protected void parseArguments(Bundle args) {
        imageUrl = args.getString("imgGalleryUrl");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof ImageGalleryActivity) {
                    ((ImageGalleryActivity) getActivity()).setButtonBarInvisible();
                }
            }
        });
        ((FrameLayout) rootView.findViewById(R.id.fl_fragment_container)).addView(imageView);
        // The pager shows its current page before the page's view is made: its picture loads now.
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        if (imageView != null) {
            Glide.with(this).load(imageUrl).placeholder(R.drawable.list_image_default_header_viewpage_image).into(imageView);
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
