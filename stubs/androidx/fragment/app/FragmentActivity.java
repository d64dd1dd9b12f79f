/*
 * Unlike AndroidX, fragments are neither saved with the activity's state nor restored from it.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.ComponentActivity;

import java.util.HashMap;

/**
 * Stand-in for AndroidX's FragmentActivity: an activity whose FragmentManager follows its
 * lifecycle, and which hands activity and permission results back to the fragment that asked.
 */
public class FragmentActivity extends ComponentActivity {
    final FragmentManager mFragments = new FragmentManager(this, null);
    private final HashMap<Integer, Object[]> mFragmentRequests = new HashMap<>();
    private int mNextRequest = 0xE000;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    public void onAttachFragment(Fragment fragment) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.moveTo(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.moveTo(Fragment.VIEW_CREATED);
        mFragments.moveTo(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.moveTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.moveTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.moveTo(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.moveTo(Fragment.INITIALIZING);
        super.onDestroy();
    }

    /**
     * Inflates a fragment tag: makes the fragment that android:name (or class) names, adds it
     * under the tag's id and hands back its view, which a layout's fragment gets at once.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // AndroidX requires an android:id or android:tag and throws on a duplicate id; neither is
        // checked here, and each inflation of the tag makes a new fragment instead of reusing the
        // one already held.
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String ns = "http://schemas.android.com/apk/res/android";
        String cls = attrs.getAttributeValue(ns, "name");
        int id = attrs.getAttributeResourceValue(ns, "id", View.NO_ID);
        Fragment f;
        try {
            f = (Fragment) Class.forName(cls != null ? cls : attrs.getAttributeValue(null, "class"))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make fragment " + cls, e);
        }
        f.mTag = attrs.getAttributeValue(ns, "tag");
        mFragments.addFragment(f);
        f.moveToState(Math.max(Fragment.VIEW_CREATED, mFragments.mState));
        f.mContainerId = id;
        if (f.mView != null && f.mView.getId() == View.NO_ID) {
            f.mView.setId(id);
        }
        return f.mView;
    }

    /** Starts an activity for a fragment; its result goes to that fragment's onActivityResult. */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        int code = mNextRequest++;
        mFragmentRequests.put(code, new Object[]{fragment, requestCode});
        startActivityForResult(intent, code);
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        int code = mNextRequest++;
        mFragmentRequests.put(code, new Object[]{fragment, requestCode});
        requestPermissions(permissions, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] request = mFragmentRequests.remove(requestCode);
        if (request != null) {
            ((Fragment) request[0]).onActivityResult((Integer) request[1], resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] request = mFragmentRequests.remove(requestCode);
        if (request != null) {
            ((Fragment) request[0]).onRequestPermissionsResult((Integer) request[1], permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
