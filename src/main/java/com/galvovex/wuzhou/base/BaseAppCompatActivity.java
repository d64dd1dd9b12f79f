package com.galvovex.wuzhou.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talrolor.city.NetStateListener;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.network.NetStateReceiver;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Root of the app's screens. onCreate reads the extras, sets the layout, binds its views and runs
 * initView then initData; while the screen lives it hears network changes.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements NetStateListener {
    /**
     * Simple name of the screen created last, used as the log tag.
     */
    public static String TAG_LOG = null;

    public Context mContext = null;
    public ReaderApplication readApp;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        readApp = ReaderApplication.getInstace();
        TAG_LOG = getClass().getSimpleName();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (savedInstanceState != null) {
            onRestoreBundle(savedInstanceState);
        }
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
        NetStateReceiver.addListener(this);
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        NetStateReceiver.removeListener(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the extras of the starting intent; only called when there are any.
     */
    protected abstract void getBundleExtras(Bundle extras);

    /**
     * Reads the state saved before the screen was made again; only called when there is one.
     */
    protected void onRestoreBundle(Bundle bundle) {
    }

    /**
     * The layout of the screen, or 0 for none.
     */
    protected abstract int getContentViewLayoutID();

    protected abstract void initView();

    protected void initData() {
    }

    public abstract void onNetConnected(NetworkUtils.NetType type);

    public abstract void onNetDisConnect();
}
