/*
 * Base for use cases: a subclass turns the input into an Observable, and execute subscribes the
 * caller's observer to it. The work runs on the io scheduler and results arrive on the scheduler
 * given at construction. Each subscription goes into one CompositeDisposable, so a single dispose
 * call cancels them all.
 */
package me.unique.map.unique.domain.interactor.base;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class UseCase<U, R> {
    private CompositeDisposable disposables = new CompositeDisposable();
    private final Scheduler scheduler;

    public UseCase(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void execute(U u, DisposableObserver<R> observer) {
        Observable<R> observable = buildObserver(u);
        // subscribeOn acts on the source wherever it sits in the chain, so the source still runs
        // on io even though it follows observeOn.
        DisposableObserver<R> disposableObserver = observable
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer);
        // Tracking the observer is what lets dispose stop it; once the composite is disposed, any
        // observer added later is disposed at once.
        addDisposable(disposableObserver);
    }


    private void addDisposable(DisposableObserver<R> o) {
        disposables.add(o);
    }

    public void dispose() {
        disposables.dispose();
    }

    protected abstract Observable<R> buildObserver(U u);


}
