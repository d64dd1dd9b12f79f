package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's FragmentManager: holds the fragments of an activity (or of a parent
 * fragment), keeps them in step with its host's lifecycle and runs the transactions committed to it
 * on the main thread's next turn, or at once for commitNow and executePendingTransactions.
 */
public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    int mState = Fragment.INITIALIZING;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private boolean mExecuting;
    boolean mDestroyed;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            execPending();
        }
    };

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) return mAdded.get(i);
        }
        for (Fragment f : mActive) {
            if (f.mContainerId == id) return f;
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    /** The fragments now added, in the order they were added. */
    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        if (mPending.size() == 1) mHandler.post(mExecCommit);
    }

    /** Runs one transaction now; inside another transaction it runs right after that one. */
    void execSingle(FragmentTransaction transaction) {
        mPending.add(transaction);
        execPending();
    }

    boolean execPending() {
        if (mExecuting) return false;
        mHandler.removeCallbacks(mExecCommit);
        boolean did = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                FragmentTransaction t = mPending.remove(0);
                t.run();
                did = true;
            }
        } finally {
            mExecuting = false;
        }
        return did;
    }

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        f.mFragmentManager = this;
        f.mAdded = true;
        f.mRemoving = false;
        mAdded.add(f);
        if (!mActive.contains(f)) mActive.add(f);
        f.moveToState(targetState(f));
    }

    void removeFragment(Fragment f) {
        f.mRemoving = true;
        f.mAdded = false;
        mAdded.remove(f);
        f.moveToState(Fragment.INITIALIZING);
        mActive.remove(f);
        f.mFragmentManager = null;
    }

    void showHide(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    void detach(Fragment f) {
        if (f.mDetached) return;
        f.mDetached = true;
        mAdded.remove(f);
        f.mAdded = false;
        f.moveToState(Math.min(f.mState, Fragment.CREATED));
    }

    void attach(Fragment f) {
        if (!f.mDetached) return;
        f.mDetached = false;
        if (!mAdded.contains(f)) mAdded.add(f);
        f.mAdded = true;
        if (f.mState == Fragment.CREATED && mState > Fragment.CREATED) {
            // The view comes back at once; the rest of the way up follows below.
            f.createView();
            f.mState = Fragment.VIEW_CREATED;
        }
        f.moveToState(targetState(f));
    }

    private int targetState(Fragment f) {
        return f.mDetached ? Math.min(mState, Fragment.CREATED) : mState;
    }

    /** Brings this manager and every fragment in it to the given state. */
    void moveTo(int state) {
        execPending();
        mState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            f.moveToState(targetState(f));
        }
        if (state == Fragment.INITIALIZING && mParent == null) mDestroyed = true;
    }

    /** The container of a fragment: looked up in the parent fragment's view, else in the activity. */
    ViewGroup findContainer(int id) {
        View v = null;
        if (mParent != null && mParent.mView != null) v = mParent.mView.findViewById(id);
        if (v == null && mHost != null) v = mHost.findViewById(id);
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }
}
