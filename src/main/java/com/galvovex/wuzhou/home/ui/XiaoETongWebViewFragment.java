package com.galvovex.wuzhou.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.xiaoe.shop.webcore.core.XiaoEWeb;

/**
 * A Xiaoe-tech shop page, at "url": on the home screen as a column, or inside
 * XiaoETongWebViewActivity, which hands it the back key, the share button and chosen files.
 */
public class XiaoETongWebViewFragment extends BaseLazyFragment {

    private String url;
    private XiaoEWeb xiaoEWeb;
    /**
     * Set once the page is asked to load: each view made from then on loads it, as the pager
     * makes a page's view anew.
     */
    private boolean loadAsked;

    public XiaoEWeb getWebView() {
        return xiaoEWeb;
    }

    /**
     * Goes back a page of the shop, or closes the hosting screen when there is none.
     */
    public void goBack() {
        if (xiaoEWeb != null && !xiaoEWeb.goBack() && getActivity() instanceof XiaoETongWebViewActivity) {
            getActivity().finish();
        }
    }

    @Override
    protected void parseArguments(Bundle args) {
        url = args.getString("url", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        xiaoEWeb = new XiaoEWeb((FrameLayout) rootView.findViewById(R.id.fl_fragment_container));
        if (loadAsked) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // The pager shows its page before adding it: the shop loads once its view is made.
        loadAsked = true;
        if (xiaoEWeb != null && !StringUtils.isEmpty(url)) {
            xiaoEWeb.loadUrl(url);
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        xiaoEWeb = null;
        super.onDestroyView();
    }
}
