package androidx.recyclerview.widget;

/** Stand-in for AndroidX's DefaultItemAnimator: the item animator a RecyclerView starts with. */
public class DefaultItemAnimator extends SimpleItemAnimator {
}
