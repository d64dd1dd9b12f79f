package androidx.activity.result;

/** Stand-in for AndroidX's ActivityResultLauncher: starts what its contract describes. */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
