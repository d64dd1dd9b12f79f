/*
 * Waits for the other sequence before handing the relay subscriber s to source: the first item or
 * completion from other passes s to source through e0, while an error from other goes to the
 * downstream subscriber and source is left untouched. A SerialSlot added to the downstream
 * subscriber holds so while waiting and s afterwards.
 */
package cn.talrolor.city;

/**
 * Subscribes to the source only after the other sequence emits an item or completes.
 */
public final class TakeUntilOperator<T> implements rx.e.z<T> {

    final rx.e<? extends T> source;

    final rx.c<?> other;

    public TakeUntilOperator(rx.e<? extends T> source, rx.c<?> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void call(final Subscriber<? super T> subscriber) {
        final Subscriber<T> s = new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                subscriber.onNext(t);
            }

            @Override
            public void onError(
                    Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }
        };

        final SerialSlot composite = new SerialSlot();
        subscriber.add(composite);

        final ObservableSubscriber<Object> so = new ObservableSubscriber<Object>() {
            boolean done;

            @Override
            public void onNext(Object t) {
                // An item counts as completion, so the first one starts source and the done flag
                // drops later signals.
                onCompleted();
            }

            @Override
            public void onError(
                    Throwable e) {
                if (done) {
                    // Errors after the first signal go to ErrorHooks instead of downstream.
                    ErrorHooks.onError(e);
                    return;
                }
                done = true;
                s.onError(e);
            }

            @Override
            public void onCompleted(
            ) {
                if (done) {
                    return;
                }
                done = true;
                composite.set(s);
                source.e0(s);
            }
        };
        composite.set(so);

        other.K4(so);
    }
}
