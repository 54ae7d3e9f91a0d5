/*
 * Loads the tourism place list for a weakly held view and can reload it on demand. setView starts
 * the first load and refreshData repeats it. Each load subscribes a new inner observer that
 * forwards results to this presenter's onNext, onError and onComplete, unless this presenter has
 * been disposed. onNext keeps the latest list and passes it to the view.
 */
package me.unique.map.unique.app.activity.tourism.base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.List;

import me.unique.map.unique.domain.interactor.base.UseCaseFactory;
import me.unique.map.unique.domain.model.TourismPlace;

public class PresenterGetTourismList extends DisposableObserver<List<TourismPlace>> {

    /**
     * Raw LoadData, so getData takes the list without a type check; setView must run first, or
     * refreshData and the callbacks meet a null reference.
     */
    private WeakReference<LoadData> viewRef;
    private UseCaseFactory useCaseFactory;
    /**
     * Latest list received in onNext.
     */
    private List<TourismPlace> tourismPlaces;

    public PresenterGetTourismList(UseCaseFactory useCaseFactory) {
        this.useCaseFactory = useCaseFactory;
    }

    public void setView(LoadData<List<TourismPlace>> dataLoadData) {
        viewRef = new WeakReference<>(dataLoadData);
        if (viewRef.get() != null) {
            loadTourism();
            viewRef.get().showLoading();
        }
    }



    /**
     * Runs the same use case again with a new observer that forwards to this one. Does nothing
     * once the view has been collected.
     */
    public void refreshData() {
        LoadData loadData = viewRef.get();
        if (loadData != null) {
            loadTourism();
            loadData.showLoading();
        }
    }



    private void loadTourism() {
        // A fresh observer per load lets the use case run any number of times, while disposing
        // this presenter alone silences every pending load, since each forwarding call checks
        // isDisposed first.
        if (viewRef.get() != null) {
            useCaseFactory.getTourismListUseCase(AndroidSchedulers.mainThread()).
                    execute(null, new DisposableObserver<List<TourismPlace>>() {
                        @Override
                        public void onNext(List<TourismPlace> places) {
                            if (!PresenterGetTourismList.this.isDisposed()) {
                                PresenterGetTourismList.this.onNext(places);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!PresenterGetTourismList.this.isDisposed()) {
                                PresenterGetTourismList.this.onError(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (!PresenterGetTourismList.this.isDisposed()) {
                                PresenterGetTourismList.this.onComplete();
                            }
                        }
                    });
        }
    }


    private void setPlaces(List<TourismPlace> tourismPlace) {
        this.tourismPlaces = tourismPlace;
    }

    @Override
    public void onNext(List<TourismPlace> tourismPlace) {
        // The list is stored even when the view has been collected.
        setPlaces(tourismPlace);
        LoadData loadData = viewRef.get();
        if (loadData != null) {
            loadData.getData(tourismPlace);
            loadData.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (viewRef.get() != null) {
            viewRef.get().hideLoading();
            viewRef.get().showError();
        }
    }

    @Override
    public void onComplete() {

    }

}
