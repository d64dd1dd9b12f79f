/*
 * A shared Observable that gives each subscriber a no-op disposable and then emits no items, no
 * error and no completion.
 */
package cn.talrolor.city;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyObservable extends Observable<Object> {

    public static final EmptyObservable INSTANCE = new EmptyObservable();

    // Never emits and never terminates.
    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
