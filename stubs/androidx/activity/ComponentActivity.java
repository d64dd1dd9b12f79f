/*
 * Forwards each activity callback into a LifecycleRegistry and routes results of registered
 * launchers to their callbacks by request code.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

/**
 * Stand-in for AndroidX's ComponentActivity: an Activity with a Lifecycle and with launchers
 * registered for activity results, whose results reach their callbacks.
 */
public class ComponentActivity extends Activity implements LifecycleOwner {
    private static final int FIRST_RESULT_CODE = 0xF000;

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private final HashMap<Integer, Object[]> mLaunchers = new HashMap<>();

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /** Returns a launcher that starts the contract's intent; the parsed result goes to the callback. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Request codes count up from 0xF000 in registration order, and registration is accepted
        // in any lifecycle state, while AndroidX throws once the activity is started.
        final int requestCode = FIRST_RESULT_CODE + mLaunchers.size();
        mLaunchers.put(requestCode, new Object[]{contract, callback});
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] launcher = mLaunchers.get(requestCode);
        if (launcher != null) {
            Object result = ((ActivityResultContract<Object, Object>) launcher[0]).parseResult(resultCode, data);
            ((ActivityResultCallback<Object>) launcher[1]).onActivityResult(result);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
