/*
 * Shows a mall page in a browser view that is built in code and added to a shared container layout
 * whose toolbar is hidden. The page address comes from the arguments and is loaded only when it is
 * not empty. The browser is destroyed along with the fragment's view.
 */
package cn.talrolor.city;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * The Youzan mall: its page at "url" in the mall SDK's browser, which the host asks to go back a
 * page before it leaves.
 */
public class YouZanFragment extends BaseLazyFragment {

    public YouzanBrowser youzanBrowser;
    private String url;

    public YouzanBrowser getYouzanBrowser() {
        return youzanBrowser;
    }

    @Override
    protected void parseArguments(Bundle args) {
        // A missing "url" key leaves url null, so loadData then loads nothing.
        url = args.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        youzanBrowser = new YouzanBrowser(getActivity());
        ((FrameLayout) rootView.findViewById(R.id.fl_fragment_container)).addView(youzanBrowser);
    }

    @Override
    protected void loadData() {
        // This needs initViews to have run first, since youzanBrowser is only created there.
        if (!StringUtils.isEmpty(url)) {
            youzanBrowser.loadUrl(url);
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
        if (youzanBrowser != null) {
            youzanBrowser.destroy();
        }
        // Cleared so that getYouzanBrowser returns null once the view is gone, instead of a
        // destroyed browser.
        youzanBrowser = null;
        super.onDestroyView();
    }
}
