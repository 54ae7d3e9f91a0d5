/*
 * Subscribes to a source Completable on a given scheduler instead of the caller's thread.
 * subscribeActual first hands SubscribeOnObserver to the downstream, then schedules it. run
 * subscribes it to the source, and terminal events pass straight through on whatever thread the
 * source signals them.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnCompletable extends Completable {

    public final Completable source;

    public final Scheduler scheduler;

    public SubscribeOnCompletable(Completable source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {

        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);
        // onSubscribe comes before scheduling, so the downstream can dispose even before the
        // source is subscribed.
        observer.onSubscribe(parent);

        Disposable f = scheduler.scheduleDirect(parent);
        // If dispose already ran, task holds the disposed marker, and replace disposes this
        // freshly scheduled work at once.
        DisposableHelper.replace(parent.task, f);
    }

    public static final class SubscribeOnObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable {

        public final CompletableObserver downstream;

        public final Completable source;

        public final SequentialDisposable task;

        public SubscribeOnObserver(CompletableObserver observer, Completable source) {
            this.downstream = observer;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            // Disposes both the upstream subscription held in this reference and the scheduled
            // subscribe task.
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        // Subscribes to the source on the scheduler.
        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
