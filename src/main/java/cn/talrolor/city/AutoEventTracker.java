/*
 * Relays activity and fragment lifecycle events and view clicks to TrackManager as page start,
 * page end and click events, and does nothing while tracking is disabled. Each lifecycle entry
 * point applies a visibility guard, logs the transition, then calls beginTrack or endTrack, which
 * name the page by the object's fully qualified class name and skip a fixed list of excluded
 * classes. Framework and androidx fragments take parallel paths with the same logic. One instance,
 * created on first use, is reached through getInstance.
 */
package cn.talrolor.city;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.sobey.tmkit.dev.track2.TrackManager;

/**
 * 自动事件埋点管理器封装
 */
public class AutoEventTracker {

    /**
     * Log tag written in front of each lifecycle line by logLifecycle.
     */
    private static final String TAG = "AutoEventManagerManager";

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once, with the JVM's class initialization guarding concurrent first calls.
     */
    public static AutoEventTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final AutoEventTracker INSTANCE = new AutoEventTracker();
    }

    public void onAppStarted() {
    }

    public void onAppStopped() {
    }

    /**
     * Flushing and uploading are both skipped entirely while tracking is disabled.
     */
    public void flushEvents() {
        if (TrackManager.isEnabled()) {
            TrackManager.getInstance().flush();
        }
    }

    /**
     * View 被点击的埋点
     *
     * @param view View 对象
     */
    public void trackViewClick(View view) {
        // Both the click switch and the global switch must be on; the clicked view is identified
        // by the path string from ViewPathHelper.
        if (TrackManager.isViewClickEnabled() && TrackManager.isEnabled()) {
            String viewPath = ViewPathHelper.getViewPath(view);
            TrackManager.getInstance().trackViewClick(viewPath);
        }
    }

    public void uploadEvents() {
        if (TrackManager.isEnabled()) {
            TrackManager.getInstance().upload();
        }
    }

    /**
     * 处理 onFragmentHiddenChanged() 方法的埋点
     *
     * @param fragment Fragment 对象
     * @param hidden   是否隐藏 Fragment
     */
    public void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        // Uses the looser attached-and-added check, because isFragmentShown rejects a fragment
        // whose hidden flag is set and a hide would then never end its page.
        if (isFragmentVisible(fragment)) {
            if (hidden) {
                logLifecycle(fragment, "onFragmentHiddenChanged hide");
                endTrack(fragment);
            } else {
                logLifecycle(fragment, "onFragmentHiddenChanged show");
                beginTrack(fragment);
            }
        }
    }

    /**
     * 处理 androidx.fragment.app.Fragment 的 onHiddenChanged() 方法的埋点
     *
     * @param fragment androidx.fragment.app.Fragment 对象
     * @param hidden   是否隐藏 Fragment
     */
    public void onSupportFragmentHiddenChanged(androidx.fragment.app.Fragment fragment, boolean hidden) {
        // Same rule as the framework version: an attached, added fragment begins its page when
        // shown and ends it when hidden.
        if (isSupportFragmentVisible(fragment)) {
            if (hidden) {
                logLifecycle(fragment, "onFragmentHiddenChanged hide");
                endTrack(fragment);
            } else {
                logLifecycle(fragment, "onFragmentHiddenChanged show");
                beginTrack(fragment);
            }

        }
    }

    /**
     * 处理 Fragment.onPause() 方法的埋点
     *
     * @param fragment Fragment 对象
     */
    public void onFragmentPause(Fragment fragment) {
        // A pause ends the page only for a fragment that is shown, so a page already ended by a
        // hide is not ended again.
        if (isFragmentShown(fragment)) {
            logLifecycle(fragment, "onFragmentPause");
            endTrack(fragment);
        }
    }

    /**
     * 处理 androidx.fragment.app.Fragment.onPause() 方法的埋点
     *
     * @param fragment androidx.fragment.app.Fragment 对象
     */
    public void onSupportFragmentPause(androidx.fragment.app.Fragment fragment) {
        if (isSupportFragmentShown(fragment)) {
            logLifecycle(fragment, "onFragmentPause");
            endTrack(fragment);
        }
    }

    /**
     * 处理 Fragment 的 onResume() 方法的埋点
     *
     * @param fragment Fragment 对象
     */
    public void onFragmentResume(Fragment fragment) {
        // A resume begins the page only for a shown fragment, so hidden tab fragments that resume
        // do not start pages.
        if (isFragmentShown(fragment)) {
            logLifecycle(fragment, "onFragmentResume");
            beginTrack(fragment);
        }
    }

    /**
     * 处理 androidx.fragment.app.Fragment 的 onResume() 方法的埋点
     *
     * @param fragment androidx.fragment.app.Fragment 对象
     */
    public void onSupportFragmentResume(androidx.fragment.app.Fragment fragment) {
        if (isSupportFragmentShown(fragment)) {
            logLifecycle(fragment, "onFragmentResume");
            beginTrack(fragment);
        }
    }

    /**
     * 处理 Fragment 的 setUserVisibleHint() 方法的埋点
     *
     * @param fragment         Fragment 对象
     * @param isUserVisibleHint 当前 Fragment 是否用户可见
     */
    public void setFragmentUserVisibleHint(Fragment fragment, boolean isUserVisibleHint) {
        // A visibility-hint change begins or ends the page for any attached, added fragment,
        // whatever its hidden state.
        if (isFragmentVisible(fragment)) {
            if (isUserVisibleHint) {
                logLifecycle(fragment, "setFragmentUserVisibleHint show");
                beginTrack(fragment);
            } else {
                logLifecycle(fragment, "setFragmentUserVisibleHint hide");
                endTrack(fragment);
            }
        }
    }

    /**
     * 处理 androidx.fragment.app.Fragment 的 setUserVisibleHint() 方法的埋点
     *
     * @param fragment         androidx.fragment.app.Fragment 对象
     * @param isUserVisibleHint 当前 Fragment 是否用户可见
     */
    public void setSupportFragmentUserVisibleHint(androidx.fragment.app.Fragment fragment, boolean isUserVisibleHint) {
        // Same rule for androidx fragments: a visible hint begins the page and a hidden hint ends
        // it.
        if (isSupportFragmentVisible(fragment)) {
            if (isUserVisibleHint) {
                logLifecycle(fragment, "setFragmentUserVisibleHint show");
                beginTrack(fragment);

            } else {
                logLifecycle(fragment, "setFragmentUserVisibleHint hide");
                endTrack(fragment);
            }

        }
    }

    /**
     * 处理 Activity 的 onResume() 方法的埋点
     *
     * @param activity Activity 对象
     */
    public void onActivityResumed(Activity activity) {
        // Activities have no visibility guard: every resume begins a page and every pause ends
        // one, subject only to isTrackable.
        logLifecycle(activity, "onActivityResumed");
        beginTrack(activity);
    }

    /**
     * 处理 Activity 的 onPause() 方法的埋点
     *
     * @param activity Activity 对象
     */
    public void onActivityPaused(Activity activity) {
        logLifecycle(activity, "onActivityPaused");
        endTrack(activity);
    }

    /**
     * Accepts any object, activities included; a null object or disabled tracking does nothing,
     * and the page name is the object's fully qualified class name.
     */
    private void beginTrack(Object fragment) {
        if (TrackManager.isEnabled()) {
            if (fragment != null) {
                String screenName = fragment.getClass().getName();
                if (isTrackable(screenName)) {
                    TrackManager.getInstance().onPageStart(screenName);
                }
            }
        }
    }

    /**
     * Builds the page name the same way as beginTrack, so a start and its end for the same class
     * share one name.
     */
    private void endTrack(Object fragment) {
        if (TrackManager.isEnabled()) {
            if (fragment != null) {
                String screenName = fragment.getClass().getName();
                if (isTrackable(screenName)) {
                    TrackManager.getInstance().onPageEnd(screenName);
                }
            }
        }
    }

    /**
     * 是否跟踪指定的页面
     *
     * @param page 页面
     * @return 是否跟踪
     */
    private boolean isTrackable(String page) {
        // An empty page name counts as trackable.
        if (TextUtils.isEmpty(page)) {
            return true;
        } else {

            // Matches exact fully qualified class names only; any name not listed, including a
            // subclass of a listed class, is tracked.
            switch (page) {

                case "com.tenma.ventures.navigation.BottomNavigationActivity":
                    return false;
                case "com.tenma.ventures.navigation.PSubjectFragment":
                    return false;
                case "com.bumptech.glide.manager.SupportRequestManagerFragment":
                    return false;
                case "org.jer.lib.ui.LoadingDialogFragment":
                    return false;
                case "com.yanzhenjie.permission.PermissionActivity":
                    return false;
                case "com.tbruyelle.rxpermissions2.RxPermissionsFragment":
                    return false;
                case "cn.ingxin.chatkeyboard.lib.ui.EmoticonFragment":
                    return false;
                case "cn.ingxin.chatkeyboard.lib.ui.EmoticonPageFragment":
                    return false;
                case "com.sqk.emojirelease.FaceFragment":
                    return false;

            }
            return true;
        }

    }

    /**
     * Checks only that the fragment is attached to an activity and added; its hidden state and
     * user-visible hint are ignored.
     */
    private boolean isFragmentVisible(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        return fragment.getActivity() != null && fragment.isAdded();
    }

    private boolean isSupportFragmentVisible(androidx.fragment.app.Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        return fragment.getActivity() != null && fragment.isAdded();
    }

    /**
     * Shown means not hidden and user-visible, for the fragment and for every ancestor up the
     * parent chain. Example: a visible child in a visible parent inside a hidden grandparent
     * returns false at the grandparent.
     */
    private boolean isFragmentShown(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        boolean isShown = !fragment.isHidden() && fragment.getUserVisibleHint();
        if (isShown) {
            Fragment parentFragment = fragment.getParentFragment();
            while (parentFragment != null) {
                if (parentFragment.isHidden() || !parentFragment.getUserVisibleHint()) {
                    return false;
                } else {
                    parentFragment = parentFragment.getParentFragment();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same walk over androidx parents: the first hidden or not-user-visible ancestor makes the
     * fragment count as not shown.
     */
    private boolean isSupportFragmentShown(androidx.fragment.app.Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        boolean isShown = !fragment.isHidden() && fragment.getUserVisibleHint();
        if (isShown) {
            androidx.fragment.app.Fragment parentFragment = fragment.getParentFragment();
            while (parentFragment != null) {
                if (parentFragment.isHidden() || !parentFragment.getUserVisibleHint()) {
                    return false;
                } else {
                    parentFragment = parentFragment.getParentFragment();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Null objects are not logged; each line is the lifecycle node followed by the class name.
     */
    private void logLifecycle(Object object, String node) {
        if (object != null) {
              Logger.log(TAG, node + " " + object.getClass().getName());
        }
    }

}
