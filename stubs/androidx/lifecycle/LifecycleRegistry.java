package androidx.lifecycle;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's LifecycleRegistry (lifecycle-runtime): the Lifecycle of an activity or
 * fragment, moved by its owner and told to the LifecycleEventObservers added to it.
 */
public class LifecycleRegistry extends Lifecycle {
    private final ArrayList<LifecycleObserver> mObservers = new ArrayList<>();
    private final LifecycleOwner mOwner;
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        mOwner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    /** Sets the state that the event leads to and tells every observer of the event. */
    public void handleLifecycleEvent(Event event) {
        mState = event.getTargetState();
        for (LifecycleObserver o : new ArrayList<>(mObservers)) {
            if (o instanceof LifecycleEventObserver) ((LifecycleEventObserver) o).onStateChanged(mOwner, event);
        }
    }
}
