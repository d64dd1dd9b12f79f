package cn.talrolor.city;

/**
 * Abstract base for a flowable that is also a subscriber of the same value type.
 *
 * @param <T> the value type received and emitted by this Subject subclass
 */
public abstract class SubjectBase<T> extends BaseFlowable<T> implements StreamProcessor<T, T>, FlowSubscriber<T> {
    /**
     * Returns this instance if it is already serialized, otherwise a serialized wrapper around it.
     */
    @CheckResult
    @NotNull
    public final SubjectBase<T> toSerialized() {
        // Already serialized instances are returned as is, so repeated calls never stack wrappers.
        if (this instanceof SerializedWrapper) {
            return this;
        }
        // Each call on an unserialized subject creates a new wrapper. Two calls give two distinct
        // wrappers around the same subject.
        return new SerializedWrapper<>(this);
    }

    /**
     * Returns the Throwable that terminated the Subject.
     *
     * @return the Throwable that terminated the Subject or {@code null}
     * if the Subject hasn't terminated yet
     */
    @MaybeNull
    public abstract Throwable getThrowable();

    /**
     * Returns true if the subject has reached a terminal state through a complete event.
     *
     * @return true if the subject has reached a terminal state through a complete event
     */
    public abstract boolean hasComplete();

    /**
     * Returns true if the subject has reached a terminal state through an error event.
     *
     * @return true if the subject has reached a terminal state through an error event
     */
    public abstract boolean hasThrowable();

    /**
     * Returns true if the subject has any Observers.
     *
     * @return true if the subject has any Observers
     */
    public abstract boolean hasObservers();
}
