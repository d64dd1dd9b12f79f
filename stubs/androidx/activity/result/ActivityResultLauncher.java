package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

/** Stand-in for AndroidX's ActivityResultLauncher: starts what its contract describes. */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract ActivityResultContract<I, ?> getContract();

    public void unregister() {
    }
}
