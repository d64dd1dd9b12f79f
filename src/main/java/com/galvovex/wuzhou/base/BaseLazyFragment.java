/*
 * Base dialog fragment that loads its data lazily, once, and reports visibility to subclasses
 * through onVisible and onInvisible. Subclasses supply the layout, argument parsing, view setup
 * and data loading. The lifecycle drives them in this order: onAttach reads app-wide theme data,
 * onCreate parses arguments, onCreateView inflates and binds views, onViewCreated runs initViews,
 * and onActivityCreated or the first visible hint runs loadData. The flags isFirstLoadPending,
 * isFirstResume and isFirstHiddenPending keep the first-time cases from also firing the ordinary
 * visibility callbacks.
 */
package com.galvovex.wuzhou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.Logger;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

/**
 * 懒加载
 */
public abstract class BaseLazyFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Static, so it is shared by every instance: onCreate overwrites it with the current class's
     * simple name. Because onAttach runs before onCreate, the onAttach logs show the previous
     * fragment's name, or "null" before any fragment is created.
     */
    protected static String logTag = "null";

    public View rootView;
    Unbinder unbinder;
    /**
     * Works only while the fragment is attached; getActivity() is null before onAttach and after
     * onDetach.
     */
    protected FragmentManager obtainSupportFragmentManager() {
        return this.getActivity().getSupportFragmentManager();
    }

    protected abstract void parseArguments(Bundle args);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void loadData();

    protected abstract void onVisible();
    protected abstract void onInvisible();
    protected Context context = null;
    public Activity activity = null;

    /**
     * The app's theme (dark mode, older-reader version), its colour and the cache, read when the
     * fragment is attached.
     */
    public ThemeData appThemeData;
    public int themeColor;
    public AppPrefs cache;

    /**
     * 是否是第一次显示
     */
    private boolean isFirstResume = true;

    /**
     * 是否被隐藏过
     */
    private boolean isFirstHiddenPending = true;

    /**
     * 是否可以懒加载
     */
    private boolean canLazyLoad = true;

    /**
     * canLazyLoad starts true and is only ever set to true, so in practice this simply calls
     * loadData.
     */
    private synchronized void lazyLoad() {
        if (canLazyLoad) {
            loadData();
        } else {
            canLazyLoad = true;
        }
    }

    private void onFirstHidden() {
    }

    /**
     * 是否已经加载过一次，第二次就不再去请求数据了
     */
    private boolean isFirstLoadPending=true;



    /**
     * Runs the first load here even if no visible hint has come, and clears the flag so a later
     * setUserVisibleHint(true) calls onVisible instead of loading again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (this.isFirstLoadPending) {
            this.isFirstLoadPending = false;
            this.lazyLoad();
        }
    }

    /**
     * Caches the activity, the context, the theme data, the dialog colour and the cache object for
     * subclasses; all are taken from the application singleton.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.e(logTag,logTag+"onAttach(Context context)");
        activity = this.getActivity();
        this.context = context;
        appThemeData = ReaderApplication.applicationContext;
        themeColor = ReaderApplication.getInstace().dialogColor;
        cache = ReaderApplication.getInstace().mCache;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag = getClass().getSimpleName();
        if (this.getArguments() != null) {
            this.parseArguments(this.getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(this.getLayoutId(), container, false);//root
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the view is torn down; unbinder is null if
        // onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private child fragment manager field by reflection after detach;
            // if the field name is absent from the androidx Fragment in use, detach throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        if (this.getUserVisibleHint()) {
            this.onInvisible();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // The first resume directly follows the first load in onActivityCreated, so it skips
        // onVisible to avoid a duplicate visible callback; only the resume is tracked.
        if (isFirstResume) {
            isFirstResume = false;
            FragmentTrackHelper.trackFragmentResume(this);
            return;
        }
        if (this.getUserVisibleHint()) {
            this.onVisible();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint before the view exists leaves isFirstLoadPending set, so onActivityCreated
        // still performs the load later. After the first load, each later true hint calls
        // onVisible.
        if (isVisibleToUser) {
            if (this.isFirstLoadPending) {
                if (this.getView() != null) {
                    this.isFirstLoadPending = false;
                    this.lazyLoad();
                }
            } else {
                this.onVisible();
            }
        } else if (isFirstHiddenPending) {
            isFirstHiddenPending = false;
            this.onFirstHidden();
        } else {
            this.onInvisible();
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.e(logTag,logTag+"onAttach(Activity activity)");
        this.activity = activity;
        this.context = activity;

    }




}
