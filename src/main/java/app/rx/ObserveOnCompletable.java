/*
 * Moves the completion or error of a source Completable onto a given scheduler. Subscribing wraps
 * the downstream observer in ObserveOnObserver, which keeps the upstream Disposable in its own
 * atomic reference. When the source terminates, the observer schedules itself as a Runnable, and
 * run delivers either the stored error or completion downstream.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnCompletable extends Completable {

    public final Completable source;

    public final Scheduler scheduler;

    public ObserveOnCompletable(Completable source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new ObserveOnObserver(observer, scheduler));
    }

    public static final class ObserveOnObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable {

        public final CompletableObserver downstream;

        public final Scheduler scheduler;

        /**
         * onError writes this before scheduling the task, and run reads and clears it; null means
         * the source completed.
         */
        public Throwable error;

        public ObserveOnObserver(CompletableObserver observer, Scheduler scheduler) {
            this.downstream = observer;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce rejects a second upstream, so the downstream sees onSubscribe only once.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            // Swapping the upstream Disposable for the scheduled task lets dispose cancel a
            // delivery that has not run yet.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onComplete() {
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        // Delivers the terminal event on the scheduler.
        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
