/*
 * Turns a Callable into a Completable that runs the callable synchronously on the subscribing
 * thread and ignores its return value.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * Runs the callable on subscription and completes, or signals the error it threw.
 */
public final class CallableCompletable extends Completable {

    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {

        Disposable rd = Disposables.empty();
        // The observer gets its Disposable before the call runs, so it can cancel while the
        // callable works; after that, a thrown error goes to the global RxJavaPlugins handler and
        // completion is dropped.
        observer.onSubscribe(rd);

        try {
            callable.call();
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown here instead of being
            // signalled.
            Exceptions.throwIfFatal(e);
            if (!rd.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }

        if (!rd.isDisposed()) {
            observer.onComplete();
        }
    }
}
