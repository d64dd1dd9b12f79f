package butterknife;

/** Stand-in for ButterKnife's Unbinder: clears the bindings that a bind call made. */
public interface Unbinder {
    void unbind();

    /** An unbinder for targets with no bindings. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
