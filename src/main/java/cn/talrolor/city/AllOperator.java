package cn.talrolor.city;

import io.reactivex.internal.operators.flowable.FlowableAll;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Emits true only when every item passes the predicate. An empty source also gives true, and the
 * first failing item gives false.
 */
public final class AllOperator<T> extends BaseSingle<Boolean> implements FlowableConvertible<Boolean> {

    final BaseFlowable<T> source;

    final ValuePredicate<? super T> predicate;

    public AllOperator(BaseFlowable<T> source, ValuePredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(SingleResultObserver<? super Boolean> observer) {
        // Each subscription gets its own AllSubscriber, so the done flag is never shared between
        // subscribers.
        source.subscribe(new AllSubscriber<T>(observer, predicate));
    }

    @Override
    public BaseFlowable<Boolean> toFlowable() {
        return PluginHooks.onAssembly(new FlowableAll<T>(source, predicate));
    }

    static final class AllSubscriber<T> implements FlowSubscriber<T>, DisposableHandle {
        final SingleResultObserver<? super Boolean> downstream;

        final ValuePredicate<? super T> predicate;

        StreamSubscription subscription;

        boolean done;

        AllSubscriber(SingleResultObserver<? super Boolean> downstream,
                      ValuePredicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            subscription.cancel();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(StreamSubscription subscription) {
            // validate rejects a second onSubscribe, so only the first subscription is kept.
            if (SubscriptionHelper.validate(this.subscription, subscription)) {
                this.subscription = subscription;

                // Downstream gets this handle before the request, so it can dispose before any
                // item arrives.
                downstream.onSubscribe(this);

                // Unbounded request, because the answer needs every item until one fails or the
                // source ends.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // Upstream is cancelled before onError so no further items reach the predicate;
                // CANCELLED makes isDisposed report true.
                subscription.cancel();
                subscription = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }

            if (!b) {
                // done is set before cancelling, so any late onNext, onError or onComplete from
                // the source cannot send a second result.
                done = true;
                subscription.cancel();
                subscription = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // The single result was already delivered, so a late error goes to the global hook
                // instead.
                PluginHooks.onError(t);
                return;
            }
            done = true;
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            subscription = SubscriptionHelper.CANCELLED;
            // Completion without any failing item, including an empty source, means true.
            downstream.onSuccess(true);
        }
    }
}
