package cn.talrolor.city;

import java.util.concurrent.Callable;

/**
 * Calls a supplied callable; completes when it returns normally and signals its exception otherwise.
 */
public final class CallableCompletable extends BaseCompletable {

    final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(CompletionObserver observer) {
        final DisposableHandle d = io.reactivex.disposables.a_2.b();
        // The handle is passed on before the call, so the observer can dispose while the callable
        // runs.
        observer.onSubscribe(d);
        try {
            // The return value is ignored; only normal return or a throw matters.
            callable.call();
        } catch (Throwable ex) {
            // Fatal errors are rethrown instead of being delivered.
            FatalErrors.throwIfFatal(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                // Errors arriving after disposal go to the global handler instead of being
                // dropped.
                GlobalErrorHandler.onError(ex);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
