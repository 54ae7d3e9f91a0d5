/*
 * Wraps each blocking Retrofit call in Observable.create, so a request runs only when subscribed,
 * on the subscribing thread. Each request helper builds a fresh Api and ApiService, executes the
 * call and returns the body. The Observable emits that body once, or an error when the body is
 * null. Only the tourism-list path turns an IOException into an error; the other two helpers
 * swallow it and return null.
 */
package me.unique.map.unique.data.net;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.util.List;

import me.unique.map.unique.data.model.MovieData;
import me.unique.map.unique.data.model.TourismPlaceDataModel;

import retrofit2.Response;

/**
 * 接口实现类，当然，也可以加各种逻辑
 */
public class RestApiServiceImpl implements RestApiService {

    public RestApiServiceImpl() {
    }

    @Override
    public Observable<List<TourismPlaceDataModel>> getTourismPlaces() {
        // Each subscription runs the lambda again and so sends a new request.
        return Observable.create((ObservableEmitter<List<TourismPlaceDataModel>> emitter) -> {
            List<TourismPlaceDataModel> list;
            try {
                // Only RuntimeException is caught, which covers the wrapped IOException that
                // requestTourismPlaces throws.
                list = requestTourismPlaces();
            } catch (RuntimeException e) {
                // tryOnError delivers the error only while the stream is still live. The return
                // skips the emission and onComplete below.
                emitter.tryOnError(e);
                return;
            }
            // A null list (empty body) leads to onError instead of onNext, unless the emitter is
            // already disposed.
            if (list != null) {
                emitter.onNext(list);
            }
            else if (!emitter.isDisposed()) {
                // RxJava's create emitter replaces a null error with a NullPointerException, so
                // subscribers see an NPE for an empty body.
                emitter.onError(null);
            }
            // After an error the emitter is already terminated, so this onComplete is ignored.
            emitter.onComplete();
        });
    }

    /**
     * Builds a new Api and ApiService on every call. Returns null when body() is null, as Retrofit
     * gives for a non-2xx status; an IOException is rethrown wrapped in a RuntimeException.
     */
    private List<TourismPlaceDataModel> requestTourismPlaces() {
        Api api = new Api();
        ApiService apiService = api.create(ApiService.class);
        Response<List<TourismPlaceDataModel>> response = null;
        try {
            // execute blocks the subscribing thread until the response arrives.
            response = apiService.getTourismPlaces().execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public Observable<TourismPlaceDataModel> getTourismPlace(String id) {
        return Observable.create((ObservableEmitter<TourismPlaceDataModel> emitter) -> {
            // Not in a try block, because requestTourismPlace catches IOException itself and
            // returns null. A network failure therefore reaches the subscriber through the null
            // branch below.
            TourismPlaceDataModel tourismPlaceDataModel = requestTourismPlace(id);
            if (tourismPlaceDataModel != null) {
                emitter.onNext(tourismPlaceDataModel);
            }
            else if (!emitter.isDisposed()) {
                emitter.onError(null);
            }
            emitter.onComplete();
        });
    }

    /**
     * Like requestTourismPlaces, for one place sent as the id query parameter, but returns null on
     * IOException.
     */
    private TourismPlaceDataModel requestTourismPlace(String id) {
        Api api = new Api();
        ApiService apiService = api.create(ApiService.class);
        Response<TourismPlaceDataModel> response = null;
        try {
            response = apiService.getTourismPlace(id).execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<MovieData> getMovieList() {
        return Observable.create(emitter -> {
            // Logs whether the subscriber disposed before the request starts, then logs the body
            // after it returns.
            Log.i("run", "getMovieList " + emitter.isDisposed());
            MovieData movieData = requestMovieList();
            Log.i("run", "getMovieList: " + movieData);
            if (movieData != null) {
                emitter.onNext(movieData);
            } else if (!emitter.isDisposed()) {
                emitter.onError(null);
            }
            emitter.onComplete();
        });
    }

    /**
     * Catches every Exception, not just IOException, and returns null, the same as for an empty
     * body. getMovieList then reports both cases through its null branch.
     */
    private MovieData requestMovieList() {
        Api api = new Api();
        ApiService apiService = api.create(ApiService.class);
        Response<MovieData> response = null;
        try {
            response = apiService.getMovieList().execute();
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
