/*
 * Forwards each read to RestApiService unchanged, except the movie list. Each MovieData that list
 * emits is put into the ModelCache at key 0 before it reaches the subscriber, so a later
 * DataStoreFactory.create can choose the cache.
 */
package me.unique.map.unique.data.factory;

import io.reactivex.Observable;

import java.util.List;

import me.unique.map.unique.data.Common;
import me.unique.map.unique.data.cache.ModelCache;
import me.unique.map.unique.data.model.MovieData;
import me.unique.map.unique.data.model.TourismPlaceDataModel;
import me.unique.map.unique.data.net.RestApiService;

/**
 * 获取网络数据的DataStore
 */
public class DataStoreNet implements DataStore {

    private final RestApiService restApiService;
    /**
     * May be null, in which case movie results are not cached.
     */
    private final ModelCache modelCache;

    public DataStoreNet(RestApiService restApiService, ModelCache modelCache) {
        this.restApiService = restApiService;
        this.modelCache = modelCache;
    }

    @Override
    public Observable<List<TourismPlaceDataModel>> getTourismPlaceList() {
        return restApiService.getTourismPlaces();
    }

    @Override
    public Observable<TourismPlaceDataModel> getTourismPlace(String id) {
        return restApiService.getTourismPlace(id);
    }

    @Override
    public Observable<MovieData> getMoviePlaceList() {
        // doOnNext runs the put before passing each item on, so the cache is written only for
        // items that arrive. An error signal never reaches it.
        return restApiService.getMovieList().doOnNext(movieData -> {
            if (modelCache != null) {
                modelCache.put(movieData, 0);
                Common.log("save movie on cache");
            }
        });
    }
}
