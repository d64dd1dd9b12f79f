package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's FragmentTransaction: a list of add, replace, remove, show, hide, attach
 * and detach operations that its FragmentManager runs when the transaction is committed.
 */
public class FragmentTransaction {
    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, 0, fragment, null);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, 0, fragment, null);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, 0, fragment, null);
    }

    /** Real back-stack popping is not used by the code; the transaction runs as any other. */
    public FragmentTransaction addToBackStack(String name) {
        return this;
    }

    public boolean isEmpty() {
        return mOps.isEmpty();
    }

    public int commit() {
        // In this stub there is no check for saved state. AndroidX's commit throws
        // IllegalStateException once the manager's state has been saved.
        return commitInternal();
    }

    public int commitAllowingStateLoss() {
        return commitInternal();
    }

    public void commitNow() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        mManager.execSingle(this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    private int commitInternal() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        mManager.enqueue(this);
        // This stub always returns -1. AndroidX returns the back-stack entry's id when
        // addToBackStack was called.
        return -1;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment, String tag) {
        if (fragment == null) throw new IllegalArgumentException("Cannot pass a null fragment");
        if (cmd == ADD || cmd == REPLACE) {
            // In this stub the tag and container id are overwritten silently. AndroidX throws
            // IllegalStateException when a fragment's existing tag or container id would change.
            if (tag != null) fragment.mTag = tag;
            if (containerId != 0) fragment.mContainerId = containerId;
        }
        mOps.add(new Object[]{cmd, containerId, fragment});
        return this;
    }

    /** Runs the ops in order on the manager. */
    void run() {
        for (Object[] o : mOps) {
            int cmd = (Integer) o[0];
            int containerId = (Integer) o[1];
            Fragment f = (Fragment) o[2];
            switch (cmd) {
                case REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old != f && old.mContainerId == containerId) {
                            mManager.removeFragment(old);
                        }
                    }
                    if (!mManager.mAdded.contains(f)) mManager.addFragment(f);
                    break;
                case ADD:
                    mManager.addFragment(f);
                    break;
                case REMOVE:
                    if (f.mFragmentManager == mManager) mManager.removeFragment(f);
                    break;
                case HIDE:
                    mManager.showHide(f, true);
                    break;
                case SHOW:
                    mManager.showHide(f, false);
                    break;
                case DETACH:
                    mManager.detach(f);
                    break;
                default:
                    mManager.attach(f);
                    break;
            }
        }
    }
}
