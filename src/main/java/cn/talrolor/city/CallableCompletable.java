/*
 * Wraps a Callable as an RxJava Completable: each subscription calls it synchronously on the
 * subscribing thread and ignores its return value. It then completes, or passes a non-fatal
 * exception to onError.
 */
package cn.talrolor.city;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * Calls a supplied callable; completes when it returns normally and signals its exception otherwise.
 */
public final class CallableCompletable extends Completable {

    final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        final Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        try {
            callable.call();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                // After the observer has disposed, the error can no longer reach it, so it goes to
                // the global RxJava error handler instead of being lost.
                RxJavaPlugins.onError(ex);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
