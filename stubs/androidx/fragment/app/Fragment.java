/*
 * Unlike AndroidX, which throws when a lifecycle override skips super, this class sets mCalled but
 * never checks it.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in for AndroidX's Fragment: a piece of UI hosted by a FragmentActivity, moved through its
 * lifecycle by the FragmentManager that holds it, with a child FragmentManager of its own.
 */
public class Fragment implements ComponentCallbacks, LifecycleOwner {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    Fragment mParentFragment;
    /** Read by name through reflection in the app (BaseLazyFragment). */
    FragmentManager mChildFragmentManager;
    Bundle mArguments;
    View mView;
    ViewGroup mContainer;
    int mContainerId;
    String mTag;
    boolean mAdded;
    boolean mHidden;
    boolean mDetached;
    boolean mRemoving;
    boolean mUserVisibleHint = true;
    boolean mCalled;
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    public Fragment() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public void setArguments(Bundle args) {
        // No check here; AndroidX throws IllegalStateException when arguments are set after the
        // fragment is added and its state saved.
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            if (mHost == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
            mChildFragmentManager = new FragmentManager(mHost, this);
            mChildFragmentManager.moveTo(Math.min(mState, mFragmentManager != null ? mFragmentManager.mState : mState));
        }
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public final int getId() {
        return mContainerId;
    }

    public final String getTag() {
        return mTag;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isDetached() {
        return mDetached;
    }

    public final boolean isRemoving() {
        return mRemoving;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only stored; AndroidX also holds back the start of a fragment whose hint is false and
        // runs it once the hint turns true.
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public View getView() {
        return mView;
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle options) {
        requireActivity().startActivity(intent, options);
    }

    /** Starts an activity whose result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return mHost != null && mHost.shouldShowRequestPermissionRationale(permission);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onAttach(Context context) {
        mCalled = true;
        if (context instanceof Activity) onAttach((Activity) context);
    }

    @Deprecated
    public void onAttach(Activity activity) {
        mCalled = true;
    }

    public void onAttachFragment(Fragment childFragment) {
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    @Override
    public void onLowMemory() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onDetach() {
        mCalled = true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mTag != null ? " tag=" + mTag : "") + "}";
    }

    /** Moves this fragment one step at a time up or down to the given state. */
    void moveToState(int newState) {
        while (mState < newState) {
            switch (mState) {
                case INITIALIZING:
                    mHost = mFragmentManager.mHost;
                    mParentFragment = mFragmentManager.mParent;
                    onAttach((Context) mHost);
                    if (mParentFragment != null) mParentFragment.onAttachFragment(this);
                    else mHost.onAttachFragment(this);
                    // Saved state is never handed on: onCreate, onActivityCreated and onCreateView
                    // all get null, where AndroidX passes the state saved before re-creation.
                    onCreate(null);
                    mState = CREATED;
                    mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                    if (mChildFragmentManager != null) mChildFragmentManager.moveTo(CREATED);
                    break;
                case CREATED:
                    if (!mDetached) createView();
                    onActivityCreated(null);
                    mState = VIEW_CREATED;
                    if (mChildFragmentManager != null) mChildFragmentManager.moveTo(VIEW_CREATED);
                    break;
                case VIEW_CREATED:
                    onStart();
                    mState = STARTED;
                    mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    if (mChildFragmentManager != null) mChildFragmentManager.moveTo(STARTED);
                    break;
                default:
                    onResume();
                    mState = RESUMED;
                    mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    if (mChildFragmentManager != null) mChildFragmentManager.moveTo(RESUMED);
                    break;
            }
        }
        while (mState > newState) {
            switch (mState) {
                case RESUMED:
                    if (mChildFragmentManager != null) mChildFragmentManager.moveTo(STARTED);
                    mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    onPause();
                    mState = STARTED;
                    break;
                case STARTED:
                    if (mChildFragmentManager != null) mChildFragmentManager.moveTo(VIEW_CREATED);
                    mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    onStop();
                    mState = VIEW_CREATED;
                    break;
                case VIEW_CREATED:
                    if (mChildFragmentManager != null) mChildFragmentManager.moveTo(CREATED);
                    destroyView();
                    mState = CREATED;
                    break;
                default:
                    if (mChildFragmentManager != null) mChildFragmentManager.moveTo(INITIALIZING);
                    mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    onDestroy();
                    onDetach();
                    mState = INITIALIZING;
                    mHost = null;
                    break;
            }
        }
    }

    /** Makes the view and puts it into its container, as the manager does on the way up. */
    void createView() {
        ViewGroup container = mContainerId != 0 ? mFragmentManager.findContainer(mContainerId) : null;
        if (mContainerId != 0 && container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(mContainerId)
                    + " for fragment " + this);
        }
        mContainer = container;
        mView = onCreateView(getLayoutInflater(), container, null);
        if (mView != null) {
            if (container != null && mView.getParent() == null) container.addView(mView);
            if (mHidden) mView.setVisibility(View.GONE);
            onViewCreated(mView, null);
        }
    }

    /** Takes the view out of its container, as the manager does on the way down. */
    void destroyView() {
        onDestroyView();
        if (mView != null && mContainer != null) mContainer.removeView(mView);
        mView = null;
        mContainer = null;
    }
}
