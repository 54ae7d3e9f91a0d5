/*
 * Loads the movie list once through the use case factory and pushes it to a weakly held view.
 * setView starts the load and shows loading. onNext hands the list to the view and hides loading,
 * while onError hides loading and shows the error state. A view that has been garbage collected
 * receives nothing.
 */
package me.unique.map.unique.app.activity.tourism.base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.List;

import me.unique.map.unique.domain.interactor.base.UseCaseFactory;
import me.unique.map.unique.domain.model.MovieModel;

public class PresenterGetMovieList extends DisposableObserver<List<MovieModel>> {
    /**
     * Weak so the presenter does not keep a finished screen alive; onNext and onError check get()
     * for null before using it.
     */
    private WeakReference<LoadData<List<MovieModel>>> viewRef;
    private UseCaseFactory useCaseFactory;

    public PresenterGetMovieList(UseCaseFactory useCaseFactory) {
        this.useCaseFactory = useCaseFactory;
    }

    public void setView(LoadData<List<MovieModel>> dataLoadData) {
        viewRef = new WeakReference<>(dataLoadData);
        if (viewRef.get() != null) {
            loadMovies();
            viewRef.get().showLoading();
        }
    }

    private void loadMovies() {
        useCaseFactory.getMovieUseCase(AndroidSchedulers.mainThread()).execute(null, this);
    }

    @Override
    public void onNext(List<MovieModel> movieModels) {
        LoadData<List<MovieModel>> listLoadData = viewRef.get();
        if (listLoadData != null) {
            listLoadData.getData(movieModels);
            listLoadData.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadData<List<MovieModel>> listLoadData = viewRef.get();
        if (listLoadData != null) {
            listLoadData.hideLoading();
            listLoadData.showError();
        }
    }

    @Override
    public void onComplete() {

    }
}
