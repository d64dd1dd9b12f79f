package androidx.recyclerview.widget;

/** Stand-in for AndroidX's SimpleItemAnimator: an item animator that may skip change animations. */
public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean mSupportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mSupportsChangeAnimations = supportsChangeAnimations;
    }
}
