/*
 * Reduces a Flowable to a Single<Boolean> that succeeds with true when the source completes with
 * every item passing the predicate (including an empty source), and with false at the first item
 * that fails, cancelling the source there. Each subscription wraps the downstream observer in its
 * own AllSubscriber, which requests all items at once and, after its first terminal result,
 * ignores further signals. fuseToFlowable builds a FlowableAll over the same source and predicate
 * and passes it through the assembly hook.
 */
package cn.talrolor.city;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.flowable.FlowableAll;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

public final class AllOperator<T> extends Single<Boolean> implements FuseToFlowable<Boolean> {

    final Flowable<T> source;

    final Predicate<? super T> predicate;

    public AllOperator(Flowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Boolean> observer) {
        source.subscribe(new AllSubscriber<T>(observer, predicate));
    }

    @Override
    public Flowable<Boolean> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableAll<T>(source, predicate));
    }

    static final class AllSubscriber<T> implements FlowableSubscriber<T>, Disposable {
        final SingleObserver<? super Boolean> downstream;

        final Predicate<? super T> predicate;

        /**
         * Set once in onSubscribe and replaced by CANCELLED on every terminal path, which is what
         * isDisposed checks.
         */
        Subscription subscription;

        boolean done;

        AllSubscriber(SingleObserver<? super Boolean> downstream,
                      Predicate<? super T> predicate) {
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
        public void onSubscribe(Subscription subscription) {
            // validate refuses a second subscription while one is already held, so downstream gets
            // onSubscribe only once.
            if (SubscriptionHelper.validate(this.subscription, subscription)) {
                this.subscription = subscription;

                downstream.onSubscribe(this);

                // Requests unbounded, since each item is only tested and never buffered.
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
                // A throwing predicate is handled like an upstream error: upstream is cancelled
                // first, then onError sets done so later items are dropped.
                Exceptions.throwIfFatal(ex);
                subscription.cancel();
                subscription = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }

            // The first false decides the answer, and done keeps onComplete from also signalling
            // true.
            if (!b) {
                done = true;
                subscription.cancel();
                subscription = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error arriving after a result, such as after a false, goes to the global error
            // hook rather than downstream.
            if (done) {
                RxJavaPlugins.onError(t);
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
            downstream.onSuccess(true);
        }
    }
}
